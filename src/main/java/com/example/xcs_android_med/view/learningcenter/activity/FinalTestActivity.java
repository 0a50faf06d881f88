/*
 * Runs the final exam for a course, reusing the homework layout with the title text replaced.
 * initViews requests the exam for the "courseId" extra through the CourseCataloguePresenter
 * singleton and binds a vertical list to FinalTestAdapter. searchFinalSuccess either shows the
 * response message and closes, or fills the list with the questions. The analysis button passes
 * the question list and course id to FinalTestResultActivity. Of the contract callbacks, only
 * searchFinalSuccess does anything.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.CourseCatalogueContract;
import com.example.xcs_android_med.entity.FinalTestEntity;
import com.example.xcs_android_med.entity.FinalTestResultEntity;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.presenter.CourseCataloguePresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.learningcenter.adapter.FinalTestAdapter;

import java.util.ArrayList;

public class FinalTestActivity extends BaseMvpActivity<FinalTestActivity, CourseCataloguePresenter> implements CourseCatalogueContract.CourseCatalogueView {

    private TextView mTvBackChoice;
    private View mViewChoice;
    private RecyclerView mRvDoHomework;
    private TextView mTvAnalysis;
    private FinalTestAdapter finalTestAdapter;
    private ArrayList<FinalTestEntity.DataBean.FinalExamQuestionsBean> list;

    @Override
    protected int getLayoutId() {


        // Reuses the homework layout, so ids such as rv_do_homework and tv_analysis serve the exam
        // screen here.
        return R.layout.activity_do_home_work;
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        String courseId = getIntent().getStringExtra("courseId");
        // courseId is also captured by the click listener below and passed on to the result
        // screen.
        CourseCataloguePresenter.getInstance().getFinalTestData(courseId);


        mTvBackChoice = (TextView) findViewById(R.id.tv_back_choice);
        mViewChoice = findViewById(R.id.view_choice);
        mRvDoHomework = (RecyclerView) findViewById(R.id.rv_do_homework);
        mTvAnalysis = (TextView) findViewById(R.id.tv_analysis);

        // Overwrites the back view's text so the shared layout shows this exam's title.
        mTvBackChoice.setText("毕业会考");

        //初始化数据
        list = new ArrayList<>();
        finalTestAdapter = new FinalTestAdapter(list, FinalTestActivity.this);
        mRvDoHomework.setLayoutManager(new LinearLayoutManager(FinalTestActivity.this));
        mRvDoHomework.setAdapter(finalTestAdapter);
        finalTestAdapter.notifyDataSetChanged();

        mTvAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FinalTestActivity.this, FinalTestResultActivity.class);
                // No check is made here, so tapping before the questions load sends an empty list
                // to the result screen.
                intent.putExtra("list", list);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });


    }

    @Override
    protected CourseCataloguePresenter createPresenter() {
        return CourseCataloguePresenter.getInstance();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void searchSuccess(LessonDetailEntity lessonDetailEntity) {

    }

    @Override
    public void searchMySignSuccess(MySignContrantEntity mySignContrantEntity) {

    }

    @Override
    public void searchGetSignSuccess(SignContranctEntity signContranctEntity) {

    }

    @Override
    public void searchFinalSuccess(FinalTestEntity finalTestEntity) {
        // A non-null message takes priority over the data: it is shown as a long toast and the
        // screen closes without loading any questions.
        if (finalTestEntity.getMessage() != null) {
            ToastUtil.showLong(FinalTestActivity.this, finalTestEntity.getMessage());
            finish();
        } else {
            // Questions are appended, so the adapter's positions follow the order
            // getFinalExamQuestions returns.
            list.addAll(finalTestEntity.getData().getFinalExamQuestions());
            finalTestAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void searchFinalResultSuccess(FinalTestResultEntity finalTestEntity) {

    }
}
