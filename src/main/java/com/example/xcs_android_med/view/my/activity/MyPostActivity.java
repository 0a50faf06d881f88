/*
 * Hosts a RejectFragment in fl_my_post under a back label that finishes the activity, adding the
 * fragment only on a fresh start.
 */
package com.example.xcs_android_med.view.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.my.fragment.RejectFragment;

/**
 * 我的帖子：展示未通过审核的帖子，可修改后重新发送
 */
public class MyPostActivity extends AppCompatActivity {

    private TextView mTvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById can find the back label.
        setContentView(R.layout.activity_my_post);
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        mTvBack = findViewById(R.id.tv_back_post);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a configuration change the fragment manager restores the page itself.
        if (savedInstanceState == null) {
            // Adding the fragment again after a restore would stack a second copy over the one
            // restored by the fragment manager.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_post, new RejectFragment())
                    .commit();
        }
    }
}
