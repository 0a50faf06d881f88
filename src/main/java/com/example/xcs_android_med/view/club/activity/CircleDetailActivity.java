/*
 * Circle-owner detail screen built on BaseMvpActivity with the singleton
 * ClubHomeCircleDetailPresenter. initViews reads the user id from the intent, asks the presenter
 * for that user's circle data, then binds the views and attaches an adapter over two initially
 * empty lists. The presenter answers through searchSuccess, which fills those lists for the
 * adapter and writes the header avatar, name, counts and description.
 */
package com.example.xcs_android_med.view.club.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.ClubHomeCircleDetailContract;
import com.example.xcs_android_med.entity.ClubHomeCircleDetailEntity;
import com.example.xcs_android_med.presenter.ClubHomeCircleDetailPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.club.adapter.ClubCircleLeaderDetailAdapter;

import java.util.ArrayList;

public class CircleDetailActivity extends BaseMvpActivity<CircleDetailActivity, ClubHomeCircleDetailPresenter> implements ClubHomeCircleDetailContract.ClubHomeDetailView {

    private ImageView mIvCircleHead;
    private TextView mTvCircleName;
    private TextView mTvCircleArticle;
    private RelativeLayout mRvCircle;
    private RecyclerView mRvCircleDetail;
    private ClubCircleLeaderDetailAdapter clubCircleLeaderDetailAdapter;
    /**
     * Topic summaries listed by the adapter. This same instance is shared with the adapter, so it
     * must be changed in place, not replaced.
     */
    private ArrayList<ClubHomeCircleDetailEntity.DataBean.CircleSubjectSummaryVOBean> list;
    /**
     * Holds the page's DataBean for the adapter; each successful response with summaries appends
     * one.
     */
    private ArrayList<ClubHomeCircleDetailEntity.DataBean> dataBeans;
    private TextView mTvCircleContent;
    private RelativeLayout mRlBack;
    private String admireName;

    @Override
    protected ClubHomeCircleDetailPresenter createPresenter() {
        return ClubHomeCircleDetailPresenter.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circleleader_detail;
    }

    @Override protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        //从club跳转过来获取传过来的值
        Intent intent = getIntent();
        // userId must be a decimal number string, because Long.valueOf throws
        // NumberFormatException when the extra is missing or not numeric.
        String userId = intent.getStringExtra("userId");
        admireName = intent.getStringExtra("stringBuffer");

        //请求数据
        ClubHomeCircleDetailPresenter.getInstance().getClubData(Long.valueOf(userId),0);

        //圈子头像
        mIvCircleHead = findViewById(R.id.iv_circle_head);

        //圈子名字
        mTvCircleName = findViewById(R.id.tv_circle_name);

        //圈子发表主题
        mTvCircleArticle = findViewById(R.id.tv_circle_article);

        //圈子公式
        mRvCircle = findViewById(R.id.rl_circle);

        //获取recycleView
        mRvCircleDetail = findViewById(R.id.rv_circle_detail);

        //介绍性语句
        mTvCircleContent = findViewById(R.id.tv_circle_content);

        mRlBack = findViewById(R.id.rl_back_c);
        list = new ArrayList<>();
        dataBeans = new ArrayList<>();
        // The adapter keeps references to these lists, so later add calls followed by
        // notifyDataSetChanged are how new data reaches the list.
        clubCircleLeaderDetailAdapter = new ClubCircleLeaderDetailAdapter(this, list, dataBeans);
        mRvCircleDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvCircleDetail.setAdapter(clubCircleLeaderDetailAdapter);
        clubCircleLeaderDetailAdapter.notifyDataSetChanged();
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void searchSuccess(ClubHomeCircleDetailEntity clubHomeCircleDetailEntity) {
        //数据集合添加
        if (clubHomeCircleDetailEntity.getData().getCircleSubjectSummaryVO() != null) {
            //集合添加
            list.addAll(clubHomeCircleDetailEntity.getData().getCircleSubjectSummaryVO());
            //集合添加
            dataBeans.add(clubHomeCircleDetailEntity.getData());

            //刷新Adapter
            clubCircleLeaderDetailAdapter.notifyDataSetChanged();
        }

        // The header fields are set whether or not summaries came back, so getData() must be
        // non-null here.
        ClubHomeCircleDetailEntity.DataBean data = clubHomeCircleDetailEntity.getData();

        // circleCrop makes Glide draw the avatar as a circle.
        RequestOptions circleCrop = new RequestOptions()
                .circleCrop();

        Glide.with(this).load(data.getHeadImage()).apply(circleCrop).into(mIvCircleHead);

        mTvCircleName.setText(data.getUserTitle() + "  " + data.getName());

        mTvCircleArticle.setText("发表主题  " + data.getSubjectNum() + "  " + "获得点赞  " + data.getLikeNum());

        mTvCircleContent.setText(data.getDescription());

    }
}
