/*
 * Full-screen viewer for one image whose address arrives in the "url" intent extra. initView loads
 * it into iv_big through NormalLoadPictrue, and a tap on the image closes the screen.
 */
package com.example.xcs_android_med.view.club.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.NormalLoadPictrue;
import com.example.xcs_android_med.utils.SetStausColorUtils;

public class ClickActivity extends AppCompatActivity {

    private String mUrl;
    private RelativeLayout mCons;
    private ImageView mIvBig;

    private boolean isNotReactClick;

    private boolean isMove;
    private Handler handler;
    private long startTime, endTime;
    private Matrix matrix;
    private Matrix savedMatrix;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private ImageView mImgzoom;
    private int mode = NONE;
    private Bitmap bitmap;
    private PointF startPoint;
    private PointF midPoint;
    private float oriDis;
    private float newDis;
    private float scale;
    private float beforeScale = 1f;  // 前一次缩放比例
    private float nowScale;         //当前view缩放比例

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click);

        initView();
    }

    private void initView() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        Intent intent = getIntent();

        // This is null when the launching intent carries no "url" extra, and it is passed on to
        // the loader without a check.
        mUrl = intent.getStringExtra("url");

        mIvBig = findViewById(R.id.iv_big);

        mCons = findViewById(R.id.cons);

        NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
        normalLoadPictrue.getPicture(mUrl, mIvBig);

        // The whole image acts as the close control, so a single tap returns to the previous
        // screen.
        mIvBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
