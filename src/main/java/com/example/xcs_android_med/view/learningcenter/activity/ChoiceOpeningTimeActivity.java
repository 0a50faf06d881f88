/*
 * Lets the user pick a class start time for a course from a two-column grid. initViews requests
 * the times for the "courseId" extra through the StartCourseTimePresenter singleton and binds the
 * grid to an adapter over an empty list. searchSuccess fills that list later. Tapping an item
 * records its position, and the confirm button sends the classId at that position to the presenter
 * and closes the screen.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.StartCourseTimeContract;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.StartCourseTimeEntity;
import com.example.xcs_android_med.presenter.StartCourseTimePresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.learningcenter.adapter.ChoiceStartCourseTimeAdapter;

import java.util.ArrayList;

import org.json.JSONException;

public class ChoiceOpeningTimeActivity extends BaseMvpActivity<ChoiceOpeningTimeActivity, StartCourseTimePresenter> implements StartCourseTimeContract.StartCourseTimeView {

    private TextView mTvBackChoice;
    private View mViewChoice;
    private RecyclerView mRvChoiceTime;
    private View mViewChoiceBottom;
    private TextView mTvSureChoice;
    private ArrayList<StartCourseTimeEntity.DataBean> list;
    private ChoiceStartCourseTimeAdapter choiceStartCourseTimeAdapter;
    /**
     * Index into list of the last tapped item. It starts at 0, so confirming without a tap picks
     * the first time shown.
     */
    private int currentPosition;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_choice_opening_time;
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this,true);
        // Without this extra no request is made, so the grid stays empty and the confirm button
        // does nothing.
        String courseId = getIntent().getStringExtra("courseId");
        if (courseId!=null){
            try {
                // The string id is converted to a Long before the request; a JSONException from
                // the presenter is only printed.
                StartCourseTimePresenter.getInstance().getClubData(Long.valueOf(courseId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mTvBackChoice = (TextView) findViewById(R.id.tv_back_choice);
        mViewChoice = findViewById(R.id.view_choice);
        mRvChoiceTime = (RecyclerView) findViewById(R.id.rv_choice_time);
        mViewChoiceBottom = findViewById(R.id.view_choice_bottom);
        mTvSureChoice = (TextView) findViewById(R.id.tv_sure_choice);


        mTvBackChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //初始化数据
        list=new ArrayList<>();

        choiceStartCourseTimeAdapter = new ChoiceStartCourseTimeAdapter( list,ChoiceOpeningTimeActivity.this);
        // Two columns, so the times are laid out in pairs, row by row.
        mRvChoiceTime.setLayoutManager(new GridLayoutManager(ChoiceOpeningTimeActivity.this,2));
        mRvChoiceTime.setAdapter(choiceStartCourseTimeAdapter);
        choiceStartCourseTimeAdapter.notifyDataSetChanged();

        choiceStartCourseTimeAdapter.setOnItemClickListener(new ChoiceStartCourseTimeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                currentPosition=postion;
            }

        });

        //点击确认
        mTvSureChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list nothing happens, because list.get would have no item to
                // return. The presenter call and finish run only together.
                if (list.size()!=0){
                    StartCourseTimePresenter.getInstance().getChoiceStartTimeData(list.get(currentPosition).getClassId());
                    finish();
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
    protected StartCourseTimePresenter createPresenter() {
        return StartCourseTimePresenter.getInstance();
    }

    @Override
    public void searchSuccess(StartCourseTimeEntity startCourseTimeEntity) {
        // Appends every returned item in the order getData gives them, so adapter positions match
        // the indexes currentPosition refers to.
        list.addAll(startCourseTimeEntity.getData());
        choiceStartCourseTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchConfirmTimeSuccess(ChoiceStartTime choiceStartTime) {

    }
}
