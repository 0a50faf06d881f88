package com.example.xcs_android_med.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.MyAndIntegralContract;
import com.example.xcs_android_med.entity.JurisdictionEntity;
import com.example.xcs_android_med.entity.MyAndIntegalEntity;
import com.example.xcs_android_med.entity.MyMessageCountEntity;
import com.example.xcs_android_med.entity.TokenCheckEntity;
import com.example.xcs_android_med.entity.WXLoginEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.presenter.MyAndIntegralPresenter;
import com.example.xcs_android_med.utils.AnimationUtil;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;
import com.example.xcs_android_med.view.my.activity.AchievementActivity;
import com.example.xcs_android_med.view.my.activity.FeedBackActivity;
import com.example.xcs_android_med.view.my.activity.HeTongAvtivity;
import com.example.xcs_android_med.view.my.activity.IntegralExplainActivity;
import com.example.xcs_android_med.view.my.activity.MessageActivity;
import com.example.xcs_android_med.view.my.activity.MyCollectionActivity;
import com.example.xcs_android_med.view.my.activity.MyInsuranceActivity;
import com.example.xcs_android_med.view.my.activity.MyOrderActivity;
import com.example.xcs_android_med.view.my.activity.MyPostActivity;
import com.example.xcs_android_med.view.my.activity.SetUpActivity;
import com.superluo.textbannerlibrary.TextBannerView;

import java.util.ArrayList;

/**
 * 个人主页
 */
public class MyFragment extends BaseFragment<MyAndIntegralPresenter> implements MyAndIntegralContract.MyAndIntegralView, View.OnClickListener {

    private String token;
    private String phone;
    private String wechatHeading;
    private String nickName;
    private ImageView mBackIv;
    private ImageView mMyHeadIv;
    private TextView mMyNameTv;
    private TextView mMyPhoneTv;
    private TextView mMyExpiredTv;
    private ImageView mMyVipTv;
    private ImageView mBackYellowIv;
    private TextView mScoreTv;
    private View mOneView;
    private TextView mTodayScoreTv;
    private View mTwoView;
    private TextView mIntegralExplanationTv;
    private RelativeLayout mMyPointsLl;
    private RelativeLayout mMyPointsRl;
    private TextView mMyOrderTv;
    private TextView mCollectionMyTv;
    private TextView mPostMyTv;
    private TextView mAchievementTv;
    private LinearLayout mMyCollectionLl;
    private TextView mMyTvMessageCount;
    private TextView mMyTvInsurance;
    private TextView mOpinionMyTv;
    private TextView mSetUpTv;
    private TextView mTvHetong;
    private RelativeLayout mRlIsVip;
    private RelativeLayout mRlNoVip;
    private NestedScrollView nes;
    private TextBannerView tv_banner;
    private TextView tv_vip_banner;

