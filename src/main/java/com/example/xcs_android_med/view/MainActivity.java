/*
 * Main screen with four fragment pages in a view pager, linked to a tab layout. onCreate sets the
 * layout and asks for dark status bar icons. initViews then builds the fragments, hands them to a
 * state pager adapter and ties the tabs to the pager. A tab listener swaps each tab's icon between
 * its selected and unselected drawable, and the first tab starts selected.
 */
package com.example.xcs_android_med.view;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.view.club.ClubFragment;
import com.example.xcs_android_med.view.finance.fragment.FinanceFragment;
import com.example.xcs_android_med.view.learningcenter.fragment.LearningCenterFragment;
import com.example.xcs_android_med.view.my.MyFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：学习、俱乐部、理财、我的四个页面
 */
public class MainActivity extends AppCompatActivity {

    //TabLayout控件
    private TabLayout mTlTabMain;
    //ViewPaper控件
    private ViewPager mVpContainsMain;
    /**
     * Tab icons by page: _one marks an unselected tab, _two the selected one. The finance page has
     * no icon pair, so its tab shows its text alone.
     */
    private final int[] unSelectedIcons = {R.drawable.index_one, R.drawable.club_one, 0, R.drawable.pointsmall_one};
    /**
     * Indexed by tab position in the same way as unSelectedIcons.
     */
    private final int[] selectedIcons = {R.drawable.index_two, R.drawable.club_two, 0, R.drawable.pointsmall_two};
    /**
     * The loop below walks this array and calls getTabAt for each index, so it may not hold more
     * entries than the adapter has pages (four).
     */
    private final String[] titles = {"学习", "俱乐部", "理财", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        initViews();
    }

    private void initViews() {
        mVpContainsMain = findViewById(R.id.vp_contains_main);
        mTlTabMain = findViewById(R.id.tl_tab_main);
        //获取Fragment
        final List<Fragment> fragments = new ArrayList<>();
        // The order of this list fixes each page's position, and that order must match titles and
        // both icon arrays.
        fragments.add(new LearningCenterFragment());
        fragments.add(new ClubFragment());
        fragments.add(new FinanceFragment());
        fragments.add(new MyFragment());

        //创建适配器
        mVpContainsMain.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The same fragment instances from the captured list are returned for their
                // positions.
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
        // This rebuilds the tabs from the adapter, one per page, so titles and icons are set after.
        mTlTabMain.setupWithViewPager(mVpContainsMain);
        // Tab 0 shows the pager's first page and starts selected, so it gets its selected icon;
        // the others start unselected. At index 2 both arrays hold 0, so setTabIcon leaves that
        // tab without an icon.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTlTabMain.getTabAt(i);
            tab.setText(titles[i]);
            setTabIcon(tab, i == 0 ? selectedIcons[i] : unSelectedIcons[i]);
        }

        //给每个子view分别设置监听
        mTlTabMain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Looking icons up by tab position works because setupWithViewPager created the
                // tabs in page order.
                setTabIcon(tab, selectedIcons[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabIcon(tab, unSelectedIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabIcon(TabLayout.Tab tab, int icon) {
        // 0 stands for no drawable, so the tab keeps only its text.
        if (icon != 0) {
            tab.setIcon(getResources().getDrawable(icon));
        }
    }
}
