/*
 * Exercises the 我的 tab of MainActivity and the screens its entries open, against the server's JSON
 * state, which tests read for expected values and edit to set up each case. Each test that edits
 * that state first keeps a deep copy or the keys it changes and puts them back in a finally block,
 * so a failed assertion does not leak changed data into later tests. The helpers build a fresh
 * MainActivity for each opened screen, read RecyclerView rows after a short idle, and answer the
 * screens' picture pickers either with a real PNG file or with gallery URIs that yield no file
 * path.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.mdoel.LikeCollectionForwardingModel;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.DetailActivity;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.club.activity.ClickActivity;
import com.example.xcs_android_med.view.my.activity.AchievementActivity;
import com.example.xcs_android_med.view.my.activity.FeedBackActivity;
import com.example.xcs_android_med.view.my.activity.MessageActivity;
import com.example.xcs_android_med.view.my.activity.MessageCommentActivity;
import com.example.xcs_android_med.view.my.activity.MessageSystemActivity;
import com.example.xcs_android_med.view.my.activity.MyCollectionActivity;
import com.example.xcs_android_med.view.my.activity.MyInsuranceActivity;
import com.example.xcs_android_med.view.my.activity.MyPostActivity;
import com.example.xcs_android_med.view.my.activity.SetUpActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.IntSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J30 to J37: the 我的 tab and the screens its entries open. */
public class MyAreaTest extends AppTestCase {
    /**
     * The nickname myTab stores, and the name the tests add to or remove from the posts'
     * collectors lists.
     */
    private static final String ME = "学员小王";

