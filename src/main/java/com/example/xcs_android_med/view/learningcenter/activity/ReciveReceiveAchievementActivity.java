/*
 * Shows a certificate image for either a section or a course. initViews asks
 * ReceiveAchievmentPresenter for section data or final-test data, depending on which Intent extras
 * are present. searchSuccess caches the returned DataBean and loads its image, and the save button
 * passes the cached image URL to DonwloadSaveImg, so saving does nothing until a result arrives.
 * SaveBitmapFromView and saveBitmap render a view to a half-size JPEG under DCIM and register it
 * with the media store.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.ReceiveAchievmentContract;
import com.example.xcs_android_med.entity.ReciveAchievmentEntity;
import com.example.xcs_android_med.presenter.ReceiveAchievmentPresenter;
import com.example.xcs_android_med.utils.DonwloadSaveImg;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReciveReceiveAchievementActivity extends BaseMvpActivity<ReciveReceiveAchievementActivity, ReceiveAchievmentPresenter> implements ReceiveAchievmentContract.ReceiveAchievmentView {

    private TextView mTvBackChoice;
    private ImageView mGetTheCertificateIv;
    private TextView mTvBaocunPhoto;
    private TextView mTvShare;

    /**
     * Stays null until searchSuccess receives a response whose getData() is non-null.
     */
    private ReciveAchievmentEntity.DataBean data;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_recive_receive_achievement;
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        Intent intent = getIntent();
        String sectionId = intent.getStringExtra("sectionId");
        String courseId = intent.getStringExtra("courseId");
        // The section request is chosen only when sectionId is present and courseId is absent.
        // Every other combination takes the final-test branch, including both present or both
        // absent, in which case a null courseId is sent.
        if (sectionId != null && courseId == null) {

            ReceiveAchievmentPresenter.getInstance().getClubData(sectionId);

        } else {



            ReceiveAchievmentPresenter.getInstance().getFinalTestData(courseId);
        }



        mGetTheCertificateIv = findViewById(R.id.iv_get_the_certificate);
        mTvBaocunPhoto = findViewById(R.id.tv_baocun_photo);
        mTvShare = findViewById(R.id.tv_share);
        mTvBackChoice = findViewById(R.id.tv_back_choice);

        mTvBaocunPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the save until certificate data has arrived.
                if (data != null) {
                    DonwloadSaveImg.donwloadImg(ReciveReceiveAchievementActivity.this,data.getImageUrl());
                }

            }
        });

        mGetTheCertificateIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.showShort(ReciveReceiveAchievementActivity.this, "长按了");

                // Returning false leaves the long press unconsumed, so the view also treats it as
                // a normal click when released.
                return false;
            }
        });



        mTvBackChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * Failures are swallowed. data stays null, so the save button stays inert.
     */
    @Override
    public void onError(String errorMsg) {

    }

    @Override
    protected ReceiveAchievmentPresenter createPresenter() {
        return ReceiveAchievmentPresenter.getInstance();
    }


    @Override
    public void searchSuccess(ReciveAchievmentEntity reciveAchievmentEntity) {


        // Responses without data are ignored, and any previously cached data is kept.
        if (reciveAchievmentEntity.getData() != null) {
            data = reciveAchievmentEntity.getData();

            Glide.with(this).load(reciveAchievmentEntity.getData().getImageUrl()).into(mGetTheCertificateIv);

        }


    }






    /**
     * Draws the view into an ARGB_8888 bitmap of its current size. A view not yet laid out has
     * width or height 0, and createBitmap then throws IllegalArgumentException.
     */
    public void SaveBitmapFromView(View view){
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        /** 如果不设置canvas画布为白色，则生成透明 */
        view.layout(0, 0, w, h);
        view.draw(c);

        //保存 图片压缩 把宽高都缩小一般
        Matrix matrix = new Matrix();
        // Halves both sides, so a 1080×1920 view becomes a 540×960 image.
        matrix.postScale(0.5f, 0.5f);
        Bitmap dstBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        // The name is 14 digits from year to second plus ".JPEG". Two saves in the same second get
        // the same name, and the later one replaces the earlier through the delete in saveBitmap.
        String name =new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+".JPEG";
        saveBitmap(dstBmp,name);

    }
    public void saveBitmap(Bitmap b,String strFileName) {
        String path = null;
        // The comparison is exact and case-sensitive. That one brand string saves into
        // DCIM/Camera, and every other brand saves into the DCIM root.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/" + strFileName;
        } else {  // 其他手机
            path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + strFileName;
        }
        File file = new File(path);
        // Removes an existing file so the new image replaces it, not appends to it.
        if(file.exists()){
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (null != fos) {
                // Compresses at JPEG quality 90. Flushing, closing and gallery insertion happen
                // only when compress returns true.
                if (b.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();
                    //把文件插入到系统图库
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), strFileName, null);

                }
            }
        } catch (FileNotFoundException e) {
            // Both failure paths show a toast and return before the scan broadcast.
            e.printStackTrace();
            ToastUtil.showShort(this, "图片保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort(this, "图片保存失败");
            return;
        }
        //保存图片后发送广播通知更新数据库
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }














}
