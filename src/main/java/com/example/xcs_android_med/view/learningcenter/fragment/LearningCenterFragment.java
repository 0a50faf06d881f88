/*
 * Runs the learning-center tab: it shows the user's class, a refreshable course list and two
 * popups. The presenter fetches the data and answers through the StudyHomeView callbacks. Those
 * callbacks fill the shared list and adapter, store the current class in dataBean, and toggle the
 * class header. Loading is gated by two flags, isVisible and isViewCreated. The first network load
 * waits until both the view exists and the tab is visible. Both popups dim the activity window to
 * alpha 0.5 while shown, and their dismiss listeners restore it to 1.0.
 */
package com.example.xcs_android_med.view.learningcenter.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.StudyHomeContract;
import com.example.xcs_android_med.entity.ChoiceStartTime;
import com.example.xcs_android_med.entity.GetClassEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.entity.StudyHomeEntity;
import com.example.xcs_android_med.presenter.StudyHomePresenter;
import com.example.xcs_android_med.utils.DonwloadSaveImg;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.learningcenter.activity.ChoiceOpeningTimeActivity;
import com.example.xcs_android_med.view.learningcenter.activity.LessonDetailActivity;
import com.example.xcs_android_med.view.learningcenter.activity.MySignContrantActivity;
import com.example.xcs_android_med.view.learningcenter.activity.SignContranctActivity;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;
import com.example.xcs_android_med.view.learningcenter.adapter.LearningCenterAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

/**
 * Fragment that acts as the StudyHomeView for the StudyHomePresenter singleton, which BaseFragment
 * obtains through initPresenter.
 */
