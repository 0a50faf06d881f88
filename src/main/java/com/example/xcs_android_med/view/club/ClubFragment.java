/*
 * Club tab that hosts three child pages (circle home, financial sharing, points mall) in a
 * ViewPager linked to a TabLayout. onCreateView inflates the layout and calls initInitialization,
 * which builds the pages, sets the adapter, connects the tabs and then names them.
 */
package com.example.xcs_android_med.view.club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.view.club.fragment.ClubHomeFragment;
import com.example.xcs_android_med.view.club.fragment.FinancialSharingFragment;
import com.example.xcs_android_med.view.club.fragment.PointsMallFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ClubFragment extends Fragment {
    private TabLayout mTabClub;
    private ViewPager mVpClub;
    private TabLayout.Tab tabAt3;
    private TabLayout.Tab tabAt2;
    private TabLayout.Tab tabAt1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 将布局文件转化成View对象
        View view = inflater.inflate(R.layout.fragment_club, container, false);
        //初始化
        initInitialization(view);
        return view;
    }

    private void initInitialization(View view) {
        //从布局文件中获取导航栏
        mTabClub = view.findViewById(R.id.tab_club);

        //从布局文件中获取滑动页面栏
        mVpClub = view.findViewById(R.id.vp_club);

        //创建管理集合
        List<Fragment> fragments = new ArrayList<>();
        // List order fixes the page order and must match the tab titles set at the end: index 0 is
        // the circle, 1 is financial sharing, 2 is the points mall.
        fragments.add(new ClubHomeFragment());
        fragments.add(new FinancialSharingFragment());
        fragments.add(new PointsMallFragment());

        // The child fragment manager ties the pages to this fragment's lifecycle; getItem returns
        // the instances kept in the list rather than creating new ones.
        mVpClub.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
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
                super.destroyItem(container, position, object);
            }
        });

        //设置TabLayout和ViewPager进行关联
        mTabClub.setupWithViewPager(mVpClub);
        // setupWithViewPager builds one tab per adapter page, and this adapter supplies no page
        // titles, so the titles are set afterwards here. The three getTabAt calls return tabs only
        // because the list holds three pages.
        tabAt1 = mTabClub.getTabAt(0);
        tabAt2 = mTabClub.getTabAt(1);
        tabAt3 = mTabClub.getTabAt(2);

        tabAt1.setText("圈子");
        tabAt2.setText("理财分享");
        tabAt3.setText("积分商城");
    }
}
