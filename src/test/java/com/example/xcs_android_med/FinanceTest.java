/*
 * Selects tab 2 of MainActivity's TabLayout, waits for two products and one index item, then
 * checks each product's name, description and badge, that a recycled row bound to the badged
 * product shows the badge, and the text of the index tile.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.view.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J29: the finance tab lists the stand-in's products and market indices. */
public class FinanceTest extends AppTestCase {

    @Test
    public void financeTabShowsProductsAndIndices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_tab_main)).getTabAt(2).select();
        RecyclerView products = main.findViewById(R.id.rv_finance);
        RecyclerView indices = main.findViewById(R.id.rv_market_index);
        // Both item counts are awaited together, then idleFor(100) lets the rows lay out, since
        // findViewByPosition returns null for a position with no laid-out view.
        await(() -> products.getAdapter().getItemCount() == 2 && indices.getAdapter().getItemCount() == 1);
        idleFor(100);

        View plain = products.getLayoutManager().findViewByPosition(0);
        View vip = products.getLayoutManager().findViewByPosition(1);
        assertEquals("稳健理财计划", text(plain, R.id.tv_index_name));
        assertEquals("年化参考3.5%，低风险", text(plain, R.id.tv_index_title));
        assertEquals(View.GONE, plain.findViewById(R.id.iv_zhuanxiang).getVisibility());
        assertEquals("指数增强组合", text(vip, R.id.tv_index_name));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_zhuanxiang).getVisibility());
        // The plain product's row, bound again to the VIP product as scrolling reuses it, shows the badge.
        products.getAdapter().bindViewHolder(products.getChildViewHolder(plain), 1);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.iv_zhuanxiang).getVisibility());

        // The single index item is one tile carrying fields for more than one index, read from the
        // same view.
        View tiles = indices.getLayoutManager().findViewByPosition(0);
        assertEquals("上证指数", text(tiles, R.id.tv_index));
        assertEquals("3088.64", text(tiles, R.id.tv_index_number));
        // The change and the percentage share one TextView with no separator: "+12.35" followed by
        // "+0.40%".
        assertEquals("+12.35+0.40%", text(tiles, R.id.tv_index_shu));
        assertEquals("中小板指", text(tiles, R.id.tv_index_six));
        assertEquals("6102.77", text(tiles, R.id.tv_index_number_six));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
