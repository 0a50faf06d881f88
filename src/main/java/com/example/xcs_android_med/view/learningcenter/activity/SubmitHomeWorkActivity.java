/*
 * Review screen shown after homework is handed in. onCreate reads the section id and the answered
 * question list from the intent. It shows the questions through DoHomeWorkAdapter in its answered
 * mode, with an empty list when the extra is missing. A tap on the achievement text opens
 * ReciveReceiveAchievementActivity with the same section id.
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
import com.example.xcs_android_med.entity.DoHomeWorkEntity;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.learningcenter.adapter.DoHomeWorkAdapter;

import java.util.ArrayList;

/**
 * Shows the answered homework from the "list" extra with the right answers and analysis, and opens
 * the achievement screen for the same section.
 */
public class SubmitHomeWorkActivity extends AppCompatActivity {

    private RecyclerView mSubmitHomeworkRv;
    private TextView mTvReceiveAchievements;
    /**
     * Fixed at 1, the answered mode of DoHomeWorkAdapter.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_home_work);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        Intent intent = getIntent();

        // Final, so the click listener can capture it. It may be null if the extra is absent, and
        // is then passed on as null.
        final String sectionId = intent.getStringExtra("sectionId");

        // The unchecked cast relies on the sender putting an ArrayList of HomeworkListBean under
        // "list".
        ArrayList<DoHomeWorkEntity.DataBean.HomeworkListBean> questions =
                (ArrayList<DoHomeWorkEntity.DataBean.HomeworkListBean>) intent.getSerializableExtra("list");
        // A missing extra becomes an empty list, so the adapter always receives a list and shows
        // no rows.
        if (questions == null) {
            questions = new ArrayList<>();
        }

        mSubmitHomeworkRv = findViewById(R.id.rv_submit_homework);
        mTvReceiveAchievements = findViewById(R.id.tv_receive_achievements);

        DoHomeWorkAdapter doHomeWorkAdapter = new DoHomeWorkAdapter(questions, this, type);

        mSubmitHomeworkRv.setLayoutManager(new LinearLayoutManager(this));

        mSubmitHomeworkRv.setAdapter(doHomeWorkAdapter);
        doHomeWorkAdapter.notifyDataSetChanged();

        //点击领取成就
        mTvReceiveAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new intent is built on each tap, so repeated taps open the achievement screen
                // again with the same section id.
                Intent achievementIntent = new Intent(SubmitHomeWorkActivity.this, ReciveReceiveAchievementActivity.class);

                // Only sectionId is passed, with no courseId, so the achievement screen requests
                // the homework certificate of this section.
                achievementIntent.putExtra("sectionId", sectionId);

                startActivity(achievementIntent);
            }
        });
    }
}
