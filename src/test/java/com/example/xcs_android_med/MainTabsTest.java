/*
 * Checks that selecting each of MainActivity's four tabs moves the ViewPager to the same index,
 * shows the expected title and leaves the matching fragment as the one visible to the user.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.club.ClubFragment;
import com.example.xcs_android_med.view.finance.fragment.FinanceFragment;
import com.example.xcs_android_med.view.learningcenter.fragment.LearningCenterFragment;
import com.example.xcs_android_med.view.my.MyFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J5: the four areas behind MainActivity's tabs. */
public class MainTabsTest extends AppTestCase {

    @Test
    public void tabsSwitchBetweenTheFourAreas() {
        // Full setup so the TabLayout and ViewPager are wired before any tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tab_main);
        ViewPager pager = main.findViewById(R.id.vp_contains_main);
        Class<?>[] pages = {LearningCenterFragment.class, ClubFragment.class, FinanceFragment.class, MyFragment.class};
        String[] titles = {"学习", "俱乐部", "理财", "我的"};
        assertEquals(4, tabs.getTabCount());
        // Descending order makes each select a change of tab: the loop reaches tab 0 only after
        // having left it.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            settle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            // Takes the first fragment that is both user-visible and one of the four page classes;
            // get() throws if there is none, which fails the test.
            Fragment shown = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getUserVisibleHint() && Arrays.asList(pages).contains(f.getClass())).findFirst().get();
            assertTrue(shown.getClass().getName(), pages[i].isInstance(shown));
        }
    }
}
