/*
 * Static screen that shows the layout's content; tapping the tv_myoeder_name text closes it and
 * returns to the previous screen.
 */
package com.example.xcs_android_med.view.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;

public class JiFenShuoMingActivity extends AppCompatActivity {


    private TextView mTvMyoederName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen_shuo_ming);
        mTvMyoederName = findViewById(R.id.tv_myoeder_name);
        mTvMyoederName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