    /** MainActivity on the 我的 tab, with the session a login stores. */
    private static MainActivity myTab() {
        // Stored before the activity is built, so the profile reads this nickname and phone when
        // it first shows.
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "NickName", ME);
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "Phone", "13800138000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_tab_main)).getTabAt(3).select();
        // Tab 3 is 我的; its fragment's views exist only after the switch, so wait for the name view
        // before handing the activity out.
        await(() -> main.findViewById(R.id.tv_my_name) != null);
        return main;
    }

    /** Clicks an entry of the 我的 tab and creates the screen that it opens. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        // Every call builds a new MainActivity; the screen is then taken from what the entry click
        // started.
        myTab().findViewById(entry).performClick();
        return started(screen);
    }

    private static View row(RecyclerView list, int position) {
        // Lets pending layout run first; findViewByPosition gives null for any position not laid
        // out, which is why callers scroll before reading far rows.
        idleFor(100);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the whole window, so ids in the activity's layout are found without a parent
        // view.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static int count(RecyclerView list) {
        // Reads 0 while no adapter is set, so polls can start before the screen attaches one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static JsonObject find(String array, String key, String value) {
        // Linear search that returns the first element whose key matches, or null when none does;
        // an element lacking the key makes get return null and the call throw.
        for (JsonElement e : server.state().getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Answers the picture picker that the screen opened with a small image in the cache dir. */
    private static void pick(Activity screen, String name) throws IOException {
        // Takes the intent the screen started for a result and requires it to be a pick request.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // Writes a 16×16 PNG, all black because a new TYPE_INT_RGB image is zero-filled, using the
        // host JVM's ImageIO.
        File image = new File(screen.getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", image);
        // Delivers RESULT_OK with the file's URI as data, as if the user had chosen it.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** Answers the picker with a gallery picture that gives no file path: row "1" has none, other ids no row. */
    private static void pickWithoutPath(Activity screen, String id) {
        // Each query returns a cursor with the requested columns: for id 1 one row whose single
        // cell is null, so it fits only a one-column projection; any other id yields an empty
        // cursor.
        ContentProvider gallery = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                if (uri.getLastPathSegment().equals("1")) rows.addRow(new Object[]{null});
                return rows;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String s, String[] args) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "gallery";
        gallery.attachInfo(screen, info);
        ShadowContentResolver.registerProviderInternal("gallery", gallery);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/" + id)));
    }

    private static View popup() {
        // Null when no popup has been shown yet, so polls can call this early.
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return latest == null ? null : latest.getContentView();
    }

    private static AlertDialog dialog() {
        // Casts the latest dialog; any other dialog type in front would throw ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog in front; its listener runs from the main looper. */
    private static void press(int button) {
        dialog().getButton(button).performClick();
        idleFor(10);
    }

    private static void awaitCount(IntSupplier count, int expected) {
        // Polls until the supplier returns exactly the expected value; overshooting never
        // satisfies it.
        await(() -> count.getAsInt() == expected);
    }

    /**
     * The score must equal the sum of every pointsLog change; changes of 10 and -3, for example,
     * would show "7".
     */
    @Test
    public void profileShowsPointsVipAndUnreadBadge() {
        int total = 0;
        for (JsonElement e : server.state().getAsJsonArray("pointsLog")) {
            total += e.getAsJsonObject().get("change").getAsInt();
        }
        MainActivity main = myTab();
        TextView score = main.findViewById(R.id.tv_score);
        String expected = "" + total;
        // The score arrives asynchronously, so poll for the expected text.
        await(() -> expected.equals(score.getText().toString()));
        assertEquals(ME, text(main, R.id.tv_my_name));
        assertEquals("13800138000", text(main, R.id.tv_my_phone));
        // The non-VIP block shows and the VIP one is hidden; by now the screen has also stored
        // status "2".
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rl_is_vip).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_no_vip).getVisibility());
        assertEquals("2", SharePreferenceUtil.get(main, "status", ""));

        ViewFlipper banner = main.findViewById(R.id.tv_banner);
        // Eight banner items; once the window is visible, idling just over three seconds must
        // advance the flipper from child 0 to child 1.
        assertEquals(8, banner.getChildCount());
        assertEquals(0, banner.getDisplayedChild());
        // Robolectric's window manager never tells the window that the app is visible; tell it.
        Object window = ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(window, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // A little over three seconds of main-looper time, enough for the one flip the next
        // assertions expect and not a second.
        idleFor(3100);
        assertEquals(1, banner.getDisplayedChild());
        assertEquals("可转债投资组合跟投组合更新", ((TextView) banner.getCurrentView()).getText().toString());

        View badge = main.findViewById(R.id.tv_message_count);
        // The unread badge appears once message data loads; opening the messages screen must hide
        // it.
        await(() -> badge.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tv_my_vip).performClick();
        started(MessageActivity.class);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Starts with every message read, then adds one unread comment, flag 1 on subject 3, and
     * follows it through the unread count, the comment list and the detail screen.
     */
    @Test
    public void messagesShowUnreadCountAndTheCommentList() {
        // A deep copy, so the finally block can restore the read flags and drop the added message.
        JsonArray before = server.state().getAsJsonArray("messages").deepCopy();
        for (JsonElement m : server.state().getAsJsonArray("messages")) {
            m.getAsJsonObject().addProperty("read", true);
        }
        MainActivity quiet = myTab();
        settle();
        // With everything read the badge stays GONE.
        assertEquals("nothing unread", View.GONE, quiet.findViewById(R.id.tv_message_count).getVisibility());
        JsonObject mine = new JsonObject();
        mine.addProperty("flag", 1);
        mine.addProperty("subjectId", "3");
        mine.addProperty("nickname", "小赵");
        mine.addProperty("content", "<p>说得对</p>");
        mine.addProperty("showDate", "2024-06-01");
        // mine is the same object the server holds, so the read flag set by opening the list is
        // seen on it below.
        server.state().getAsJsonArray("messages").add(mine);
        try {
            MessageActivity messages = open(R.id.tv_my_vip, MessageActivity.class);
            TextView comments = messages.findViewById(R.id.tv_comment_count);
            await(() -> comments.getVisibility() == View.VISIBLE);
            // Only the added comment is unread, so the count reads 1.
            assertEquals("1", comments.getText().toString());

            messages.findViewById(R.id.rl_co).performClick();
            // Clicking the entry clears the count before the list screen is even taken.
            assertEquals(View.GONE, comments.getVisibility());
            MessageCommentActivity list = started(MessageCommentActivity.class);
            RecyclerView rows = list.findViewById(R.id.rv_message_comment);
            // Waits for more than one row; the added comment is the last.
            await(() -> count(rows) > 1);
            View last = row(rows, count(rows) - 1);
            assertEquals("小赵", text(last, R.id.tv_message_type));
            // The <p> tags are stripped and the text is prefixed with [我的帖子].
            assertEquals("[我的帖子]说得对", text(last, R.id.tv_witch).trim());
            assertTrue(mine.get("read").getAsBoolean());
            last.performClick();
            assertEquals("3", started(DetailActivity.class).getIntent().getStringExtra("subjectId"));

            // The system message tells of the rejected post, and opens it.
            messages.findViewById(R.id.rl_sy).performClick();
            RecyclerView system = started(MessageSystemActivity.class).findViewById(R.id.rv_message_system);
            await(() -> count(system) == 1);
            row(system, 0).performClick();
            // The single system message points at post 8.
            assertEquals("8", started(DetailActivity.class).getIntent().getStringExtra("subjectId"));
        } finally {
            // add replaces the messages member with the copy taken at the start.
            server.state().add("messages", before);
        }
    }

    @Test
    public void collectedPostShowsInMyCollection() {
        // Post 5 starts outside ME's collection; after the model call below the screen must still
        // list it.
        JsonObject post = find("posts", "id", "5");
        JsonArray before = post.getAsJsonArray("collectors").deepCopy();
        post.getAsJsonArray("collectors").remove(new JsonPrimitive(ME));
        // blockingFirst waits for the first emission, so that request is done before the screen
        // loads.
        LikeCollectionForwardingModel.getInstance().getClubData(2L, 5L, 9L).blockingFirst();
        try {
            MyCollectionActivity screen = open(R.id.tv_collection_my, MyCollectionActivity.class);
            RecyclerView rows = screen.findViewById(R.id.rv_my_collection);
            await(() -> count(rows) >= 2);
            View found = null;
            for (int i = 0; i < count(rows); i++) {
                // Scans every row and keeps the last whose content contains the phrase; row is
                // called a second time to get the match.
                if (text(row(rows, i), R.id.tv_content).contains("看任职年限与回撤")) {
                    found = row(rows, i);
                }
            }
            assertNotNull(found);
            assertEquals("张老师 理财规划师", text(found, R.id.tv_name));
            // The click target is rl_collection inside the row, not the row itself.
            found.findViewById(R.id.rl_collection).performClick();
            assertEquals("5", started(DetailActivity.class).getIntent().getStringExtra("subjectId"));
        } finally {
            post.add("collectors", before);
        }
    }

    /**
     * Makes ME collect every post, so paging has enough rows to fill more than one page.
     */
    @Test
    public void collectionOutlivesAFailedPageAndScrollsWhileRefreshing() {
        JsonArray posts = server.state().getAsJsonArray("posts");
        JsonArray before = posts.deepCopy();
        posts.forEach(p -> p.getAsJsonObject().getAsJsonArray("collectors").add(ME));
        JsonObject first = posts.get(0).getAsJsonObject();
        try {
            MyCollectionActivity screen = open(R.id.tv_collection_my, MyCollectionActivity.class);
            RecyclerView rows = screen.findViewById(R.id.rv_my_collection);
            SmartRefreshLayout sml = screen.findViewById(R.id.sml_collection);
            // The first page holds five rows.
            awaitCount(() -> count(rows), 5);
            // While the first post has no collectors member, one load-more runs; the layout must
            // still reach LoadFinish and then return to None.
            JsonElement collectors = first.remove("collectors");
            sml.autoLoadMore();
            // Each poll also idles 50 ms so the layout's animations can advance.
            await(() -> { idleFor(50); return sml.getState() == RefreshState.LoadFinish; });
            await(() -> { idleFor(50); return sml.getState() == RefreshState.None; });
            // With the member back, the next load-more adds three rows, 5 + 3 = 8.
            first.add("collectors", collectors);
            sml.autoLoadMore();
            await(() -> { idleFor(50); return count(rows) == 8; });

            rows.scrollBy(0, 5000);
            // onRefresh is invoked through the private listener field while the list is scrolled
            // far down, then the list scrolls back; the refresh must reset it to the first five
            // rows.
            ReflectionHelpers.<OnRefreshListener>getField(sml, "mRefreshListener").onRefresh(sml);
            rows.scrollBy(0, -5000);
            awaitCount(() -> count(rows), 5);
        } finally {
            // Only collectors is restored, by index, which relies on the posts array keeping its
            // order.
            for (int i = 0; i < posts.size(); i++) {
                posts.get(i).getAsJsonObject().add("collectors", before.get(i).getAsJsonObject().get("collectors"));
            }
        }
    }

    @Test
    public void rejectedPostIsEditedAndResentWithAPicture() throws IOException {
        // Post 8 and a copy of it with id 9 and other text make two rejected rows.
        JsonObject post = find("posts", "id", "8");
        JsonObject before = post.deepCopy();
        JsonObject second = post.deepCopy();
        second.addProperty("id", 9);
        second.addProperty("content", "<p>第二篇心得</p>");
        server.state().getAsJsonArray("posts").add(second);
        try {
            MyPostActivity screen = open(R.id.tv_post_my, MyPostActivity.class);
            RecyclerView rows = screen.findViewById(R.id.rv_reject);
            await(() -> count(rows) == 2);
            assertEquals("刚开始学理财，记账很重要。", text(row(rows, 0), R.id.tv_post_content).trim());
            // Clicking a row opens the edit popup, prefilled with the post's raw HTML content.
            row(rows, 0).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View pop = popup.getContentView();
            EditText edit = pop.findViewById(R.id.ed_comment_r);
            assertEquals("<p>刚开始学理财，记账很重要。</p>", edit.getText().toString());

            // 256 copies of 字, one over the limit: refused with a toast, the popup stays open and
            // the post is still isReviewed 2.
            edit.setText(new String(new char[256]).replace('\0', '字'));
            pop.findViewById(R.id.tv_send_comment).performClick();
            assertEquals("最多输入255个字", toast());
            assertTrue(popup.isShowing());
            assertEquals(2, post.get("isReviewed").getAsInt());

            pop.findViewById(R.id.iv_check).performClick();
            // A gallery id with no row gives no path, so the upload fails with a toast.
            pickWithoutPath(screen, "2");
            assertEquals("上传失败", toast());
            pop.findViewById(R.id.iv_check).performClick();
            pick(screen, "post");
            RecyclerView pictures = pop.findViewById(R.id.rv_comment_pic);
            // The real picture shows as one thumbnail in the popup.
            awaitCount(() -> count(pictures), 1);
            edit.setText("记账三个月，存下了第一笔钱。");
            pop.findViewById(R.id.tv_send_comment).performClick();
            // Sending closes the popup at once; the server update comes later, setting isReviewed
            // to 0 with the new text and one URL under files/.
            assertFalse(popup.isShowing());
            await(() -> post.get("isReviewed").getAsInt() == 0);
            assertEquals("记账三个月，存下了第一笔钱。", post.get("content").getAsString());
            assertEquals(1, post.getAsJsonArray("mediaUrl").size());
            assertTrue(post.getAsJsonArray("mediaUrl").get(0).getAsString().startsWith(server.url() + "files/"));

            // The next post's popup starts from its own text and no pictures.
            row(rows, 1).performClick();
            // Sent unchanged, so the second post keeps its HTML text and gets no pictures, showing
            // nothing carries over from the first popup.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_send_comment).performClick();
            await(() -> second.get("isReviewed").getAsInt() == 0);
            assertEquals("<p>第二篇心得</p>", second.get("content").getAsString());
            assertEquals(0, second.getAsJsonArray("mediaUrl").size());
        } finally {
            // remove matches by equals, so the added copy goes; the first post gets back only the
            // three keys the test changed.
            server.state().getAsJsonArray("posts").remove(second);
            for (String key : new String[]{"content", "isReviewed", "mediaUrl"}) {
                post.add(key, before.get(key));
            }
        }
    }

    @Test
    public void achievementsShowEarnedAndLockedCertificates() {
        // Earns h31 and drops f2 from the honours map.
        JsonObject honours = server.state().getAsJsonObject("honours");
        JsonObject before = honours.deepCopy();
        honours.addProperty("h31", "2024-05-01 10:00");
        honours.remove("f2");
        try {
            AchievementActivity screen = open(R.id.tv_achievement, AchievementActivity.class);
            RecyclerView courses = screen.findViewById(R.id.rv_achievement);
            // Three courses are listed.
            await(() -> count(courses) == 3);
            View course = row(courses, 1);
            // One of this course's two honours earned gives (1/2).
            assertEquals("保险实战训练营(1/2)", text(course, R.id.tv_course));
            RecyclerView grid = course.findViewById(R.id.rv_achievment);
            View earned = row(grid, 0);
            View locked = row(grid, 1);
            // The earned cell shows only the date part of the timestamp.
            assertEquals("2024-05-01获得", text(earned, R.id.tv_achievment_child));
            assertEquals("未获得", text(locked, R.id.tv_achievment_child));
            // The locked cell shows the lock icon and only toasts when clicked.
            assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_suo).getVisibility());
            locked.performClick();
            assertEquals("暂未获得该成就", toast());
            // The locked cell, recycled for the earned honour, no longer looks locked.
            ((RecyclerView.Adapter) grid.getAdapter()).onBindViewHolder(grid.getChildViewHolder(locked), 0);
            // Rebinding the locked holder at position 0 must undo every locked look: lock and
            // background GONE, text colour back to 0xFF333333.
            assertEquals(View.GONE, locked.findViewById(R.id.iv_suo).getVisibility());
            assertEquals(View.GONE, locked.findViewById(R.id.iv_background_ah).getVisibility());
            assertEquals(0xFF333333, ((TextView) locked.findViewById(R.id.tv_achievment_child)).getCurrentTextColor());
            earned.performClick();
            // The earned cell opens ClickActivity with that honour's certificate image URL.
            assertEquals(server.url() + "img/certificate-h31.png", started(ClickActivity.class).getIntent().getStringExtra("url"));
        } finally {
            // h31 is removed first, then each saved key is put back, which restores f2.
            honours.remove("h31");
            before.entrySet().forEach(e -> honours.add(e.getKey(), e.getValue()));
        }
    }

    @Test
    public void insuranceShowsPoliciesAndMembersAreAddedEditedDeleted() {
        JsonArray family = server.state().getAsJsonArray("family");
        JsonArray before = family.deepCopy();
        try {
            MyInsuranceActivity screen = open(R.id.tv_my_insurance, MyInsuranceActivity.class);
            TextView adviser = screen.findViewById(R.id.tv_adviser);
            await(() -> adviser.getText().toString().startsWith("专属顾问"));
            assertEquals("专属顾问：李老师  13900139000", adviser.getText().toString());
            LinearLayout policies = screen.findViewById(R.id.ll_policy);
            assertEquals(2, policies.getChildCount());
            assertEquals("终身重疾险", text(policies.getChildAt(0), R.id.tv_product_name));

            RecyclerView members = screen.findViewById(R.id.rv_family);
            // One cell more than the family entries: the last cell adds a member.
            int shown = family.size() + 1;
            awaitCount(() -> count(members), shown);
            assertEquals("王小明", text(row(members, 0), R.id.tv_name_family));
            assertEquals("本人", text(row(members, 0), R.id.tv_relationship));

            // Scroll first so the last cell is laid out and row can find it.
            members.scrollToPosition(shown - 1);
            row(members, shown - 1).performClick();
            // An empty name is refused with a toast.
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("请输入成员姓名", toast());

            row(members, shown - 1).performClick();
            ((EditText) dialog().findViewById(R.id.ed_family_name)).setText("王小妹");
            ((EditText) dialog().findViewById(R.id.ed_family_birthday)).setText("2020-01-01");
            ((RadioGroup) dialog().findViewById(R.id.rg_family_sex)).check(R.id.rb_female);
            ((RadioGroup) dialog().findViewById(R.id.rg_family_relation)).check(R.id.rb_relation_child);
            press(DialogInterface.BUTTON_POSITIVE);
            // Saving adds a member, so the count grows by one and the add cell moves one position
            // down.
            awaitCount(() -> count(members), shown + 1);
            JsonObject added = find("family", "name", "王小妹");
            // The child radio choice is sent as relation 3 and shown as 子女 in the cell that held
            // the add cell before.
            assertEquals(3, added.get("relation").getAsInt());
            members.scrollToPosition(shown - 1);
            assertEquals("子女", text(row(members, shown - 1), R.id.tv_relationship));
            assertTrue("the former add cell shows the member", row(members, shown - 1).findViewById(R.id.tv_name_family).isShown());

            // Reopening that cell edits the member, with the dialog prefilled from its name,
            // birthday and sex.
            row(members, shown - 1).performClick();
            EditText name = dialog().findViewById(R.id.ed_family_name);
            assertEquals("王小妹", name.getText().toString());
            assertEquals("2020-01-01", ((EditText) dialog().findViewById(R.id.ed_family_birthday)).getText().toString());
            assertEquals(R.id.rb_female, ((RadioGroup) dialog().findViewById(R.id.rg_family_sex)).getCheckedRadioButtonId());
            name.setText("王小美");
            press(DialogInterface.BUTTON_POSITIVE);
            await(() -> "王小美".equals(text(row(members, shown - 1), R.id.tv_name_family)));
            assertEquals("王小美", added.get("name").getAsString());
            // Female is sent as sex 2, and the birthday survives the edit unchanged.
            assertEquals(2, added.get("sex").getAsInt());
            assertEquals("2020-01-01", added.get("birthday").getAsString());

            row(members, shown - 1).performClick();
            // The neutral button deletes the member, returning the count to where it started.
            press(DialogInterface.BUTTON_NEUTRAL);
            awaitCount(() -> count(members), shown);
            assertEquals(null, find("family", "name", "王小美"));
        } finally {
            server.state().add("family", before);
        }
    }

    /**
     * Submitting is refused for empty text, for 256 characters, and again once the text is
     * cleared; only then are pictures and a valid text tried.
     */
    @Test
    public void feedbackRefusesEmptyLongAndAFourthPictureThenSendsPictures() throws IOException {
        FeedBackActivity screen = open(R.id.tv_opinion_my, FeedBackActivity.class);
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还未输入反馈内容", toast());
        EditText content = screen.findViewById(R.id.ed_content);
        content.setText(new String(new char[256]).replace('\0', '字'));
        // The counter shows the length over the 255 limit, here 256/255.
        assertEquals("256/255", text(screen, R.id.tv_content_count));
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("最多输入255字", toast());
        content.setText("");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还未输入反馈内容", toast());
        assertFalse(screen.isFinishing());

        RecyclerView pictures = screen.findViewById(R.id.rv_show_pic);
        // Each of three picks must add one thumbnail; n is an effectively final copy of i for the
        // lambda.
        for (int i = 1; i <= 3; i++) {
            screen.findViewById(R.id.iv_photo).performClick();
            pick(screen, "feedback" + i);
            int n = i;
            awaitCount(() -> count(pictures), n);
        }
        screen.findViewById(R.id.iv_photo).performClick();
        pick(screen, "feedback4");
        // A fourth pick is refused with a toast and the list stays at three.
        await(() -> "最多上传三张图片".equals(toast()));
        assertEquals(3, count(pictures));

        content.setText("希望增加夜间模式");
        screen.findViewById(R.id.tv_submit).performClick();
        // The screen finishes at once on submit; the success toast comes later.
        assertTrue(screen.isFinishing());
        await(() -> "反馈成功".equals(toast()));
        JsonArray feedback = server.state().getAsJsonArray("feedback");
        // The newest feedback entry holds the content and the three uploaded URLs under files/.
        JsonObject sent = feedback.get(feedback.size() - 1).getAsJsonObject();
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals(3, sent.getAsJsonArray("imageUrl").size());
        assertTrue(sent.getAsJsonArray("imageUrl").get(2).getAsString().startsWith(server.url() + "files/"));
    }

    @Test
    public void feedbackPictureWithoutAFilePathIsReadFromItsContent() throws IOException {
        FeedBackActivity screen = open(R.id.tv_opinion_my, FeedBackActivity.class);
        // Id 1 gives a row whose path is null, id 2 no row at all; both must fail the upload.
        for (String id : new String[]{"1", "2"}) {
            screen.findViewById(R.id.iv_photo).performClick();
            pickWithoutPath(screen, id);
            assertEquals("上传失败", toast());
            // Clears toasts so the second pass cannot pass on the first pass's toast.
            ShadowToast.reset();
        }
        File image = new File(screen.getCacheDir(), "gallery.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", image);
        // This URI is outside the gallery authority; the stream registered for it carries the
        // PNG's bytes, and reading them must yield one picture.
        Uri uri = Uri.parse("content://com.example.gallery/3");
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new FileInputStream(image));
        screen.findViewById(R.id.iv_photo).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        awaitCount(() -> count(screen.findViewById(R.id.rv_show_pic)), 1);
    }

    @Test
    public void settingsChecksTheVersion() {
        // The version data the check reads, restored whole afterwards.
        JsonObject version = server.state().getAsJsonObject("version");
        JsonObject before = version.deepCopy();
        try {
            SetUpActivity screen = open(R.id.tv_set_up, SetUpActivity.class);
            assertEquals("当前版本：1", text(screen, R.id.tv_current_version));
            screen.findViewById(R.id.tv_check_update).performClick();
            // With the served version equal to the current one, the check only toasts.
            await(() -> "已是最新版本".equals(toast()));

            // A higher versionNumber with updateType 1 brings up the update popup with its close
            // icon GONE.
            version.addProperty("versionNumber", 2);
            version.addProperty("updateType", 1);
            screen.findViewById(R.id.tv_check_update).performClick();
            await(() -> popup() != null && popup().findViewById(R.id.tv_update_now) != null);
            View pop = popup();
            assertEquals(View.GONE, pop.findViewById(R.id.iv_shut).getVisibility());
            // Update now queues a download and reports it in a toast.
            pop.findViewById(R.id.tv_update_now).performClick();
            assertEquals("已添加下载任务到通知栏，可点击查看", toast());
        } finally {
            server.state().add("version", before);
        }
    }
}
