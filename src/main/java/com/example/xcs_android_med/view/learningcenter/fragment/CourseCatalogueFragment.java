/*
 * Shows a course's lesson catalogue in a pull-to-refresh list and reacts to the presenter's
 * callbacks. initView reads the course id from the arguments and asks the presenter for the menu
 * list. searchSuccess appends the reply to the list the adapter holds, so a refresh clears that
 * list first. Rows with menu type 4 open the final test for the course. The fragment also drives
 * an audio bar through StartLessonActivity's static player, toggles that activity's static float
 * view as the list scrolls, and shows a centred popup over a dimmed window when the sign check
 * reports true.
 */
package com.example.xcs_android_med.view.learningcenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseFragment;
import com.example.xcs_android_med.contracts.CourseCatalogueContract;
import com.example.xcs_android_med.entity.FinalTestEntity;
import com.example.xcs_android_med.entity.FinalTestResultEntity;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.presenter.CourseCataloguePresenter;
import com.example.xcs_android_med.view.learningcenter.activity.FinalTestActivity;
import com.example.xcs_android_med.view.learningcenter.activity.MySignContrantActivity;
import com.example.xcs_android_med.view.learningcenter.activity.SignContranctActivity;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;
import com.example.xcs_android_med.view.learningcenter.adapter.CourseChildDetailAdapter;
import com.example.xcs_android_med.view.learningcenter.adapter.CourseDetailAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class CourseCatalogueFragment extends BaseFragment<CourseCataloguePresenter> implements CourseCatalogueContract.CourseCatalogueView {
    private PopupWindow popupWindow;
    private RecyclerView mRvLessonList;
    private StartLessonActivity context;
    private CourseDetailAdapter courseDetailAdapter;
    private CourseChildDetailAdapter courseChildDetailAdapter;
    /**
     * The list is shared with courseDetailAdapter and changed in place: it is cleared on refresh
     * and appended in searchSuccess, and the adapter is notified after each change. Replacing it
     * with a new instance would leave the adapter showing the old one.
     */
    private ArrayList<LessonDetailEntity.DataBean.MenuListBean> list;
    private ArrayList<LessonDetailEntity.DataBean.MenuListBean.SectionListBean> mList;
    private String idCardNum;
    /**
     * Questions from every searchFinalSuccess call are appended. Nothing in this class clears the
     * list.
     */
    private ArrayList<FinalTestEntity.DataBean.FinalExamQuestionsBean> finalExamQuestions = new ArrayList<>();
    private LessonDetailEntity lessonDetailEntity;
    /**
     * The choiceId seen by the previous refresh broadcast. It starts at 0 and decides which side
     * of the list the next broadcast rebinds.
     */
    private int currentPosition;
    private ImageView mIvNoData,mIvMusicShut,mIvMusicTu,mIvMusicPause,mIvMusicContinui;
    private AppCompatSeekBar mPb;
    private TextView mTvMusicTitle,mTvMusicTime,mTvMusicTimeLength;
    private RelativeLayout mRlMusic;
    private String courseId;
    private MediaPlayer mediaPlayer;
    private String realName;
    private SmartRefreshLayout mSmlCourse;
    /**
     * Kept in a field so onDestroyView unregisters the same instance that onActivityCreated
     * registered.
     */
    private BroadcastReceiver mLocalReceiver;

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_catalogue, container, false);
        Bundle arguments = getArguments();
        // Without arguments, courseId stays null and no request is made here. A later
        // pull-to-refresh passes that null id to the presenter.
        if (arguments!=null){
            courseId = arguments.getString("courseId");
            // This request goes out before initInitView builds list and the adapter, so
            // searchSuccess depends on the reply arriving after this method has returned.
            mPresenter.getClubData(courseId);//获取课程列表
        }
        initInitView(view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public CourseCataloguePresenter initPresenter() {
        return CourseCataloguePresenter.getInstance();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on every onActivityCreated and unregistered in onDestroyView. A local
        // broadcast carrying data "refresh" rebinds only some rows instead of the whole list.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only this exact action string is matched. A sender must use it and put the "refresh"
        // value under the "data" extra.
        intentFilter.addAction("android.intent.action");
        mLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                int position = intent.getIntExtra("position", 0);
                if ("refresh".equals(data)) {
                    // The second argument is an item count, not an end index. With currentPosition
                    // 2 and choiceId 5 this rebinds rows 0–4. With choiceId 5 and currentPosition
                    // 7 it rebinds rows 6 to the last.
                    if (courseDetailAdapter.choiceId >= currentPosition) {
                        courseDetailAdapter.notifyItemRangeChanged(0, courseDetailAdapter.choiceId);
                    } else {
                        courseDetailAdapter.notifyItemRangeChanged(courseDetailAdapter.choiceId + 1, list.size() - courseDetailAdapter.choiceId - 1);
                    }
                    // The chosen position is stored so the next broadcast compares against it.
                    currentPosition = courseDetailAdapter.choiceId;
                }
            }
        };
        localBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onActivityCreated. Otherwise the
        // receiver would keep pointing at this view's adapter after the view is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
    }


    private void initInitView(View view) {
        // Starts as an empty entity so the field is non-null until the first successful reply
        // replaces it.
        lessonDetailEntity = new LessonDetailEntity();
        mRvLessonList = view.findViewById(R.id.rv_lesson_list);
        mIvNoData = view.findViewById(R.id.iv_no_data);
        mRlMusic = view.findViewById(R.id.rl_music);
        mIvMusicShut = view.findViewById(R.id.iv_music_shut);
        mIvMusicTu = view.findViewById(R.id.iv_music_tu);
        mTvMusicTitle = view.findViewById(R.id.tv_music_title);
        mTvMusicTime = view.findViewById(R.id.tv_music_time);
        mPb = view.findViewById(R.id.pb);
        mTvMusicTimeLength = view.findViewById(R.id.tv_music_time_length);
        mIvMusicPause = view.findViewById(R.id.iv_music_pause);
        mIvMusicContinui = view.findViewById(R.id.iv_music_continui);
        mRlMusic = view.findViewById(R.id.rl_music);
        mSmlCourse = view.findViewById(R.id.sml_course);
        list = new ArrayList<>();
        courseDetailAdapter = new CourseDetailAdapter(list, getActivity());
        mRvLessonList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvLessonList.setAdapter(courseDetailAdapter);
        mRvLessonList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mRvLessonList.canScrollVertically(1)) {
                    } else if (!mRvLessonList.canScrollVertically(-1)) {
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical scroll since the last callback. A positive value hides the
                // float view, a negative value shows it, and zero leaves it unchanged.
                if (dy > 0) {
                    //向上滑动
                    onScrollUp();
                } else if (dy < 0) {
                    //向下滑动
                    onScrollDown();
                }
            }
        });
        courseDetailAdapter.setOnItemClickListener(new CourseDetailAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only rows with menu type 4 react to a tap. The course id is forwarded under the
                // "courseId" extra.
                if (list.get(position).getMenuType()==4){
                    Intent intent = new Intent(getActivity(), FinalTestActivity.class);
                    intent.putExtra("courseId", courseId);
                    startActivity(intent);
                }
            }
        });
        mSmlCourse.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the new request keeps searchSuccess, which only appends, from
                // duplicating rows.
                list.clear();
                courseDetailAdapter.notifyDataSetChanged();
                mPresenter.getClubData(courseId);
            }
        });
        mSmlCourse.setRefreshHeader(new ClassicsHeader(getActivity()));
        mIvMusicShut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling stop and then reset returns the shared static player to its idle state,
                // so it can be given a new source later. The audio bar is then hidden.
                StartLessonActivity.mediaPlayer.stop();
                StartLessonActivity.mediaPlayer.reset();
                mRlMusic.setVisibility(View.GONE);
            }
        });
        mIvMusicPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping mIvMusicPause starts playback, hides itself and shows mIvMusicContinui.
                // The two icons take turns between these two handlers.
                StartLessonActivity.mediaPlayer.start();
                mIvMusicPause.setVisibility(View.GONE);
                mIvMusicContinui.setVisibility(View.VISIBLE);
            }
        });
        mIvMusicContinui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping mIvMusicContinui pauses playback and swaps the icons back.
                StartLessonActivity.mediaPlayer.pause();
                mIvMusicPause.setVisibility(View.VISIBLE);
                mIvMusicContinui.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void searchSuccess(LessonDetailEntity detailEntity) {

        // Both a null data block and an empty menu list show the no-data image and hide the list
        // and the refresh layout.
        if (detailEntity.getData()==null||detailEntity.getData().getMenuList().size()==0){
            mRvLessonList.setVisibility(View.GONE);
            mIvNoData.setVisibility(View.VISIBLE);
            mSmlCourse.setVisibility(View.GONE);
        }else{
            // The reply is appended rather than replacing the list. onRefresh is what empties it
            // beforehand.
            list.addAll(detailEntity.getData().getMenuList());
            lessonDetailEntity = detailEntity;
            courseDetailAdapter.notifyDataSetChanged();
            // Ends the pull-to-refresh animation on success. onError ends it in the failed state
            // instead.
            mSmlCourse.finishRefresh();
            mRvLessonList.setVisibility(View.VISIBLE);
            mIvNoData.setVisibility(View.GONE);
            mSmlCourse.setVisibility(View.VISIBLE);
        }
    }


    private void showPop() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sign_contract, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a background drawable together with setOutsideTouchable(true), so that a
        // touch outside the popup can dismiss it.
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bitmapDrawable);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // On dismissal the window alpha goes back to 1.0, undoing the backgroundAlpha(0.5f) call
        // below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getActivity().getWindow().setAttributes(attributes);
            }
        });
        // Sets the activity window to half opacity while the popup is showing.
        backgroundAlpha(0.5f);
        TextView tv_sign_now = view.findViewById(R.id.tv_sign_now);
        TextView tv_sign = view.findViewById(R.id.tv_sign);
        SpannableString spannableString = new SpannableString("您购买的《基金投资训练营》+\n《保险实战训练营》还未签署合同，\n请签署合同后学习课程。");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FD9503"));
        // Colours characters from index 4 up to but not including 23. SPAN_INCLUSIVE_EXCLUSIVE
        // means text inserted at index 4 would take the colour and text inserted at 23 would not.
        spannableString.setSpan(colorSpan, 4, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.parseColor("#FFFFFF"));
        // Puts a white background behind the whole text.
        spannableString.setSpan(backgroundSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_sign.setText(spannableString);
        tv_sign_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens contract signing and then dismisses the popup, which fires the dismiss
                // listener that restores the window alpha.
                startActivity(new Intent(getActivity(), SignContranctActivity.class));
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void searchFinalSuccess(FinalTestEntity finalTestEntity) {
        // Questions are appended only when the reply carries a non-null list.
        if (finalTestEntity.getData().getFinalExamQuestions()!=null){
            finalExamQuestions.addAll(finalTestEntity.getData().getFinalExamQuestions());//获取作业列表信息
        }
    }

    @Override
    public void searchFinalResultSuccess(FinalTestResultEntity resultEntity) {

    }

    @Override
    public void searchGetSignSuccess(SignContranctEntity signContranctEntity) {
        // When isData is true, the signing popup is shown and the window behind it is dimmed. When
        // it is false, the presenter is asked for the already-signed contract.
        if (signContranctEntity.isData()){
            showPop();
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else {
            mPresenter.getSignContranctAlready();
        }
    }

    @Override
    public void searchMySignSuccess(MySignContrantEntity mySignContrantEntity) {
        Intent intent = new Intent(getActivity(), MySignContrantActivity.class);
        // The entity's data is passed to MySignContrantActivity under the "url" extra.
        intent.putExtra("url",mySignContrantEntity.getData());
        startActivity(intent);
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        // finishRefresh(false) stops the refresh header in its failed state. The list is left as
        // it is, which after a pull-to-refresh means empty, because onRefresh cleared it.
        mSmlCourse.finishRefresh(false);
    }

    /**
     * 屏幕亮暗度
     *
     * @param bgAlpha 值为0-1，1为不透明,0为全透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets alpha on the whole activity window. showPop passes 0.5 and the popup's dismiss
        // listener sets it back to 1.0.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    //向下滑动
    private void onScrollDown() {
        // floatView is a static field of StartLessonActivity and is checked for null before each
        // visibility change while scrolling.
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.VISIBLE);
        }
    }

    //向上滑动
    private void onScrollUp() {
        if (StartLessonActivity.floatView != null) {
            StartLessonActivity.floatView.setVisibility(View.GONE);
        }
    }


}
