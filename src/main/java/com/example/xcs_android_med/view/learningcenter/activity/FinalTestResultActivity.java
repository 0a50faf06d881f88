/*
 * Shows the final exam score for a course and offers to view the answers or retake the exam.
 * initViews reads the "courseId" and "list" extras, requests the result through the
 * CourseCataloguePresenter singleton, and wires two buttons. One opens SubmitFinalTestActivity
 * with the same list and course id; the other restarts FinalTestActivity and closes this screen.
 * searchFinalResultSuccess fills in the name, score and question counts when the result arrives,
 * and the other contract callbacks are empty.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.io.Serializable;
import java.util.List;

public class FinalTestResultActivity extends BaseMvpActivity<FinalTestActivity, CourseCataloguePresenter> implements CourseCatalogueContract.CourseCatalogueView {

    private TextView mTvBackChoice;
    private View mViewChoice;
    private TextView mTvResultTitle;
    private RelativeLayout mRlResult;
    private TextView mTvScoreResult;
    private TextView mTvCorrentAnswer;
    private TextView mTvViewResolution;
    private TextView mTvRedo;

    @Override
    protected int getLayoutId() {


        return R.layout.activity_final_test_result;
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        Intent intent = getIntent();
        String courseId = intent.getStringExtra("courseId");
        // Raw List taken from the Serializable extra that FinalTestActivity sends. It is only
        // forwarded and never read on this screen.
        List list = (List) intent.getSerializableExtra("list");
        // The result request is keyed only by courseId; the list extra plays no part in it.
        CourseCataloguePresenter.getInstance().getFinalTestResult(courseId);
        mTvBackChoice = (TextView) findViewById(R.id.tv_back_choice);
        mViewChoice = findViewById(R.id.view_choice);
        mTvResultTitle = (TextView) findViewById(R.id.tv_result_title);
        mRlResult = (RelativeLayout) findViewById(R.id.rl_result);
        mTvScoreResult = (TextView) findViewById(R.id.tv_score_result);
        mTvCorrentAnswer = (TextView) findViewById(R.id.tv_corrent_answer);
        mTvViewResolution = (TextView) findViewById(R.id.tv_view_resolution);
        mTvRedo = (TextView) findViewById(R.id.tv_redo);

        mTvViewResolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent answersIntent = new Intent(FinalTestResultActivity.this, SubmitFinalTestActivity.class);
                // Cast back to Serializable because putExtra needs that type. The same list object
                // received from the intent is forwarded.
                answersIntent.putExtra("list", (Serializable) list);
                answersIntent.putExtra("courseId", courseId);
                startActivity(answersIntent);

            }
        });

        mTvRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent redoIntent = new Intent(FinalTestResultActivity.this, FinalTestActivity.class);
                // Only courseId is passed, so FinalTestActivity loads a fresh set of questions for
                // the retake.
                redoIntent.putExtra("courseId", courseId);
                startActivity(redoIntent);
                // Closing this screen means returning from the retaken exam does not land on the
                // old result.
                finish();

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

    }

    @Override
    public void searchFinalResultSuccess(FinalTestResultEntity finalTestResultEntity) {
        // When data is null, the three text views keep whatever the layout defines.
        if (finalTestResultEntity.getData() != null) {
            FinalTestResultEntity.DataBean data = finalTestResultEntity.getData();
            mTvResultTitle.setText(data.getCustomerName());
            // For example, a score of 85 shows as "85分", and ten questions with eight right show
            // as "总题数10 答对8".
            mTvScoreResult.setText(data.getScore()+"分");
            mTvCorrentAnswer.setText("总题数" + data.getTotalQuestionNum() + " 答对" + data.getRightQuestionNum());
        }

    }
}
