/*
 * Lists final-test questions from the "list" extra in a RecyclerView through FinalTestAdapter. Its
 * button opens ReciveReceiveAchievementActivity with the same courseId and no sectionId, so that
 * screen takes its final-test branch.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.learningcenter.adapter.FinalTestAdapter;

import java.util.List;

public class SubmitFinalTestActivity extends AppCompatActivity {

    private RecyclerView mSubmitHomeworkRv;
    private TextView mTvReceiveAchievements;
    private int mType = 1;
    /**
     * type is passed to FinalTestAdapter as its third argument. mType is not read in the code
     * shown.
     */
    private int type = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_home_work);
        initView();
    }


    private void initView() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);


        Intent intent = getIntent();

        final String courseId = intent.getStringExtra("courseId");

        // This is a raw List from a Serializable extra. It is null when the extra is missing, and
        // the cast throws ClassCastException if the extra is not a List.
        List questions = (List) intent.getSerializableExtra("list");


        mSubmitHomeworkRv = findViewById(R.id.rv_submit_homework);
        mTvReceiveAchievements = findViewById(R.id.tv_receive_achievements);

        FinalTestAdapter finalTestAdapter = new FinalTestAdapter(questions, this, type);

        mSubmitHomeworkRv.setLayoutManager(new LinearLayoutManager(this));

        mSubmitHomeworkRv.setAdapter(finalTestAdapter);
        finalTestAdapter.notifyDataSetChanged();


        //点击领取成就
        mTvReceiveAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only courseId is forwarded. The certificate screen sees no sectionId and
                // requests final-test data for this course.
                Intent achievementIntent = new Intent(SubmitFinalTestActivity.this, ReciveReceiveAchievementActivity.class);

                achievementIntent.putExtra("courseId", courseId);

                startActivity(achievementIntent);
            }
        });


    }
}