public class LearningCenterFragment extends BaseFragment<StudyHomePresenter> implements StudyHomeContract.StudyHomeView {
    private View view;
    private TextView mMyStudyMylessonTv;
    private TextView mMyStudyStarttimeTv;
    private TextView mMyStudyNameTv;
    private View mMyStudyView;
    private RecyclerView mStudyRv;
    private TextView mTvMyNoStudy;
    private TextView mTvAddClass;
    private ImageView mIvCheckTime;
    private LearningCenterAdapter learningCenterAdapter;
    private SmartRefreshLayout mSmlLearning;
    private ImageView mIvNoData;
    private RelativeLayout mPopRl;
    private PopupWindow popupWindow;
    private TextView mJfTv;
    private ImageView mIvAddTeacher;
    private TextView mTvTimeStudy;
    private ImageView mIvTeacherQrCode;
    private TextView mTvPreservation;
    /**
     * Backing data for learningCenterAdapter. searchSuccess appends to it, a pull-to-refresh
     * clears it, and item clicks index into it by adapter position.
     */
    private ArrayList<StudyHomeEntity.DataBean> list;
    private String classId;
    private String courseId;
    /**
     * Latest class returned by searchClassSuccess. showPop needs it to be non-null before it will
     * open, and the save-image button reads its QR code URL.
     */
    private GetClassEntity.DataBean dataBean;
    private TextView mTvTips;
    private ImageView mLipingIv;
    /**
     * Set after MySignContrantActivity is first launched, so later searchMySignSuccess callbacks
     * on this fragment instance do not open it again.
     */
    private boolean isSinged = false;
    private RelativeLayout rl;
    /**
     * Both flags must be true for lazyLoad to fetch data. isVisible comes from setUserVisibleHint
     * and isViewCreated from initView.
     */
    private boolean isVisible = false;
    private boolean isViewCreated = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is cached in the field, so a second initView call reuses it instead
        // of inflating again; initInitView still re-binds every view and builds a fresh list and
        // adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_study, container, false);
        }
        initInitView(view);
        isViewCreated = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Class data is requested on every resume; when lazyLoad also passes its gate, loadData
        // asks for it a second time.
        mPresenter.getClassData();
        lazyLoad();
    }

    /**
     * Loads only when the view exists and the tab is visible. For example, if
     * setUserVisibleHint(true) arrives before initView, this first call returns early, and the
     * later onResume call performs the load.
     */
    private void lazyLoad() {
        if (!isVisible || !isViewCreated) {
            return;
        }
        loadData();     //加载数据
        // 载入数据之后重置变量，不再初始化
        reset();
    }

    /**
     * Clearing both flags makes lazyLoad a no-op until initView and a visible hint set them again.
     */
    private void reset() {
        isViewCreated = false;
        isVisible = false;
    }

    private void loadData() {
        mPresenter.getSignContranct();
        mPresenter.getClubData();
        mPresenter.getClassData();
    }

    /**
     * 当前页面对用户是否可见
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers the gated load; becoming hidden only clears the flag.
        if (isVisibleToUser) {
            // 页面已经可见，需要加载数据
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    private void initInitView(View view) {
        mMyStudyMylessonTv = (TextView) view.findViewById(R.id.tv_my_study_mylesson);
        mMyStudyStarttimeTv = (TextView) view.findViewById(R.id.tv_my_study_starttime);
        mMyStudyNameTv = (TextView) view.findViewById(R.id.tv_my_study_name);
        mMyStudyView = view.findViewById(R.id.view_my_study);
        mStudyRv = (RecyclerView) view.findViewById(R.id.rv_study);
        mTvMyNoStudy = (TextView) view.findViewById(R.id.tv_my_no_study);
        mTvAddClass = (TextView) view.findViewById(R.id.tv_add_class);
        mIvCheckTime = (ImageView) view.findViewById(R.id.iv_check_time);
        mSmlLearning = (SmartRefreshLayout) view.findViewById(R.id.sml_learning);
        mIvNoData = (ImageView) view.findViewById(R.id.iv_no_data);
        rl = (RelativeLayout) view.findViewById(R.id.rl);

        // A new list is created here and passed straight to the new adapter. The field and the
        // adapter therefore always refer to the same list, which the callbacks below rely on.
        list = new ArrayList<>();
        learningCenterAdapter = new LearningCenterAdapter(list, getActivity());
        mStudyRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStudyRv.setAdapter(learningCenterAdapter);
        learningCenterAdapter.notifyDataSetChanged();

        mStudyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mStudyRv.canScrollVertically(1)) {
                    mStudyRv.canScrollVertically(-1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the content moved toward its end, which hides
                // StartLessonActivity's float view; a negative dy shows it again, and zero leaves
                // it unchanged.
                if (dy > 0) {
                    onScrollUp();//上滑
                } else if (dy < 0) {
                    onScrollDown();//下滑
                }
            }
        });

        mSmlLearning.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                // The list is emptied before refetching because searchSuccess appends rather than
                // replaces; otherwise each refresh would duplicate the items.
                list.clear();
                learningCenterAdapter.notifyDataSetChanged();
                mPresenter.getClubData();

            }

            // Loading more does nothing, so the list only grows through a refresh.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        mSmlLearning.setRefreshHeader(new ClassicsHeader(getActivity()));

        mTvMyNoStudy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // courseId is whatever the last searchClassSuccess stored; it is null if class
                // data has not arrived yet.
                Intent intent = new Intent(getActivity(), ChoiceOpeningTimeActivity.class);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });

        mTvAddClass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showPop();
            }
        });

        learningCenterAdapter.setOnItemClickListener(new LearningCenterAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int prosition, String value) {

                Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                // The position is used directly as an index into list, so the list must not change
                // between binding and the click.
                intent.putExtra("courseId", list.get(prosition).getCourseId());
                intent.putExtra("imageSmall", list.get(prosition).getImageSmall());
                intent.putExtra("NameNew", list.get(prosition).getNameNew());
                intent.putExtra("Summary", list.get(prosition).getSummary());
                startActivity(intent);
            }

        });

    }

    private void showPop() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_dialog_add_pop, null);
        // Integer division happens first; for example, 1080 / 11 * 9 gives 98 * 9 = 882 pixels.
        // The next two calls then replace this size with WRAP_CONTENT.
        popupWindow = new PopupWindow(contentView, dm.widthPixels / 11 * 9, dm.heightPixels / 11 * 9);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside-touchable and focusable, lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setAnimationStyle(R.style.popwin_anim);//设置动画
        final ImageView iv_teacher_qr_code = (ImageView) contentView.findViewById(R.id.iv_teacher_qr_code);
        TextView tv_preservation = (TextView) contentView.findViewById(R.id.tv_preservation);

        mIvAddTeacher = (ImageView) contentView.findViewById(R.id.iv_add_teacher);
        mTvTimeStudy = (TextView) contentView.findViewById(R.id.tv_time_study);
        mIvTeacherQrCode = (ImageView) contentView.findViewById(R.id.iv_teacher_qr_code);
        mTvTips = (TextView) contentView.findViewById(R.id.tv_tips);

        tv_preservation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                checkPermission();
                // The download starts straight after the permission check and does not wait for
                // the user to answer the permission request.
                DonwloadSaveImg.donwloadImg(getActivity(), dataBean.getTeacherQrCode());

            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Undoes the 0.5 dimming that backgroundAlpha applies when the popup is shown.
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });

        // The window is dimmed and the popup shown only when class data exists; otherwise only a
        // toast is shown, and the popup built above is never displayed.
        if (dataBean != null) {

            mTvTimeStudy.setText(dataBean.getCampPeriodName() + dataBean.getClassName() + "   " + dataBean.getLectureStartTime() + "开课");
            Glide.with(getActivity())
                    .load(dataBean.getTeacherQrCode())
                    .into(mIvTeacherQrCode);

            // Changing alpha on the activity window dims everything behind the popup, because the
            // popup draws in its own window.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        } else {

            ToastUtil.showShort(getActivity(), "您还未选择开课时间");
        }
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {

        // Changes the alpha of the hosting activity's whole window; 1.0 is fully opaque, and each
        // dismiss listener sets that value back.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public StudyHomePresenter initPresenter() {

        // The presenter is a shared singleton, so its lifetime is not tied to this fragment.
        return StudyHomePresenter.getInstance();
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void searchSuccess(StudyHomeEntity studyHomeEntity) {

        // A null or empty result finishes the refresh spinner and hides both the list and rl,
        // leaving only the no-data image visible.
        if (studyHomeEntity.getData() == null ||
                studyHomeEntity.getData().size() == 0) {

            mSmlLearning.finishRefresh();
            mIvNoData.setVisibility(View.VISIBLE);
            mStudyRv.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);

        } else {
            // New items are appended to the shared list. Only the refresh handler clears it first,
            // so a load without a refresh adds on top of existing rows.
            list.addAll(studyHomeEntity.getData());
            learningCenterAdapter.notifyDataSetChanged();
            mSmlLearning.finishRefresh();

            mIvNoData.setVisibility(View.GONE);
            mStudyRv.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void searchClassSuccess(GetClassEntity getClassEntity) {

        // A null data payload leaves the previous dataBean, ids and header state unchanged.
        if (getClassEntity.getData() != null) {
            dataBean = getClassEntity.getData();
            // Concatenating with an empty string turns the class id into a String.
            classId = dataBean.getClassId() + "";
            courseId = dataBean.getPackingClassId();
            // Chooses between two header states. With a chosen class, it shows the class line and
            // the add-class button. Without one, it shows the prompt, the choose-time link and the
            // check-time icon.
            if (dataBean.isHaveChooseClass()) {
                mMyStudyMylessonTv.setText("我的班级");
                mMyStudyStarttimeTv.setText(dataBean.getCampPeriodName() + dataBean.getClassName() + "   " + dataBean.getLectureStartTime() + "开课");
                mTvMyNoStudy.setVisibility(View.GONE);
                mMyStudyMylessonTv.setVisibility(View.VISIBLE);
                mMyStudyStarttimeTv.setVisibility(View.VISIBLE);

                mTvAddClass.setVisibility(View.VISIBLE);
                mIvCheckTime.setVisibility(View.GONE);
            } else {
                mMyStudyMylessonTv.setText("您尚未选择开课时间");
                mTvMyNoStudy.setVisibility(View.VISIBLE);
                mMyStudyMylessonTv.setVisibility(View.VISIBLE);
                mMyStudyStarttimeTv.setVisibility(View.GONE);

                mTvAddClass.setVisibility(View.GONE);
                mIvCheckTime.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void searchChoiceTimeSuccess(ChoiceStartTime choiceStartTime) {

    }

    private int REQUEST_PERMISSION_CODE;

    @Override
    public void searchGetSignSuccess(SignContranctEntity signContranctEntity) {

        // A true data flag opens the signing popup. Any other result, including a null entity,
        // asks the presenter for the user's existing signed-contract data instead.
        if (signContranctEntity != null && signContranctEntity.isData()) {

            showSignPop();
            // FLAG_DIM_BEHIND is added to the activity window on top of the alpha change that
            // showSignPop makes; the dismiss listener restores alpha but does not clear this flag.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mPresenter.getSignContranctAlready();
        }
    }


    @Override
    public void searchMySignSuccess(MySignContrantEntity mySignContrantEntity) {

        // A null data value or an earlier launch in this instance both skip opening the contract
        // page.
        if (mySignContrantEntity.getData() != null && !isSinged) {
            Intent intent = new Intent(getActivity(), MySignContrantActivity.class);
            intent.putExtra("url", mySignContrantEntity.getData());
            startActivity(intent);
            isSinged = true;
        }
    }

    @Override
    public void onError(String error) {

        // Stopping the refresh spinner here keeps a failed pull-to-refresh from spinning
        // indefinitely.
        mSmlLearning.finishRefresh();
        Log.e("tag", "onError: " + error);
    }

    private void showSignPop() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.sign_contract, null);
        // Reuses the popupWindow field, replacing any class popup reference stored there. With a
        // null background and no outside touch, this full-screen popup closes only through the
        // sign-now button.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);
        //点击外部popueWindow不消失
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });

        backgroundAlpha(0.5f);

        TextView signNow = (TextView) contentView.findViewById(R.id.tv_sign_now);
        TextView signNoNow = (TextView) contentView.findViewById(R.id.tv_sign);

        SpannableString sp = new SpannableString("您购买的《基金投资训练营》+\n《保险实战训练营》还未签署合同，\n请签署合同后学习课程。");

        // Colours characters 4 through 23 of the message; with INCLUSIVE_EXCLUSIVE, index 24 is
        // not coloured.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FD9503")), 4, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Applies a background colour to the full message, from index 0 to its length.
        sp.setSpan(new BackgroundColorSpan(Color.parseColor("#FFFFFF")), 0, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        signNoNow.setText(sp);

        signNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), SignContranctActivity.class));
                // The popup is dismissed after the signing activity is launched, and its dismiss
                // listener resets the window alpha.
                popupWindow.dismiss();
            }
        });
    }

    private void checkPermission() {
        int permission = ActivityCompat
                .checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When storage permission is missing, a toast is shown first if the system says to explain
        // why, and then the permission is requested. When it is already granted, a success toast
        // is shown.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getActivity(), "请开通相关权限，否则无法正常使用本应用！", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat
                    .requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PERMISSION_CODE);
        } else {
            Toast.makeText(getActivity(), "授权成功！", Toast.LENGTH_SHORT).show();
            Log.e("aaaaa", "checkPermission: 已经授权！");
        }
    }

    //上滑，则隐藏
    private void onScrollUp() {
        // floatView is a static field on StartLessonActivity, so it is checked for null before its
        // visibility is changed.
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.GONE);
        }
    }

    //下滑，则显示
    private void onScrollDown() {
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.VISIBLE);
        }
    }

}
