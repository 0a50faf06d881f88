/*
 * Runs the club home screen. When its view is created, it asks the presenter for the top titles,
 * the first page of club posts and the sign-in reward state. The presenter's answers come back
 * through the view callbacks, which append to the two shared lists and notify their adapters.
 * Pull-to-refresh clears both lists and reloads page 1, load-more requests the next page, and
 * onError rolls the page back if a load-more failed. A local broadcast redraws the post list, and
 * scrolling slides the floating view owned by StartLessonActivity out of sight or back into view.
 */
package com.example.xcs_android_med.view.club.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.ClubHomeContract;
import com.example.xcs_android_med.entity.ClubHomeEntity;
import com.example.xcs_android_med.entity.ClubHomeTopTitleEntity;
import com.example.xcs_android_med.entity.JifenIntegralEntity;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.presenter.ClubHomePresenter;
import com.example.xcs_android_med.utils.AnimationUtil;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.DetailActivity;
import com.example.xcs_android_med.view.club.adapter.ClubHomeAdapter;
import com.example.xcs_android_med.view.club.adapter.ClubTitleAdapter;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class ClubHomeFragment extends BaseFragment<ClubHomePresenter> implements ClubHomeContract.ClubHomeView {

    private RecyclerView mRvClubTop;
    private RecyclerView mRvClub;
    private ClubTitleAdapter clubTitleAdapter;
    private ClubHomeAdapter clubHomeAdapter;
    private ArrayList<ClubHomeTopTitleEntity.DataBean> titlesList;
    private ArrayList<ClubHomeEntity.DataBean> list;
    private View mOneView;
    private View mTwoView;
    private View mThreeView;
    private View mFourView;
    private TextView mTvTopOne;
    private TextView mTvTopTwo;
    private TextView mTvTopThree;
    private TextView mTvTopFour;
    private View mTvTopFive;
    private SmartRefreshLayout mSml;
    /**
     * The page number for club posts, starting at 1. Load-more adds one, refresh resets it to 1
     * and a failed load-more takes one away again.
     */
    private int page = 1;
    private int first = 0;
    private NestedScrollView nes;
    private TextView mJfTv;
    private PopupWindow popupWindow;
    private ImageView mLipingIv;
    private TextView mSuccessTv;
    private TextView mReceiveTv;
    private RelativeLayout mPopRl;
    /**
     * Set to 1 for a like click or 2 for a collection click just before the request is sent,
     * alongside currentPosition, which holds the clicked row.
     */
    private int operationType;
    private int currentPosition;
    private YesOrNoAddIntegralEntity entities;
    /**
     * Kept in a field so that onDestroyView unregisters the same receiver instance that
     * onActivityCreated registered.
     */
    private BroadcastReceiver refreshReceiver;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        // Issues three requests at once. Their results arrive later, in no fixed order, through
        // callbacks such as TopTitleSuccess and searchSuccess.
        mPresenter.getClubTopTitltData();
        mPresenter.getClubData(String.valueOf(page),0);
        ClubHomePresenter.getInstance().getYesOrNoIntegralData();
        initInitlation(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.CART_BROADCAST");
                // LocalBroadcastManager only delivers broadcasts sent inside this app. Only
                // intents with the CART_BROADCAST action and a "data" extra of exactly "refresh"
                // cause a redraw.
                localBroadcastManager.registerReceiver(refreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if ("refresh".equals(intent.getStringExtra("data"))) {
                            // Redraws rows from the list already held and does not fetch new data.
                            clubHomeAdapter.notifyDataSetChanged();
                        }
                    }
                }, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onActivityCreated. Without it the receiver would outlive the
        // view and still touch the adapter.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Builds the sign-in reward popup from bottom_dialog_main, dims the window behind it, and
     * claims the reward when the receive text is tapped.
     */
    private void showPop() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        View diaView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_main, null);
        // The starting size is nine elevenths of the screen using integer division: a width of
        // 1080 gives 1080 / 11 = 98, then 98 * 9 = 882. The width is replaced by MATCH_PARENT on
        // the next line.
        popupWindow = new PopupWindow(diaView, dm.widthPixels / 11 * 9, dm.heightPixels / 11 * 9);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //解决遮挡虚拟键盘
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //解决遮挡虚拟键盘
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setAnimationStyle(R.style.popwin_anim);
        mLipingIv = diaView.findViewById(R.id.iv_liping);
        mSuccessTv = diaView.findViewById(R.id.tv_success);
        mJfTv = diaView.findViewById(R.id.tv_jf);
        mReceiveTv = diaView.findViewById(R.id.tv_receive);
        mPopRl = diaView.findViewById(R.id.rl_pop);
        // The showAsDropDown overload that takes a gravity exists only from API 19 (KITKAT). On
        // older versions the popup is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        // Restores full window opacity when the popup closes, undoing the 0.5 dim set just below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        backgroundAlpha(0.5f);

        mReceiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the claim with argument 0 and then closes the popup. Closing runs the
                // dismiss listener, which removes the dim.
                ClubHomePresenter.getInstance().getAddIntegralData(0);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Wires up the views, the scroll and refresh listeners, and both adapters. The lists created
     * here are handed to the adapters by reference, so a later addAll followed by a notify is
     * enough to show new data.
     */
    private void initInitlation(View view) {
        mRvClub = view.findViewById(R.id.rv_club);
        mRvClubTop = view.findViewById(R.id.rv_top_club);
        mOneView = view.findViewById(R.id.view_one);
        mTwoView = view.findViewById(R.id.view_two);
        mSml = view.findViewById(R.id.sml);
        nes = view.findViewById(R.id.nes);
        nes.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 向下滑动
                if (scrollY>oldScrollY) {
                    Log.e("=====","下滑");
                    // floatView is a static field on StartLessonActivity that may not be set, so
                    // every use checks it for null first.
                    if (StartLessonActivity.floatView != null) {
                        StartLessonActivity.floatView.setAnimation(AnimationUtil.moveToViewBottom());
                        StartLessonActivity.floatView.setVisibility(View.GONE);
                    }
                }
                //向上滑动
                if (scrollY<oldScrollY) {
                    Log.e("=====","上滑");
                    if (StartLessonActivity.floatView != null) {
                        StartLessonActivity.floatView.setAnimation(AnimationUtil.moveToViewLocation());
                        StartLessonActivity.floatView.setVisibility(View.VISIBLE);
                    }
                }
                //滑动到顶部
                if (scrollY==0) {
                    Log.e("=====","滑倒顶部");
                }
                //滑到底部
                if (scrollY==v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()) {
                    Log.e("=====","滑倒底部");
                }
            }
        });

        mSml.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is appended to list by searchSuccess rather than replacing it.
                page = page+ 1;
                mPresenter.getClubData(String.valueOf(page),0);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both lists are emptied and their adapters notified before the reload starts, so
                // neither adapter binds a position that has just been removed.
                list.clear();
                titlesList.clear();
                clubHomeAdapter.notifyDataSetChanged();
                clubTitleAdapter.notifyDataSetChanged();
                page = 1;
                mPresenter.getClubData(String.valueOf(page),0);
                mPresenter.getClubTopTitltData();
            }
        });
        mSml.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSml.setRefreshFooter(new ClassicsFooter(getActivity()));
        titlesList = new ArrayList<>();
        clubTitleAdapter = new ClubTitleAdapter(getActivity(), titlesList);
        mRvClubTop.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvClubTop.setAdapter(clubTitleAdapter);
        clubTitleAdapter.notifyDataSetChanged();
        list = new ArrayList<>();
        clubHomeAdapter = new ClubHomeAdapter(list, getActivity());
        mRvClub.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvClub.setItemAnimator(new DefaultItemAnimator());
        // A change duration of 0 makes notifyDataSetChanged redraw rows without a cross-fade.
        mRvClub.getItemAnimator().setChangeDuration(0);
        // RecyclerView throws an IllegalStateException if stable ids are switched on after the
        // adapter has observers, so this call must stay before setAdapter.
        clubHomeAdapter.setHasStableIds(true);
        mRvClub.setAdapter(clubHomeAdapter);
        clubHomeAdapter.notifyDataSetChanged();
        clubHomeAdapter.setOnLikeClickListener(new ClubHomeAdapter.onLikeClickListener() {
            @Override
            public void onLikeClickListener(int position, Long subjectId, Long userId, ClubHomeAdapter.ViewHolder holder) {
                // Records which row was liked and sets the operation to 1 before sending the
                // shared like/collection/forward request.
                currentPosition = position;
                operationType = 1;
                mPresenter.getLikeCollectionForwardingData(operationType, subjectId, userId);
            }
        });
        clubHomeAdapter.setOnCollectionClickListener(new ClubHomeAdapter.onCollectionClickListener() {
            @Override
            public void onClickListener(int position, Long subjectId, Long userId, ClubHomeAdapter.ViewHolder holder) {
                currentPosition = position;
                operationType = 2;
                mPresenter.getLikeCollectionForwardingData(operationType, subjectId, userId);
            }
        });
        // The status is read once, when the view is built. Only "0" opens the detail screen, and
        // any other value shows the VIP popup.
        final String status = (String) SharePreferenceUtil.get(getActivity(), "status", "share_data");
        clubHomeAdapter.setOnItemClickListener(new ClubHomeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (status.equals("0")) {
                    Intent intent = new Intent(getActivity(), DetailActivity.class);
                    // The ids and the type are passed as strings by concatenating them with an
                    // empty string.
                    intent.putExtra("subjectId", list.get(position).getCircleHomePageContentVO().getId() + "");
                    intent.putExtra("userId", list.get(position).getCircleHomePageContentVO().getUserId() + "");
                    intent.putExtra("type", 1 + "");
                    startActivity(intent);
                }else {
                    showVipPop();
                }
            }
        });
    }

    @Override
    public ClubHomePresenter initPresenter() {
        return ClubHomePresenter.getInstance();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void searchSuccess(ClubHomeEntity entity) {
        // A null data list leaves the posts unchanged, but the refresh and load-more spinners are
        // still stopped.
        if (entity.getData() != null) {
            list.addAll(entity.getData());
        }
        mSml.finishRefresh();
        mSml.finishLoadMore();
        clubHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void TopTitleSuccess(ClubHomeTopTitleEntity entity) {
        // The titles are appended only when the code equals the string "0". Any other code leaves
        // the title list as it is.
        if (entity.getCode().equals("0")) {
            titlesList.addAll(entity.getData());
            clubTitleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void searchInSuccess(JifenIntegralEntity entity) {
        // The reward popup opens only for a non-null entity whose data flag is true.
        if (entity!=null&&entity.isData()) {
            showPop();
        }
    }

    @Override
    public void addIntegral(YesOrNoAddIntegralEntity entities) {
        // A toast appears only on success. A failed claim shows nothing.
        if (entities.isSuccess()) {
            ToastUtil.showShort(getContext(), "签到成功");
        }
    }

    @Override
    public void CollectionSuccess(YesOrNoAddIntegralEntity entity) {
    }

    @Override
    public void YesNoSuccess(YesOrNoAddIntegralEntity entity) {
    }

    @Override
    public void onError(String error) {
        LogUtil.e(error);
        // A failed load-more asks for the same page next time.
        if (mSml.isLoading()) {
            page = page - 1;
        }
        // Both finish calls run whichever action is in progress, so neither spinner stays stuck
        // after an error.
        mSml.finishRefresh();
        mSml.finishLoadMore();
    }

    /**
     * Shows the VIP prompt from bottom_dialog_main_pop, sized to its content and centred over the
     * decor view. It uses the same dim and restore-on-dismiss steps as showPop.
     */
    private void showVipPop() {
        getResources().getDisplayMetrics();
        View diaView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_main_pop, null);
        // The popup takes the size of its layout.
        popupWindow = new PopupWindow(diaView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //解决遮挡虚拟键盘
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //解决遮挡虚拟键盘
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setAnimationStyle(R.style.popwin_anim);
        mLipingIv = diaView.findViewById(R.id.iv_liping);
        mSuccessTv = diaView.findViewById(R.id.tv_success);
        mJfTv = diaView.findViewById(R.id.tv_jf);
        mReceiveTv = diaView.findViewById(R.id.tv_receive);
        mPopRl = diaView.findViewById(R.id.rl_pop);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0,0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        backgroundAlpha(0.5f);

        mReceiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    //popupwindow显示的时候，背景变暗
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.5 makes it half transparent and 1
        // makes it fully opaque again.
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Hides the floating view at once, without animation, and does nothing when it is not set.
     */
    private void onScrollUp() {
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the floating view again at once, without animation, and does nothing when it is not
     * set.
     */
    private void onScrollDown() {
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.VISIBLE);
        }
    }
}
