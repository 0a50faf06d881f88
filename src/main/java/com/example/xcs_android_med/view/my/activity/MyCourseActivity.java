/*
 * Hosts three fragments in a ViewPager with a TabLayout bound to it. Each tab's icon swaps between
 * a selected and an unselected drawable, and the chosen tab's label is written into the title
 * view. initViews builds the pager, the tabs and the toolbar. initListener then connects tab
 * selection to setTabSelectedState and setTabUnSelectedState, which pick a tab by its text, so
 * they only act on the three labels set in initViews. No presenter is created, so the TestView
 * callbacks do nothing.
 */
package com.example.xcs_android_med.view.my.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.TestContract;
import com.example.xcs_android_med.presenter.TestPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.club.ClubFragment;
import com.example.xcs_android_med.view.my.MyFragment;
import com.example.xcs_android_med.view.learningcenter.fragment.LearningCenterFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseMvpActivity<MainActivity, TestPresenter> implements TestContract.TestView {

    //TabLayout控件
    private TabLayout mTlTabMyCourse;
    //ViewPaper控件
    private ViewPager mVpContainsMyCourse;

    //声明所有子view
    private TabLayout.Tab tabAt1;
    private TabLayout.Tab tabAt2;
    private TabLayout.Tab tabAt3;
    /**
     * Filled by MyCourseActivity_ViewBinding, not by findViewById like the pager and the tab
     * layout.
     */
    @BindView(R.id.toolbar_my_course)
    Toolbar toolbarMyCourse;
    @BindView(R.id.title_my_course)
    TextView titleMyCourse;

    @Override
    protected void initListener() {
        //给每个子view分别设置监听
        mTlTabMyCourse.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //设置点击时候的状态
                setTabSelectedState(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //设置未点击的状态
                setTabUnSelectedState(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //TabLayout未被选中时的状态
    private void setTabUnSelectedState(TabLayout.Tab tab) {
        // The tab is matched by its text, which must equal one of the labels set in initViews; any
        // other text changes no icon.
        String unSelected = tab.getText().toString();
        if ("首页".equals(unSelected)) {
            tabAt1.setIcon(getResources().getDrawable(R.drawable.club_one));
        } else if ("学习".equals(unSelected)) {
            tabAt2.setIcon(getResources().getDrawable(R.drawable.index_one));
        } else if ("我的".equals(unSelected)) {
            tabAt3.setIcon(getResources().getDrawable(R.drawable.pointsmall_one));
        }
    }

    //TabLayout被选中时的状态
    private void setTabSelectedState(TabLayout.Tab tab) {
        String select = tab.getText().toString();
        // Example: selecting the tab labelled 学习 sets the title to 学习 and gives the second tab
        // index_two, while the tab left behind gets its _one icon back through
        // setTabUnSelectedState.
        if ("首页".equals(select)) {
            titleMyCourse.setText("首页");
            tabAt1.setIcon(getResources().getDrawable(R.drawable.club_two));
        } else if ("学习".equals(select)) {
            titleMyCourse.setText("学习");
            tabAt2.setIcon(getResources().getDrawable(R.drawable.index_two));
        } else if ("我的".equals(select)) {
            titleMyCourse.setText("我的");
            tabAt3.setIcon(getResources().getDrawable(R.drawable.pointsmall_two));
        }
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        //获取viewpaper控件
        mVpContainsMyCourse = (ViewPager) findViewById(R.id.vp_contains_my_course);
        //获取TabLayout控件
        mTlTabMyCourse = (TabLayout) findViewById(R.id.tl_tab_my_course);
        //获取Fragment
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ClubFragment());
        fragments.add(new LearningCenterFragment());
        fragments.add(new MyFragment());

        //创建适配器
        mVpContainsMyCourse.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        });
        // One tab is made per adapter page, so tabs 0 to 2 exist for the three fragments; the
        // getTabAt calls below rely on that.
        mTlTabMyCourse.setupWithViewPager(mVpContainsMyCourse);

        tabAt1 = mTlTabMyCourse.getTabAt(0);
        tabAt2 = mTlTabMyCourse.getTabAt(1);
        tabAt3 = mTlTabMyCourse.getTabAt(2);

        // toolbarMyCourse must already be bound when this runs, since it is not looked up here.
        setSupportActionBar(toolbarMyCourse);

        //给tab设置标题和图片
        tabAt1.setIcon(getResources().getDrawable(R.drawable.club_two));
        tabAt2.setIcon(getResources().getDrawable(R.drawable.index_one));
        tabAt3.setIcon(getResources().getDrawable(R.drawable.pointsmall_one));
        tabAt1.setText("首页");
        tabAt2.setText("学习");
        tabAt3.setText("我的");
    }

    @Override
    protected TestPresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void searchSuccess(String msg) {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course;
    }
}
