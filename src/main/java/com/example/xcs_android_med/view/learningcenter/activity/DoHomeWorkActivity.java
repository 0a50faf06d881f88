/*
 * Loads the homework questions for a section, lets the user answer them, and submits the answers.
 * initViews requests the questions for the "sectionId" extra and binds a vertical list to
 * DoHomeWorkAdapter, and searchSuccess fills that list. If the response marks the homework as
 * done, it jumps straight to SubmitHomeWorkActivity and closes. The analysis button collects each
 * question's stored answer code into AnswerEntity objects, submits them, and opens
 * SubmitHomeWorkActivity with the full question list.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.DoHomeWorkContract;
import com.example.xcs_android_med.entity.AnswerEntity;
import com.example.xcs_android_med.entity.DoHomeWorkEntity;
import com.example.xcs_android_med.presenter.DoHomeWorkPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.learningcenter.adapter.DoHomeWorkAdapter;

import java.util.ArrayList;

public class DoHomeWorkActivity extends BaseMvpActivity<DoHomeWorkActivity, DoHomeWorkPresenter> implements DoHomeWorkContract.DoHomeWorkView {

    private RecyclerView mRvDoHomework;
    private TextView mTvAnalysis;
    private TextView mTvBackChoice;
    private DoHomeWorkAdapter doHomeWorkAdapter;
    /**
     * Questions shown by the adapter. Each bean also carries a customer answer code, which the
     * analysis handler reads when building the submission.
     */
    private ArrayList<DoHomeWorkEntity.DataBean.HomeworkListBean> list;
    private int currentPosition;
    private String sectionId;
    /**
     * Answers gathered by the analysis button and passed to submitAnswer together with sectionId.
     */
    private ArrayList<AnswerEntity> myCustomerAnswerList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_do_home_work;
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        mRvDoHomework = (RecyclerView) findViewById(R.id.rv_do_homework);
        mTvAnalysis = (TextView) findViewById(R.id.tv_analysis);
        mTvBackChoice = (TextView) findViewById(R.id.tv_back_choice);
        sectionId = getIntent().getStringExtra("sectionId");
        DoHomeWorkPresenter.getInstance().getClubData(sectionId);
        myCustomerAnswerList = new ArrayList<>();

        //初始化数据
        list = new ArrayList<>();

        doHomeWorkAdapter = new DoHomeWorkAdapter(list, DoHomeWorkActivity.this);
        mRvDoHomework.setLayoutManager(new LinearLayoutManager(DoHomeWorkActivity.this));
        mRvDoHomework.setAdapter(doHomeWorkAdapter);
        doHomeWorkAdapter.notifyDataSetChanged();


        // Only the tapped position is kept. Submission reads the answers from the beans in list.
        doHomeWorkAdapter.setOnItemSubmitClickListener(new DoHomeWorkAdapter.onItemSubmitClickListener() {
            @Override
            public void onItemSubmitClick(int postion, ArrayList<AnswerEntity> homeworkResponseSaveVO) {
                currentPosition = postion;

            }
        });


        mTvBackChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds one AnswerEntity per question from the answer code stored on its bean.
                // Only questions with a non-empty code are collected, afresh on each tap.
                myCustomerAnswerList.clear();
                for (int i = 0; i < list.size(); i++) {
                    AnswerEntity answerEntity = new AnswerEntity();
                    DoHomeWorkEntity.DataBean.HomeworkListBean homeworkListBean = list.get(i);

                    answerEntity.setCustomerAnswers(homeworkListBean.getCustomerAnswerCode());
                    answerEntity.setHomeworkId(list.get(i).getHomeworkId());

                    if (!homeworkListBean.getCustomerAnswerCode().equals("")) {
                        myCustomerAnswerList.add(answerEntity);
                    }

                }

                // For example, with five questions of which two have a code, two entities are
                // submitted. With none, only the short toast appears and nothing is sent or
                // opened.
                if (myCustomerAnswerList == null || myCustomerAnswerList.size() == 0) {
                    ToastUtil.showShort(DoHomeWorkActivity.this, "请作答完作业再提交~~~~");

                } else {
                    // The submit request is started and SubmitHomeWorkActivity is opened right
                    // away, without waiting for a presenter callback.
                    DoHomeWorkPresenter.getInstance().submitAnswer(sectionId, myCustomerAnswerList);


                    Intent intent = new Intent(DoHomeWorkActivity.this, SubmitHomeWorkActivity.class);
                    // The whole question list is sent, including unanswered items. This works
                    // because ArrayList is Serializable, provided its elements are too.
                    intent.putExtra("list", list);
                    intent.putExtra("sectionId", sectionId);
                    startActivity(intent);

                }


            }
        });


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
    protected DoHomeWorkPresenter createPresenter() {
        return DoHomeWorkPresenter.getInstance();
    }

    @Override
    public void searchSuccess(DoHomeWorkEntity doHomeWorkEntity) {
        // The list is filled only when the homework list is present and non-empty; otherwise the
        // adapter keeps showing nothing.
        if (doHomeWorkEntity.getData().getHomeworkList() != null && doHomeWorkEntity.getData().getHomeworkList().size() != 0) {
            list.addAll(doHomeWorkEntity.getData().getHomeworkList());
            doHomeWorkAdapter.notifyDataSetChanged();
        }

        // When isHasDone is true, the user lands on the results screen with whatever questions
        // were just loaded, and this screen closes.
        if (doHomeWorkEntity.getData().isHasDone()) {
            Intent intent = new Intent(DoHomeWorkActivity.this, SubmitHomeWorkActivity.class);
            intent.putExtra("list", list);
            intent.putExtra("sectionId", sectionId);
            startActivity(intent);

            finish();

        }


    }
}