    //立即成为
    private ImageView mIvBecomeVip;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both requests go out before initInitView binds the views, yet their callbacks write to
        // those views, so results must arrive only after this method returns.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        mPresenter.getClubData();
        mPresenter.getMyMessageCountData();
        initInitView(view);
        return view;
    }

    private void initInitView(View view) {
        tv_banner = (TextBannerView) view.findViewById(R.id.tv_banner);
        tv_vip_banner = (TextView) view.findViewById(R.id.tv_vip_banner);
        // "share_data" is passed as the fallback for each key; searchSuccess treats it as meaning no
        // head image was stored.
        nickName = (String) SharePreferenceUtil.get(getActivity(), "NickName", "share_data");
        wechatHeading = (String) SharePreferenceUtil.get(getActivity(), "WechatHeading", "share_data");
        token = (String) SharePreferenceUtil.get(getActivity(), "Token", "share_data");
        phone = (String) SharePreferenceUtil.get(getActivity(), "Phone", "share_data");

        mBackIv = (ImageView) view.findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mMyHeadIv = (ImageView) view.findViewById(R.id.iv_my_head);
        mMyHeadIv.setOnClickListener(this);
        mMyNameTv = (TextView) view.findViewById(R.id.tv_my_name);
        mMyNameTv.setOnClickListener(this);
        mMyPhoneTv = (TextView) view.findViewById(R.id.tv_my_phone);
        mMyPhoneTv.setOnClickListener(this);

        mMyExpiredTv = (TextView) view.findViewById(R.id.tv_my_expired);
        mMyExpiredTv.setOnClickListener(this);
        mMyVipTv = (ImageView) view.findViewById(R.id.tv_my_vip);
        mMyVipTv.setOnClickListener(this);
        mBackYellowIv = (ImageView) view.findViewById(R.id.iv_back_yellow);
        mBackYellowIv.setOnClickListener(this);
        mScoreTv = (TextView) view.findViewById(R.id.tv_score);
        mScoreTv.setOnClickListener(this);
        mOneView = view.findViewById(R.id.view_one);
        mOneView.setOnClickListener(this);
        mTodayScoreTv = (TextView) view.findViewById(R.id.tv_today_score);
        mTodayScoreTv.setOnClickListener(this);
        mTwoView = view.findViewById(R.id.view_two);
        mTwoView.setOnClickListener(this);
        mIntegralExplanationTv = (TextView) view.findViewById(R.id.tv_integral_explanation);
        mIntegralExplanationTv.setOnClickListener(this);
        mMyPointsLl = (RelativeLayout) view.findViewById(R.id.ll_my_points);
        mMyPointsRl = (RelativeLayout) view.findViewById(R.id.rl_my_points);
        mMyPointsLl.setOnClickListener(this);
        mMyOrderTv = (TextView) view.findViewById(R.id.tv_my_order);
        mMyOrderTv.setOnClickListener(this);
        mCollectionMyTv = (TextView) view.findViewById(R.id.tv_collection_my);
        mCollectionMyTv.setOnClickListener(this);
        mPostMyTv = (TextView) view.findViewById(R.id.tv_post_my);
        mPostMyTv.setOnClickListener(this);
        mAchievementTv = (TextView) view.findViewById(R.id.tv_achievement);
        mAchievementTv.setOnClickListener(this);
        mMyCollectionLl = (LinearLayout) view.findViewById(R.id.ll_my_collection);
        mMyCollectionLl.setOnClickListener(this);
        mMyTvMessageCount = (TextView) view.findViewById(R.id.tv_message_count);
        mMyTvInsurance = (TextView) view.findViewById(R.id.tv_my_insurance);
        mMyTvInsurance.setOnClickListener(this);
        mOpinionMyTv = (TextView) view.findViewById(R.id.tv_opinion_my);
        mOpinionMyTv.setOnClickListener(this);
        mSetUpTv = (TextView) view.findViewById(R.id.tv_set_up);
        mSetUpTv.setOnClickListener(this);

        mTvHetong = (TextView) view.findViewById(R.id.tv_hetong);
        mTvHetong.setOnClickListener(this);

        //判断显示
        mRlIsVip = (RelativeLayout) view.findViewById(R.id.rl_is_vip);
        mRlNoVip = (RelativeLayout) view.findViewById(R.id.rl_no_vip);

        mIvBecomeVip = (ImageView)view. findViewById(R.id.iv_become_vip);
        mIvBecomeVip.setOnClickListener(this);

        //判断滚动
        nes = (NestedScrollView) view.findViewById(R.id.nes);
        // Scrolling toward the bottom slides the static floating view from StartLessonActivity out
        // and hides it, and scrolling back up slides it in again. The null checks cover the case
        // where that view has not been set.
        nes.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑");
                    if (StartLessonActivity.floatView != null) {
                        StartLessonActivity.floatView.setAnimation(AnimationUtil.moveToViewBottom());
                        StartLessonActivity.floatView.setVisibility(View.GONE);
                    }
                }
                if (scrollY < oldScrollY) {
                    Log.e("=====", "上滑");
                    if (StartLessonActivity.floatView != null) {
                        StartLessonActivity.floatView.setAnimation(AnimationUtil.moveToViewLocation());
                        StartLessonActivity.floatView.setVisibility(View.VISIBLE);
                    }
                }
                // These two checks only log. The bottom is reached when scrollY equals child
                // height minus viewport height, e.g. 2400 - 1800 = 600.
                if (scrollY == 0) Log.e("=====", "滑倒顶部");
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                    Log.e("=====", "滑倒底部");
            }
        });

    }

    /**
     * The presenter comes from a shared instance rather than being created per fragment.
     */
    @Override
    public MyAndIntegralPresenter initPresenter() {
        return MyAndIntegralPresenter.getInstance();
    }


    @Override
    public void searchSuccess(MyAndIntegalEntity bean) {
        // With no data, the whole refresh is skipped and the views keep what they showed before,
        // including the layout defaults.
        if (bean.getData() != null) {

            ArrayList<String> myPages = new ArrayList<>();//主页轮播文字
            ArrayList<String> myVipPages = new ArrayList<>();//vip过期时间轮播文字

            myPages.add("可转债打新投资资讯同步更新");
            myPages.add("可转债投资组合跟投组合更新");
            myPages.add("港股打新资讯更新及投资指导");
            myPages.add("A股基金投资组合指导及跟投");
            myPages.add("港股、美股基金投资组合指导及跟投");
            myPages.add("A股、港股、美股投资指南及开户优惠");
            myPages.add("保险规划师服务");
            myPages.add("金融投资资讯解读");

            myVipPages.add("您的VIP将在" + bean.getData().getVipExpirationTime() + "到期");

            // The main banner always rotates this fixed list. Only the VIP line depends on the
            // response.
            tv_banner.setDatas(myPages);
            tv_vip_banner.setText("您的VIP将在" + bean.getData().getVipExpirationTime() + "到期");

            MyAndIntegalEntity.DataBean data = bean.getData();
            RequestOptions options = new RequestOptions().circleCrop();
            // When no stored head image exists, the bundled avatar is set as the background.
            // Otherwise Glide loads the URL cropped to a circle.
            if (wechatHeading == "share_data") {
                mMyHeadIv.setBackgroundResource(R.drawable.ic_touxiang);
            } else {
                Glide.with(getActivity())
                        .load(wechatHeading)
                        .apply(options)
                        .into(mMyHeadIv);
            }
            mMyNameTv.setText(nickName);
            mMyPhoneTv.setText("" + phone);
            mScoreTv.setText("" + data.getTotalPoints());

            // Zero and positive values get an explicit plus sign, e.g. 5 shows "+5" and 0 shows
            // "+0". Negative values keep their own minus, e.g. -3 shows "-3".
            if (data.getTodayPoints() >= 0) {
                mTodayScoreTv.setText("+" + data.getTodayPoints());
            } else {
                mTodayScoreTv.setText("" + data.getTodayPoints());
            }
            //0 为vip  2 为非vip
            if (data.getStatus() == 0) {
                mRlIsVip.setVisibility(View.VISIBLE);
                mRlNoVip.setVisibility(View.INVISIBLE);
            } else if (data.getStatus() == 2) {
                mRlIsVip.setVisibility(View.INVISIBLE);
                mRlNoVip.setVisibility(View.VISIBLE);
            } else {
                mRlIsVip.setVisibility(View.INVISIBLE);
                mRlNoVip.setVisibility(View.VISIBLE);
            }
            // The status is stored as text, so readers of "status" must compare it against strings
            // like "0", not numbers.
            SharePreferenceUtil.put(getActivity(), "status", "" + data.getStatus());
        }
    }

    @Override
    public void searchInSuccess(YesOrNoAddIntegralEntity bean) {

    }

    @Override
    public void searchJuriSuccess(JurisdictionEntity bean) {

    }

    @Override
    public void MyMessageCountSuccess(MyMessageCountEntity bean) {
        // The badge shows only when something is unread. It is hidden again only from the message
        // entry in onClick.
        if (bean != null && bean.getValue() > 0) {
            mMyTvMessageCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void MyWxLoginSuccess(WXLoginEntity bean) {

    }

    @Override
    public void MyWxTokenSuccess(TokenCheckEntity bean) {

    }

    @Override
    public void onError(String error) {
        // Failures are only logged. Nothing on screen changes, so earlier values stay visible.
        LogUtil.d(error);
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onClick(View v) {
        // Many views register this listener but have no case here, so tapping them does nothing.
        switch (v.getId()) {
            // This id opens the message list, and the unread badge is cleared as soon as that
            // screen is started.
            case R.id.tv_my_vip:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                mMyTvMessageCount.setVisibility(View.GONE);
                break;
            case R.id.tv_my_order:
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.tv_collection_my:
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.tv_post_my:
                startActivity(new Intent(getActivity(), MyPostActivity.class));
                break;
            case R.id.tv_achievement:
                startActivity(new Intent(getActivity(), AchievementActivity.class));
                break;
            case R.id.tv_my_insurance:
                startActivity(new Intent(getActivity(), MyInsuranceActivity.class));
                break;
            case R.id.tv_opinion_my:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.tv_set_up:
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.tv_hetong:
                startActivity(new Intent(getActivity(), HeTongAvtivity.class));
                break;
            case R.id.tv_integral_explanation:
                startActivity(new Intent(getActivity(), IntegralExplainActivity.class));
                break;
        }
    }

    /**
     * 向下滚动
     */
    private void onScrollDown() {
        // This acts on the same static floating view as the scroll listener and does nothing while
        // it is null.
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 向上滚动
     */
    private void onScrollUp() {
        // This hides the shared floating view, which is the same effect the listener applies when
        // scrollY grows.
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.GONE);
        }
    }

}
