/*
 * Shows a list of entries fetched by the shared WxLoginPresenter, or a no-data image when the
 * response has none. initViews starts the getClubData request and binds the RecyclerView to an
 * adapter over the list field. searchSuccess later refills that same list in place and notifies
 * the adapter. The back label finishes the activity.
 */
package com.example.xcs_android_med.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.WxLoginContract;
import com.example.xcs_android_med.entity.MyAchievmentEntity;
import com.example.xcs_android_med.presenter.WxLoginPresenter;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.my.adapter.MyAchievmentAdapter;

import java.util.ArrayList;

/**
 * 我的岗位成就
 */
public class AchievementActivity extends BaseMvpActivity<AchievementActivity, WxLoginPresenter> implements WxLoginContract.WxLoginView {

    private RecyclerView mRvAchievement;
    private ImageView mIvNoData;
    private TextView mTvBack;
    /**
     * The adapter holds this same list object, so updates clear and refill it rather than replace
     * it. Otherwise the adapter would keep drawing the old list.
     */
    private ArrayList<MyAchievmentEntity.DataBean.DataListBean> list;
    private MyAchievmentAdapter myAchievmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_achievement;
    }

    @Override
    protected WxLoginPresenter createPresenter() {
        return WxLoginPresenter.getInstance();
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        // The result comes back through searchSuccess, which fills the list created below. A
        // failure goes to onError.
        WxLoginPresenter.getInstance().getClubData();
        mRvAchievement = findViewById(R.id.rv_achievement);
        mIvNoData = findViewById(R.id.iv_no_data);
        mTvBack = findViewById(R.id.tv_back_achievement);
        list = new ArrayList<>();
        //创建适配器
        myAchievmentAdapter = new MyAchievmentAdapter(list, this);
        mRvAchievement.setLayoutManager(new LinearLayoutManager(this));
        mRvAchievement.setAdapter(myAchievmentAdapter);
        // The list is still empty here, so nothing is drawn until searchSuccess adds entries.
        myAchievmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void searchSuccess(MyAchievmentEntity myAchievmentEntity) {
        // A missing or empty course list shows the no-data image instead of the list.
        if (myAchievmentEntity.getData() == null || myAchievmentEntity.getData().getDataList() == null
                || myAchievmentEntity.getData().getDataList().size() == 0) {
            mRvAchievement.setVisibility(View.GONE);
            mIvNoData.setVisibility(View.VISIBLE);
        } else {
            // Clearing first means a repeated callback replaces the shown entries instead of
            // adding to them.
            list.clear();
            list.addAll(myAchievmentEntity.getData().getDataList());
            myAchievmentAdapter.notifyDataSetChanged();
            mRvAchievement.setVisibility(View.VISIBLE);
            mIvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        // Errors are only logged, so the views keep whatever state they last had.
        LogUtil.d(error);
    }
}
