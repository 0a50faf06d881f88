/*
 * Builds a course detail screen. The header image, title and summary come from the launching
 * Intent, and below them a two-page ViewPager holds a catalogue fragment and a notes fragment,
 * both given the course id. When the CourseCataloguePresenter delivers a LessonDetailEntity,
 * searchSuccess overwrites the header with server values. getLayoutId, initViews and
 * createPresenter are the overrides supplied to BaseMvpActivity. The remaining
 * CourseCatalogueContract callbacks are empty or only log.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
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
import com.example.xcs_android_med.view.learningcenter.fragment.CourseCatalogueFragment;
import com.example.xcs_android_med.view.learningcenter.fragment.CourseNotesFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for CourseCataloguePresenter. It fills only the header callback and leaves
 * the sign and final-test callbacks unused on this screen.
 */
public class LessonDetailActivity extends BaseMvpActivity<LessonDetailActivity, CourseCataloguePresenter> implements CourseCatalogueContract.CourseCatalogueView {


    private TextView mBackChoiceTv;
    private View mChoiceView;
    private TabLayout mLessonTab;
    private ViewPager mLessonVp;
    private TabLayout.Tab tabAt1;
    private TabLayout.Tab tabAt2;
    private TextView mTvLessonTitle;
    private TextView mTvLessonIntroduce;
    private ImageView mLessonTu;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_detail;
    }


    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        Intent intent = getIntent();
        // Extra keys must match those the launching code puts in; a missing extra arrives here as
        // null.
        String courseId = intent.getStringExtra("courseId");
        String image = intent.getStringExtra("imageSmall");
        String name = intent.getStringExtra("NameNew");
        String summary = intent.getStringExtra("Summary");

        mBackChoiceTv = findViewById(R.id.tv_back_choice);
        mChoiceView = findViewById(R.id.view_choice);
        mLessonTab = findViewById(R.id.tab_lesson);
        mLessonVp = findViewById(R.id.vp_lesson);
        mLessonTu = findViewById(R.id.lesson_tu);
        mTvLessonTitle = findViewById(R.id.tv_lesson_title);
        mTvLessonIntroduce = findViewById(R.id.tv_lesson_introduce);

        Glide.with(LessonDetailActivity.this).load(image).into(mLessonTu);
        mTvLessonTitle.setText(name);
        mTvLessonIntroduce.setText(summary);


        //点击事件
        mBackChoiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both fragments are created once and kept in this list, so the adapter hands out these
        // same instances instead of building new ones per position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CourseCatalogueFragment());
        fragments.add(new CourseNotesFragment());

        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        // Both pages receive the same courseId argument and so load data for the same course.
        fragments.get(0).setArguments(bundle);
        fragments.get(1).setArguments(bundle);


        // getItem indexes the prebuilt list and getCount is its size, so valid positions are
        // exactly 0 and 1.
        mLessonVp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {

                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only delegates to the default state-saving behaviour.
                super.destroyItem(container, position, object);
            }
        });

        // Tabs exist only after this call has populated them from the adapter, so getTabAt must
        // come after it; before it, getTabAt would return null.
        mLessonTab.setupWithViewPager(mLessonVp);
        tabAt1 = mLessonTab.getTabAt(0);
        tabAt2 = mLessonTab.getTabAt(1);


        // The adapter supplies no page titles, so the texts are set by index. Index 0 pairs with
        // the catalogue fragment and 1 with the notes fragment; reordering the fragment list means
        // swapping these too.
        tabAt1.setText("课程目录");
        tabAt2.setText("课程笔记");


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
    public void onError(String errorMsg) {
        // Errors are only logged. The header keeps whatever the Intent supplied.
        Log.e("error", "onError: " + errorMsg);


    }

    @Override
    protected CourseCataloguePresenter createPresenter() {
        // The presenter comes from CourseCataloguePresenter.getInstance(), not a fresh object per
        // activity.
        return CourseCataloguePresenter.getInstance();
    }

    @Override
    public void searchSuccess(LessonDetailEntity lessonDetailEntity) {

        // Assumes getData() is non-null. It replaces the Intent-supplied image, title and summary
        // with the server's values.
        Glide.with(LessonDetailActivity.this).load(lessonDetailEntity.getData().getCourseImage()).into(mLessonTu);
        mTvLessonTitle.setText(lessonDetailEntity.getData().getName());
        mTvLessonIntroduce.setText(lessonDetailEntity.getData().getSummary());


    }

    /**
     * Sign and final-test results are ignored on this screen.
     */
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

    }
}
