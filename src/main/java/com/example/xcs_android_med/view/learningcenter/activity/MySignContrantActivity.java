/*
 * Shows an image loaded by Glide from the "url" extra and lets the user pinch-zoom it. A
 * ScaleGestureDetector, fed every touch on the image, multiplies a running scale and applies it as
 * the image matrix. onCreate must call intiView before myScale, because myScale attaches listeners
 * to the views that intiView looks up.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.SetStausColorUtils;

public class MySignContrantActivity extends AppCompatActivity {


    private ImageView mIvSign;
    /**
     * beforeScale is the cumulative scale after the last gesture step and starts at 1, meaning no
     * zoom. nowScale is the candidate value for the current step.
     */
    private float beforeScale = 1f;
    private float nowScale;
    private TextView mTvBackChoice;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_contrant);
        intiView();
        myScale();

    }


    private void intiView() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");


        mIvSign = findViewById(R.id.iv_sign);
        mTvBackChoice = findViewById(R.id.tv_back_choice);
        Glide.with(MySignContrantActivity.this).load(url).into(mIvSign);


    }


    private void myScale() {



            //需要一个手势处理对象
            ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(MySignContrantActivity.this, new ScaleGestureDetector.OnScaleGestureListener() {

                //捕获手势缩放开始
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {

                    // Returning true lets the detector keep reporting onScale for this gesture.
                    return true;
                }

                //捕获手势缩放,起作用的方法
                @Override
                public boolean onScale(ScaleGestureDetector detector) {

                    //获取现在的一个缩放比例
                    nowScale = detector.getScaleFactor() * beforeScale;

                    //缩放比例大于规定的最大放大倍数时,只记录比例并返回
                    if (nowScale > 3f) {
                        beforeScale = nowScale;
                        return true;
                    }

                    //缩放比例小于规定的最小缩略倍数时,只记录比例并返回
                    if (nowScale < 0.1) {
                        beforeScale = nowScale;
                        return true;
                    }

                    //定义一个缩放的矩阵
                    Matrix matrix = new Matrix();
                    matrix.setScale(nowScale, nowScale);
                    // setImageMatrix only takes effect under MATRIX scale type, so the layout's
                    // scale type is replaced on the first applied step.
                    mIvSign.setScaleType(ImageView.ScaleType.MATRIX);
                    mIvSign.setImageMatrix(matrix);

                    beforeScale = nowScale;
                    return true;
                }

                //捕获手势结束
                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {

                }
            });

            //手动触摸的监听 获取触摸事件   需要一个触摸对象
            mIvSign.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scaleGestureDetector.onTouchEvent(event);
                    // Consuming every event keeps the full stream, from down through up, reaching
                    // the detector, which it needs to recognise a pinch.
                    return true;
                }
            });

         mTvBackChoice.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });

    }
}
