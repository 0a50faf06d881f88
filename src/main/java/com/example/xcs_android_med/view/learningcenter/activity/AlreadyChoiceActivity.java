/*
 * Shows the activity_already_choice layout and nothing more, with no data loading or listeners.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;

public class AlreadyChoiceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_choice);
    }
}
