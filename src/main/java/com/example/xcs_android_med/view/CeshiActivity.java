/*
 * A bare activity that only shows the item_choice_opening_time layout, with no logic or listeners.
 */
package com.example.xcs_android_med.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;

public class CeshiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_choice_opening_time);

    }
}
