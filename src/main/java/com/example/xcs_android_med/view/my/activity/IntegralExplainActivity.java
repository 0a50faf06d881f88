/*
 * Shows a fixed explanation screen from its layout with a light status bar, and closes when the
 * title text is tapped.
 */
package com.example.xcs_android_med.view.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.SetStausColorUtils;

public class IntegralExplainActivity extends AppCompatActivity {

    private TextView mTvMyoederName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_explain);
        //状态栏换色
        SetStausColorUtils.setAndroidNativeLightStatusBar(IntegralExplainActivity.this,true);
        mTvMyoederName = (TextView) findViewById(R.id.tv_myoeder_name);
        // The title text doubles as the back button.
        mTvMyoederName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralExplainActivity.this.finish();
            }
        });
    }
}
