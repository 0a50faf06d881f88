/*
 * Robolectric tests walk the points mall against the fake server: the mall list under the club
 * tab, product detail, the exchange page, the delivery-address list and editor, the points-rules
 * pages and my orders. tab() builds a fresh MainActivity on a given bottom tab, mall() goes on to
 * the mall sub-tab and waits for every good to be shown, and exchangePage() opens the exchange for
 * the first product, the one shown at 200 points. Expected counts are read from server.state(),
 * and any orders, points-log entries, addresses or routes a test adds or replaces are removed or
 * put back in finally blocks. One test reaches the server's route map by reflection to capture a
 * request body.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.view.AddAddressActivity;
import com.example.xcs_android_med.view.CommodityDetailActivity;
import com.example.xcs_android_med.view.EditAddressActivity;
import com.example.xcs_android_med.view.ExchangeActivity;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.club.activity.JiFenShuoMingActivity;
import com.example.xcs_android_med.view.my.activity.IntegralExplainActivity;
import com.example.xcs_android_med.view.my.activity.MyOrderActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** J23 to J28: the points mall, product detail, exchange, delivery addresses, points rules, my orders. */
public class PointsMallTest extends AppTestCase {

    /**
     * Each call builds a new MainActivity; index 1 leads to the club page with the mall, index 3
     * to the page holding the score, orders and points explanation.
     */
    private static MainActivity tab(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_tab_main)).getTabAt(index).select();
        return main;
    }

    /** The list once it shows n rows, laid out through the window. */
    private static RecyclerView rows(Activity screen, int id, int n) {
        RecyclerView list = screen.findViewById(id);
        await(() -> {
            idleFor(50);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() > 0;
        });
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this is only
        // used after rows() has waited.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView mall() {
        MainActivity main = tab(1);
        ((TabLayout) main.findViewById(R.id.tab_club)).getTabAt(2).select();
        // Expecting the full size of the server's goods array means the list must show every good
        // at once.
        return rows(main, R.id.rv_pointsmall, server.state().getAsJsonArray("goods").size());
    }

    /** The exchange page as the mall list's 兑换 button opens it, for the first product. */
    private static ExchangeActivity exchangePage() {
        row(mall(), 0, R.id.tv_club_pointmall_exchange).performClick();
        return started(ExchangeActivity.class);
    }

    private static int points() {
        MainActivity main = tab(3);
        // The VIP banner ending in 到期 is taken as the sign the profile has loaded, before the
        // score is parsed as an integer.
        await(() -> text(main, R.id.tv_vip_banner).endsWith("到期"));
        return Integer.parseInt(text(main, R.id.tv_score));
    }

    @Test
    public void mallListsGoodsAndOpensTheirDetail() {
        RecyclerView list = mall();
        assertEquals("理财笔记本", ((TextView) row(list, 0, R.id.tv_club_pointmall_food_name)).getText().toString());
        assertEquals("200积分", ((TextView) row(list, 0, R.id.tv_club_pointmall_point)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CommodityDetailActivity detail = started(CommodityDetailActivity.class);
        await(() -> text(detail, R.id.tv_club_commdity_detail_name).equals("保温杯"));
        assertEquals("1500积分", text(detail, R.id.tv_club_commdity_detail_integral));
        assertEquals("304不锈钢保温杯", text(detail, R.id.tv_club_commdity_detail_descriable));
        // 1/1 means the product detail shows a single picture.
        assertEquals("1/1", text(detail, R.id.tv_page));

        detail.findViewById(R.id.tv_club_commdity_excahnge_now).performClick();
        ExchangeActivity exchange = started(ExchangeActivity.class);
        assertEquals("保温杯", text(exchange, R.id.tv_detail_name));
        assertEquals("1500分", text(exchange, R.id.tv_detail_use_integral));
    }

    @Test
    public void aFailedRefreshEndsItsSpinnerLeavesNoStaleRowsAndThePullAfterLoads() {
        RecyclerView list = mall();
        int shown = list.getChildCount();
        SmartRefreshLayout sml = list.getRootView().findViewById(R.id.sml_pointmall);
        // A load-more is run to its end first so the layout is idle before the failing refresh.
        sml.autoLoadMore();
        await(() -> { idleFor(100); return sml.getState() == RefreshState.None; });
        // The base-class helper is given the goods key, the refresh layout and the condition for
        // the spinner having stopped.
        refreshWithout("goods", sml, () -> sml.getState() == RefreshState.None);
        // After the failed refresh no rows of the earlier load may remain.
        assertEquals(0, list.getChildCount());
        sml.autoRefresh();
        // A later pull must bring back the same number of rows shown before.
        await(() -> { idleFor(100); return list.getChildCount() == shown; });
    }

    @Test
    public void exchangeNeedsAnAddressAndEnoughPointsThenSpendsThemAndShowsTheOrder() {
        // The starting score sets how many units are needed to overspend, so it is read before the
        // exchange.
        int before = points();
        JsonArray orders = server.state().getAsJsonArray("orders");
        int orderCount = orders.size();
        ExchangeActivity exchange = exchangePage();
        exchange.findViewById(R.id.tv_detail_confirm).performClick();
        assertEquals("未选择收货地址", toast());

        // Choosing an address closes this page and opens a new one that shows the address.
        exchange.findViewById(R.id.ll_detail_address).performClick();
        EditAddressActivity addresses = started(EditAddressActivity.class);
        // The exchange page is already finishing, so the address choice comes back on a newly
        // started exchange page.
        assertTrue(exchange.isFinishing());
        RecyclerView list = rows(addresses, R.id.rv_edit_address, server.state().getAsJsonArray("addresses").size());
        row(list, 0, R.id.rb_one).performClick();
        assertTrue(addresses.isFinishing());
        ExchangeActivity chosen = started(ExchangeActivity.class);
        assertEquals("王小明  13800138000", text(chosen, R.id.tv_name_phone));

        // The first product costs 200 points a unit, and the later 400分 check implies the quantity
        // starts at one; clicking plus more - 1 times sets the quantity to more, whose cost 200 ×
        // (before / 200 + 1) always exceeds before. With 500 points, more is 3 and 600 points are
        // asked for.
        int more = before / 200 + 1;
        for (int i = 1; i < more; i++) {
            chosen.findViewById(R.id.iv_detail_plush).performClick();
        }
        chosen.findViewById(R.id.tv_detail_confirm).performClick();
        await(() -> "积分不足".equals(toast()));
        assertFalse(chosen.isFinishing());

        // more - 2 clicks on minus bring the quantity down to two, 400 points, so the score must
        // be at least 400 for the exchange to succeed.
        for (int i = 2; i < more; i++) {
            chosen.findViewById(R.id.iv_detail_reduce).performClick();
        }
        assertEquals("400分", text(chosen, R.id.tv_detail_use_integral));
        chosen.findViewById(R.id.tv_detail_confirm).performClick();
        await(chosen::isFinishing);
        assertEquals("兑换成功", toast());
        try {
            assertEquals(before - 400, points());
            MainActivity my = tab(3);
            my.findViewById(R.id.tv_my_order).performClick();
            MyOrderActivity mine = started(MyOrderActivity.class);
            // The orders list is expected to hold at most five rows, with the new order first, for
            // the 200-point notebook at quantity two.
            RecyclerView shown = rows(mine, R.id.rv_my_order, Math.min(5, orderCount + 1));
            assertEquals("理财笔记本", ((TextView) row(shown, 0, R.id.tv_order_name)).getText().toString());
            assertEquals("x2", ((TextView) row(shown, 0, R.id.tv_order_num)).getText().toString());
        } finally {
            // The exchange appended one order and one points-log entry, and both are dropped here
            // so the server state returns to its fixture.
            orders.remove(orders.size() - 1);
            JsonArray log = server.state().getAsJsonArray("pointsLog");
            log.remove(log.size() - 1);
        }
    }

    private static View withText(View view, String text) {
        // contentEquals compares with any CharSequence, so styled text still matches; the search
        // is depth first and returns the first match or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addressesAreAddedWithCheckedFieldsAndEdited() {
        exchangePage().findViewById(R.id.ll_detail_address).performClick();
        // The list is built through a controller from the intent the exchange page started, so the
        // test can later drive its lifecycle to make it reload.
        ActivityController<EditAddressActivity> controller = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        JsonArray kept = server.state().getAsJsonArray("addresses");
        int count = kept.size();
        rows(controller.get(), R.id.rv_edit_address, count);

        controller.get().findViewById(R.id.tv_new_add).performClick();
        AddAddressActivity add = started(AddAddressActivity.class);
        add.findViewById(R.id.tv_preservation).performClick();
        // Saving an empty form is refused with this toast.
        assertEquals("收货人或其他不能为空", toast());
        ((EditText) add.findViewById(R.id.ed_add_name)).setText("李四");
        ((EditText) add.findViewById(R.id.ed_add_phone)).setText("1390013900");
        ((EditText) add.findViewById(R.id.ed_add_detail_address)).setText("人民路2号");
        add.findViewById(R.id.provicen).performClick();
        // Confirming the region picker without moving it gives the first province, city and
        // district.
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
        assertEquals("北京市北京市东城区", text(add, R.id.provicen));
        add.findViewById(R.id.tv_preservation).performClick();
        // A ten-digit phone is refused and the page stays open.
        assertEquals("请输入正确的手机号", toast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.ed_add_phone)).setText("13900139000");
        add.findViewById(R.id.tv_preservation).performClick();
        assertTrue(add.isFinishing());
        await(() -> kept.size() == count + 1);
        // The new address is appended at the end, at index count.
        JsonObject added = kept.get(count).getAsJsonObject();
        try {
            assertEquals("李四", added.get("receiveName").getAsString());
            assertEquals("北京市北京市东城区", added.get("receiveAddress").getAsString());

            // Back on the list, which reloads, the new address is edited.
            controller.pause().stop().restart().resume();
            RecyclerView list = rows(controller.get(), R.id.rv_edit_address, count + 1);
            row(list, count, R.id.iv_change_address).performClick();
            AddAddressActivity refused = started(AddAddressActivity.class);
            ((EditText) refused.findViewById(R.id.ed_add_phone)).setText("12345");
            ((EditText) refused.findViewById(R.id.ed_add_detail_address)).setText("人民路9号");
            refused.findViewById(R.id.tv_preservation).performClick();
            // A phone of five digits is refused; settle lets any request that was sent finish
            // before the stored address is checked.
            settle();
            assertEquals("a refused update changes nothing", "人民路2号", added.get("detailedAddress").getAsString());

            row(list, count, R.id.iv_change_address).performClick();
            AddAddressActivity edit = started(AddAddressActivity.class);
            assertEquals("编辑地址", text(edit, R.id.tv_detail));
            assertEquals("李四", text(edit, R.id.ed_add_name));
            ((EditText) edit.findViewById(R.id.ed_add_detail_address)).setText("人民路3号");
            edit.findViewById(R.id.tv_preservation).performClick();
            await(() -> added.get("detailedAddress").getAsString().equals("人民路3号"));
            // Changing only the street leaves region and phone as they were stored.
            assertEquals("北京市北京市东城区", added.get("receiveAddress").getAsString());
            assertEquals("13900139000", added.get("receivePhone").getAsString());
        } finally {
            kept.remove(added);
        }
    }

    @Test
    public void aProductNoLongerThereOffersNoExchange() {
        // Id 999 matches no good in the fixture.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class).putExtra("id", "999");
        CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
        settle();
        detail.findViewById(R.id.tv_club_commdity_excahnge_now).performClick();
        // No activity may be started when the product could not be loaded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void editingOnlyTheRegionSendsTheShownFields() {
        // The server's backend holds a map from request path to handler, read here by reflection.
        Map<String, Function<JsonObject, Object>> routes = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "backend"), "routes");
        Function<JsonObject, Object> update = routes.get("integral/updateShippingAddress");
        JsonObject[] sent = new JsonObject[1];
        // The wrapper records the request body and still answers through the real handler; a
        // one-element array is used because the lambda can only capture effectively final
        // variables.
        routes.put("integral/updateShippingAddress", b -> update.apply(sent[0] = b));
        JsonObject address = server.state().getAsJsonArray("addresses").get(0).getAsJsonObject();
        // A deep copy keeps the address as it was, since the real handler may change the stored
        // object.
        JsonObject kept = address.deepCopy();
        try {
            exchangePage().findViewById(R.id.ll_detail_address).performClick();
            row(rows(started(EditAddressActivity.class), R.id.rv_edit_address, server.state().getAsJsonArray("addresses").size()), 0, R.id.iv_change_address).performClick();
            AddAddressActivity edit = started(AddAddressActivity.class);
            edit.findViewById(R.id.provicen).performClick();
            withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
            // Only the region was changed, so name, phone and street must be sent as the form
            // showed them, equal to the stored values.
            edit.findViewById(R.id.tv_preservation).performClick();
            await(() -> sent[0] != null);
            assertEquals(kept.get("receiveName"), sent[0].get("receiveName"));
            assertEquals(kept.get("receivePhone"), sent[0].get("receivePhone"));
            assertEquals(kept.get("detailedAddress"), sent[0].get("detailedAddress"));
        } finally {
            routes.put("integral/updateShippingAddress", update);
            // The real handler is put back and every saved field is written back onto the stored
            // address.
            kept.entrySet().forEach(e -> address.add(e.getKey(), e.getValue()));
        }
    }

    @Test
    public void pointsRulesPagesOpenAndClose() {
        exchangePage().findViewById(R.id.ll_address_instructions).performClick();
        JiFenShuoMingActivity rules = started(JiFenShuoMingActivity.class);
        // Both rules pages close through the same header view.
        rules.findViewById(R.id.tv_myoeder_name).performClick();
        assertTrue(rules.isFinishing());

        tab(3).findViewById(R.id.tv_integral_explanation).performClick();
        IntegralExplainActivity explain = started(IntegralExplainActivity.class);
        explain.findViewById(R.id.tv_myoeder_name).performClick();
        assertTrue(explain.isFinishing());
    }
}
