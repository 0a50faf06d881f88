/*
 * Robolectric tests of the club tab against the test server. They cover the feed and carousel with
 * paging, failed requests, the refresh broadcast after the screen is gone, the daily sign-in
 * popup, likes and collections in lists and in a post, the VIP gate, paged and threaded comments
 * with pictures, the author's page, the full-screen picture and the financial-sharing tab. Helpers
 * poll the main looper until a laid-out row or a popup window shows given text, and the tests read
 * and edit the server's JSON state directly. Each test that changes that state restores it in a
 * finally block so later tests see the same data.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.DetailActivity;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.club.activity.CircleDetailActivity;
import com.example.xcs_android_med.view.club.activity.ClickActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J15 to J22: the club feed, sign-in points, likes and collections, a post, its comments, the author's page, pictures. */
public class ClubTest extends AppTestCase {

    /**
     * The status preference is written before MainActivity is built so its screens read it. Under
     * "1" a feed post tap shows the VIP popup, and under "0" it opens the post. Tab index 1
     * selects the club tab.
     */
    private static MainActivity clubTab(String status) {
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "status", status);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_tab_main)).getTabAt(1).select();
        return main;
    }

    /** The laid-out row of a list whose given view's text contains the text. */
    private static View row(Activity screen, int list, int view, String text) {
        RecyclerView rv = screen.findViewById(list);
        // A one-element array lets the lambda hand the row back, since captured locals must be
        // effectively final.
        View[] found = new View[1];
        // Polls because rows exist only after the reply arrives and layout runs, with idleFor(20)
        // moving the looper clock on each round.
        await(() -> {
            idleFor(20);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // findViewHolderForAdapterPosition returns null for positions that are not laid
                // out, so only rows on screen can match.
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder != null && text(holder.itemView, view).contains(text)) {
                    found[0] = holder.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int count(Activity screen, int list) {
        // Counts adapter items, including rows that are not laid out, unlike getChildCount, which
        // counts only attached child views.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks up a post by id in the server's posts array and fails the test with that id when it is
     * absent.
     */
    private static JsonObject post(int id) {
        for (JsonElement p : server.state().getAsJsonArray("posts")) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) {
                return p.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static boolean mine(int post, String field) {
        // True when the current user's nickName is in the post's array. For example, mine(3,
        // "likes") turns true once a like on post 3 reaches the server.
        return post(post).getAsJsonArray(field).contains(server.state().getAsJsonObject("user").get("nickName"));
    }

    /** The window of a popup showing over the screen whose view with this id holds the text, or null. */
    private static View popup(Activity screen, int id, String text) {
        // Robolectric's window manager lists every attached root view. The activity's own decor
        // view is skipped so that only popup windows can match.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (root != screen.getWindow().getDecorView() && root.findViewById(id) != null && text(root, id).contains(text)) {
                return root;
            }
        }
        return null;
    }

    /**
     * The popup is looked up once more after the wait because the lambda cannot return it.
     */
    private static View awaitPopup(Activity screen, int id, String text) {
        await(() -> {
            idleFor(50);
            return popup(screen, id, text) != null;
        });
        return popup(screen, id, text);
    }

    /** The detail screen that a tap on a feed post's text opens. */
    private static DetailActivity openPost(String content) {
        // clubTab("0") opens posts directly, and the tap goes to the text view because that is the
        // view the test uses to open a post.
        row(clubTab("0"), R.id.rv_club, R.id.tv_content, content).findViewById(R.id.tv_content).performClick();
        DetailActivity detail = started(DetailActivity.class);
        // The author line filled in shows that the detail reply has been bound.
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).contains("老师"));
        return detail;
    }

    @Test
    public void feedShowsCarouselAndPagesWithRefreshAndLoadMore() {
        MainActivity main = clubTab("0");
        // The carousel and the feed are awaited separately because each fills from its own
        // request.
        row(main, R.id.rv_top_club, R.id.tv_top_one, "重疾险怎么选");
        row(main, R.id.rv_club, R.id.tv_content, "本周市场震荡上行");
        // The first page gives five feed rows and two carousel rows.
        await(() -> count(main, R.id.rv_club) == 5 && count(main, R.id.rv_top_club) == 2);
        SmartRefreshLayout sml = main.findViewById(R.id.sml);
        sml.autoLoadMore();
        row(main, R.id.rv_club, R.id.tv_content, "医疗险加意外险");
        // The load-more page adds exactly one row, for six in all.
        assertEquals(6, count(main, R.id.rv_club));
        idleFor(1000);
        sml.autoRefresh();
        // After a pull the counts drop back to five and two, so a refresh replaces rows instead of
        // appending them.
        await(() -> {
            idleFor(50);
            return count(main, R.id.rv_club) == 5 && count(main, R.id.rv_top_club) == 2;
        });
    }

    @Test
    public void aFailedFeedRequestEndsItsSpinnerLosesNoPageAndLeavesNoStaleRows() {
        MainActivity main = clubTab("0");
        await(() -> count(main, R.id.rv_club) == 5);
        SmartRefreshLayout sml = main.findViewById(R.id.sml);
        RecyclerView feed = main.findViewById(R.id.rv_club);
        // A pull has ended when the layout is back at RefreshState.None, whether its request
        // worked or failed.
        Runnable ended = () -> await(() -> { idleFor(100); return sml.getState() == RefreshState.None; });
        // Without the posts entry the server cannot answer the feed request, so this load-more
        // fails. The entry is put back even if the wait times out.
        JsonElement posts = server.state().remove("posts");
        try {
            sml.autoLoadMore();
            ended.run();
        } finally {
            server.state().add("posts", posts);
        }
        // After the failure, a new load-more still reaches the second page's post, so the failed
        // request did not use up a page number.
        sml.autoLoadMore();
        row(main, R.id.rv_club, R.id.tv_content, "医疗险加意外险");
        ended.run();
        refreshWithout("posts", sml, () -> sml.getState() == RefreshState.None);
        // After a failed refresh no rows remain on screen, so posts from before the pull are not
        // left showing.
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void aClosedFeedNoLongerTakesTheRefreshBroadcast() {
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "status", "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tl_tab_main)).getTabAt(1).select();
        row(controller.get(), R.id.rv_club, R.id.tv_content, "申购费");
        settle();
        RecyclerView feed = controller.get().findViewById(R.id.rv_club);
        // An array so the anonymous observer can set the flag.
        boolean[] redrawn = {false};
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        // The screen is destroyed first, so a receiver still registered would call onChanged on
        // the list's adapter when the broadcast arrives.
        controller.pause().stop().destroy();
        // The action and "refresh" extra are ones the feed must stop acting on once its screen is
        // gone.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("android.intent.action.CART_BROADCAST").putExtra("data", "refresh"));
        idleFor(100);
        assertFalse(redrawn[0]);
    }

    @Test
    public void dailySignInAddsPointsOnceADay() {
        // The log is copied deeply so the finally block can put back the exact original after the
        // test adds entries.
        JsonArray saved = server.state().getAsJsonArray("pointsLog").deepCopy();
        JsonArray log = new JsonArray();
        saved.forEach(e -> {
            // Keeps each entry except those dated today with integralDetail 0, so the launch below
            // offers the sign-in popup.
            if (!(e.getAsJsonObject().get("integralDetail").getAsInt() == 0 && e.getAsJsonObject().get("day").getAsString().equals(LocalDate.now().toString()))) {
                log.add(e.deepCopy());
            }
        });
        server.state().add("pointsLog", log);
        try {
            MainActivity main = clubTab("0");
            awaitPopup(main, R.id.tv_receive, "领取积分").findViewById(R.id.tv_receive).performClick();
            // The popup closes on the tap itself, before the server answers.
            assertNull(popup(main, R.id.tv_receive, "领取积分"));
            await(() -> "签到成功".equals(toast()));
            // The server appends to the array installed above, so its last element is the entry
            // the sign-in just added.
            JsonObject added = log.get(log.size() - 1).getAsJsonObject();
            assertEquals(server.state().get("signInPoints").getAsInt(), added.get("change").getAsInt());
            assertEquals(LocalDate.now().toString(), added.get("day").getAsString());

            // A second launch on the same day finds today's entry and shows no popup.
            MainActivity again = clubTab("0");
            settle();
            assertNull(popup(again, R.id.tv_receive, "领取积分"));
        } finally {
            server.state().add("pointsLog", saved);
        }
    }

    @Test
    public void likeAndCollectInTheFeedAndInAPost() {
        MainActivity main = clubTab("0");
        View item = row(main, R.id.rv_club, R.id.tv_content, "申购费");
        TextView love = item.findViewById(R.id.tv_club_love);
        TextView collect = item.findViewById(R.id.tv_club_collect);
        int likes = Integer.parseInt(love.getText().toString());
        int collections = Integer.parseInt(collect.getText().toString());
        love.performClick();
        // The count rises on the tap itself, and the server state is awaited separately.
        assertEquals(String.valueOf(likes + 1), love.getText().toString());
        await(() -> mine(3, "likes"));
        collect.performClick();
        assertEquals(String.valueOf(collections + 1), collect.getText().toString());
        await(() -> mine(3, "collectors"));
        // The list redrawn, as after a load-more, keeps the counts.
        ((RecyclerView) main.findViewById(R.id.rv_club)).getAdapter().notifyDataSetChanged();
        // The row is looked up again because notifyDataSetChanged rebinds the views.
        View redrawn = row(main, R.id.rv_club, R.id.tv_content, "申购费");
        assertEquals(String.valueOf(likes + 1), text(redrawn, R.id.tv_club_love));
        assertEquals(String.valueOf(collections + 1), text(redrawn, R.id.tv_club_collect));
        redrawn.findViewById(R.id.tv_club_love).performClick();
        redrawn.findViewById(R.id.tv_club_collect).performClick();
        // A second tap on each undoes it, and the like count is back to its starting value.
        assertEquals(String.valueOf(likes), text(redrawn, R.id.tv_club_love));
        await(() -> !mine(3, "likes") && !mine(3, "collectors"));

        // The detail opens with post 3 unliked and uncollected, since the feed just undid both.
        redrawn.findViewById(R.id.tv_content).performClick();
        DetailActivity detail = started(DetailActivity.class);
        TextView like = detail.findViewById(R.id.tv_like_detail);
        TextView collection = detail.findViewById(R.id.tv_collection_detail);
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).contains("老师"));
        assertEquals("点赞", like.getText().toString());
        assertEquals("收藏", collection.getText().toString());
        like.performClick();
        collection.performClick();
        // The labels change at once on the tap.
        assertEquals("已点赞", like.getText().toString());
        assertEquals("已收藏", collection.getText().toString());
        await(() -> mine(3, "likes") && mine(3, "collectors"));
        like.performClick();
        collection.performClick();
        await(() -> !mine(3, "likes") && !mine(3, "collectors"));
    }

    @Test
    public void postDetailBehindTheVipGateWithPagedComments() {
        // Status "1" gates posts: the tap starts nothing and shows the VIP popup instead.
        MainActivity main = clubTab("1");
        row(main, R.id.rv_club, R.id.tv_content, "先看保额").findViewById(R.id.tv_content).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(popup(main, R.id.tv_receive, "开通VIP") != null);

        // openPost rebuilds the main screen with status "0", so the same post now opens.
        DetailActivity vip = openPost("先看保额");
        assertEquals("保险顾问  李老师", text(vip.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(text(vip.getWindow().getDecorView(), R.id.tv_content).contains("先看保额"));

        // Adds six comments with ids 91 to 96 to post 5, so that its comment list needs a second
        // page.
        JsonArray comments = post(5).getAsJsonArray("comments");
        int before = comments.size();
        for (int i = 1; i <= 6; i++) {
            // Gson's lenient parser accepts the single quotes and bare keys.
            comments.add(new com.google.gson.JsonParser().parse("{id:'9" + i + "',commentType:1,publisherName:'读者" + i
                    + "',commentContent:'第" + i + "条',createdTime:'2024-05-21',commentImgs:[],subCommentList:[]}"));
        }
        try {
            DetailActivity detail = openPost("看任职年限");
            // The first page holds five comments, with the sixth added one among them. Load-more
            // brings in the first added one for six rows.
            row(detail, R.id.rv_detail_comment, R.id.tv_comment_content, "第6条");
            assertEquals(5, count(detail, R.id.rv_detail_comment));
            ((SmartRefreshLayout) detail.findViewById(R.id.sml_detail)).autoLoadMore();
            row(detail, R.id.rv_detail_comment, R.id.tv_comment_content, "第1条");
            assertEquals(6, count(detail, R.id.rv_detail_comment));
        } finally {
            // Removes only the entries past the original size, putting the list back as it was.
            while (comments.size() > before) {
                comments.remove(before);
            }
        }

        DetailActivity first = openPost("本周市场震荡上行");
        View thread = row(first, R.id.rv_detail_comment, R.id.tv_comment_content, "受教了");
        // A reply shows in the nested rv_comment_child list under the comment it answers.
        assertEquals("一起加油", text(((RecyclerView) thread.findViewById(R.id.rv_comment_child)).getChildAt(0), R.id.tv_comment_reply_content));
        // tv_admirer lists the likers' names, each followed by a dot.
        assertTrue(text(first.getWindow().getDecorView(), R.id.tv_admirer).startsWith("小李.小张."));

        // Liking and collecting leave the comments as they are.
        first.findViewById(R.id.tv_like_detail).performClick();
        first.findViewById(R.id.tv_collection_detail).performClick();
        await(() -> mine(1, "likes") && mine(1, "collectors"));
        settle();
        // The post still has two comments, so liking and collecting did not reload or duplicate
        // the list.
        assertEquals(2, count(first, R.id.rv_detail_comment));
        first.findViewById(R.id.tv_like_detail).performClick();
        first.findViewById(R.id.tv_collection_detail).performClick();
        await(() -> !mine(1, "likes") && !mine(1, "collectors"));
    }

    @Test
    public void commentWithUpToThreePicturesAndReplies() throws Exception {
        JsonArray comments = post(4).getAsJsonArray("comments");
        int before = comments.size();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 40x30 PNG in the cache directory gives the picker result a file to decode and
        // upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        try {
            // Tapping the comment button on a feed row opens the detail with the comment popup
            // already up.
            row(clubTab("0"), R.id.rv_club, R.id.tv_content, "保留好发票").findViewById(R.id.tv_club_comment).performClick();
            DetailActivity detail = started(DetailActivity.class);
            View pop = awaitPopup(detail, R.id.ed_comment_r, "");
            assertEquals("评论  保险顾问 李老师", text(pop, R.id.tv_asker));
            EditText input = pop.findViewById(R.id.ed_comment_r);
            pop.findViewById(R.id.tv_send_comment).performClick();
            assertEquals("您还未输入评论内容", toast());
            // 256 copies of one character, one more than the 255 the popup accepts.
            input.setText(new String(new char[256]).replace('\0', '字'));
            pop.findViewById(R.id.tv_send_comment).performClick();
            assertEquals("最多输入255个字", toast());
            // Neither refused send reached the server.
            assertEquals(before, comments.size());

            RecyclerView pictures = pop.findViewById(R.id.rv_comment_pic);
            // Four picks: each of the first three adds a thumbnail, and the fourth only shows the
            // limit toast.
            for (int i = 1; i <= 4; i++) {
                pop.findViewById(R.id.iv_check).performClick();
                Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
                assertEquals(Intent.ACTION_PICK, pick.getAction());
                // The picker's result is delivered through the activity as a file URI.
                shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                int shown = i;
                await(() -> shown == 4 ? "最多上传三张图片".equals(toast()) : pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == shown);
            }
            assertEquals(3, pictures.getAdapter().getItemCount());
            input.setText("好文，收藏了");
            pop.findViewById(R.id.tv_send_comment).performClick();
            // The popup closes on send, before the reply.
            assertNull(popup(detail, R.id.ed_comment_r, ""));
            await(() -> comments.size() == before + 1);
            JsonArray sent = comments.get(before).getAsJsonObject().getAsJsonArray("commentImgs");
            assertEquals(3, sent.size());
            // The pictures were uploaded before the comment, so it stores URLs under the server's
            // files/ path.
            assertTrue(sent.get(0).getAsString().startsWith(server.url() + "files/"));
            View mine = row(detail, R.id.rv_detail_comment, R.id.tv_comment_content, "好文，收藏了");
            // The posted comment's row shows all three pictures.
            await(() -> ((RecyclerView) mine.findViewById(R.id.rv_comment_picture)).getAdapter().getItemCount() == 3);

            // Tapping a comment row opens a reply popup addressed to that comment's publisher.
            mine.performClick();
            View reply = awaitPopup(detail, R.id.ed_comment_r, "");
            assertEquals("回复  学员小王", text(reply, R.id.tv_asker));
            reply.findViewById(R.id.iv_check).performClick();
            // Reply popups refuse pictures with a toast.
            assertEquals("暂不支持图片", toast());
            ((EditText) reply.findViewById(R.id.ed_comment_r)).setText("谢谢支持");
            reply.findViewById(R.id.tv_send_comment).performClick();
            JsonArray thread = comments.get(before).getAsJsonObject().getAsJsonArray("subCommentList");
            await(() -> thread.size() == 1);
            // The reply records the publisher of the comment it answers.
            assertEquals("学员小王", thread.get(0).getAsJsonObject().get("parentPublisherName").getAsString());

            View answer = row(detail, R.id.rv_detail_comment, R.id.tv_comment_content, "好文，收藏了");
            RecyclerView children = answer.findViewById(R.id.rv_comment_child);
            await(() -> children.getChildCount() == 1);
            // Replying to a reply gives the new entry the same parentId as the first reply, so
            // both stay under the top comment.
            children.getChildAt(0).findViewById(R.id.tv_comment_reply_content).performClick();
            View second = awaitPopup(detail, R.id.ed_comment_r, "");
            ((EditText) second.findViewById(R.id.ed_comment_r)).setText("再回复");
            second.findViewById(R.id.tv_send_comment).performClick();
            await(() -> thread.size() == 2);
            assertEquals(thread.get(0).getAsJsonObject().get("parentId"), thread.get(1).getAsJsonObject().get("parentId"));

            // After the replies, the bottom bar's 评论 comments on the post.
            detail.findViewById(R.id.ed_comment_release).performClick();
            // With no target chosen, the popup sends a top-level comment, making two new entries
            // on the post.
            View top = awaitPopup(detail, R.id.ed_comment_r, "");
            ((EditText) top.findViewById(R.id.ed_comment_r)).setText("顶");
            top.findViewById(R.id.tv_send_comment).performClick();
            await(() -> comments.size() == before + 2);
        } finally {
            while (comments.size() > before) {
                comments.remove(before);
            }
        }
    }

    @Test
    public void pictureFromAContentUriWithNoPathIsAttached() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        row(clubTab("0"), R.id.rv_club, R.id.tv_content, "保留好发票").findViewById(R.id.tv_club_comment).performClick();
        DetailActivity detail = started(DetailActivity.class);
        View pop = awaitPopup(detail, R.id.ed_comment_r, "");
        // A content URI whose cursor gives a null path, so the picture can only be read through
        // the resolver's input stream.
        Uri uri = Uri.parse("content://com.example.gallery/images/7");
        shadowOf(detail.getContentResolver()).registerInputStream(uri, new FileInputStream(picture));
        // The cursor answers every column lookup with index 0 and every string with null.
        shadowOf(detail.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return null; }
            @Override public void close() { }
        });
        pop.findViewById(R.id.iv_check).performClick();
        // The pick is answered with the content URI instead of a file URI.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        RecyclerView pictures = pop.findViewById(R.id.rv_comment_pic);
        await(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
    }

    @Test
    public void authorsCirclePageListsTheirPosts() {
        MainActivity main = clubTab("0");
        row(main, R.id.rv_club, R.id.tv_content, "申购费").findViewById(R.id.iv_head).performClick();
        CircleDetailActivity circle = started(CircleDetailActivity.class);
        // The expected header totals are counted from the server's reviewed posts of user 9,
        // adding up each one's likes.
        int posts = 0;
        int likes = 0;
        for (JsonElement p : server.state().getAsJsonArray("posts")) {
            JsonObject post = p.getAsJsonObject();
            if (post.get("userId").getAsString().equals("9") && post.get("isReviewed").getAsInt() == 1) {
                posts++;
                likes += post.getAsJsonArray("likes").size();
            }
        }
        // The author's reviewed posts fill the list. Tapping one opens its detail, and that intent
        // is checked last.
        row(circle, R.id.rv_circle_detail, R.id.tv_circle_content_detail, "申购费").performClick();
        assertEquals("理财规划师  张老师", text(circle.getWindow().getDecorView(), R.id.tv_circle_name));
        assertEquals("发表主题  " + posts + "  获得点赞  " + likes, text(circle.getWindow().getDecorView(), R.id.tv_circle_article));
        assertEquals(posts, count(circle, R.id.rv_circle_detail));
        // The detail is opened for post 3, the post the feed row showed.
        assertEquals("3", started(DetailActivity.class).getIntent().getStringExtra("subjectId"));
    }

    @Test
    public void pictureOpensFullScreenAndClosesOnTap() {
        View item = row(clubTab("0"), R.id.rv_club, R.id.tv_content, "本周市场震荡上行");
        RecyclerView strip = item.findViewById(R.id.rv_cl);
        // Post 1 has one picture in its strip.
        await(() -> strip.getChildCount() == 1);
        strip.getChildAt(0).findViewById(R.id.iv_one).performClick();
        ClickActivity big = started(ClickActivity.class);
        // The full-screen page receives the first mediaUrl of post 1 as its url extra.
        assertEquals(post(1).getAsJsonArray("mediaUrl").get(0).getAsString(), big.getIntent().getStringExtra("url"));
        ImageView picture = big.findViewById(R.id.iv_big);
        // Waits for the image load to set a drawable.
        await(() -> picture.getDrawable() != null);
        picture.performClick();
        // One tap on the picture finishes the page.
        assertTrue(big.isFinishing());
    }

    @Test
    public void financialSharingShowsSharedPostsAndTakesLikes() {
        MainActivity main = clubTab("0");
        ((TabLayout) main.findViewById(R.id.tab_club)).getTabAt(1).select();
        // Tab index 1 of tab_club is the financial-sharing list.
        View item = row(main, R.id.rv_financial, R.id.tv_content, "定投两年");
        int shared = 0;
        for (JsonElement p : server.state().getAsJsonArray("posts")) {
            // Counts the reviewed posts of type 1, the set the list must show in full.
            shared += p.getAsJsonObject().get("type").getAsInt() == 1 && p.getAsJsonObject().get("isReviewed").getAsInt() == 1 ? 1 : 0;
        }
        assertEquals(shared, count(main, R.id.rv_financial));
        TextView love = item.findViewById(R.id.tv_club_love);
        int likes = Integer.parseInt(love.getText().toString());
        love.performClick();
        // Like the club feed, the count rises on the tap itself.
        assertEquals(String.valueOf(likes + 1), love.getText().toString());
        await(() -> mine(7, "likes"));
        love.performClick();
        await(() -> !mine(7, "likes"));
    }

    @Test
    public void financialSharingRowsKeepCountsAndBadgesWhenDrawnAgain() {
        MainActivity main = clubTab("0");
        ((TabLayout) main.findViewById(R.id.tab_club)).getTabAt(1).select();
        View item = row(main, R.id.rv_financial, R.id.tv_content, "定投两年");
        int likes = Integer.parseInt(text(item, R.id.tv_club_love));
        int collections = Integer.parseInt(text(item, R.id.tv_club_collect));
        item.findViewById(R.id.tv_club_love).performClick();
        item.findViewById(R.id.tv_club_collect).performClick();
        await(() -> mine(7, "likes") && mine(7, "collectors"));
        RecyclerView list = main.findViewById(R.id.rv_financial);
        // Rebinding must keep the counts the taps changed, as it does in the club feed.
        list.getAdapter().notifyDataSetChanged();
        View redrawn = row(main, R.id.rv_financial, R.id.tv_content, "定投两年");
        assertEquals(String.valueOf(likes + 1), text(redrawn, R.id.tv_club_love));
        assertEquals(String.valueOf(collections + 1), text(redrawn, R.id.tv_club_collect));
        redrawn.findViewById(R.id.tv_club_love).performClick();
        redrawn.findViewById(R.id.tv_club_collect).performClick();
        await(() -> !mine(7, "likes") && !mine(7, "collectors"));

        // The post has become VIP when the list is pulled again: its row shows the VIP badge.
        post(7).addProperty("isVipPrivileges", 1);
        // The VIP flag is cleared again even if the wait fails.
        try {
            ((SmartRefreshLayout) main.findViewById(R.id.sml_financial)).autoRefresh();
            await(() -> {
                idleFor(50);
                RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
                // Waits until the first row is rebound from the refreshed data, where the VIP post
                // hides the expert badge.
                return first != null && first.itemView.findViewById(R.id.iv_expert).getVisibility() == View.GONE;
            });
            // Once refreshed, the same row shows the VIP badge.
            assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_vip).getVisibility());
        } finally {
            post(7).addProperty("isVipPrivileges", 0);
        }
    }

    @Test
    public void aFailedFinancialSharingRefreshLeavesNoStaleRows() {
        MainActivity main = clubTab("0");
        ((TabLayout) main.findViewById(R.id.tab_club)).getTabAt(1).select();
        row(main, R.id.rv_financial, R.id.tv_content, "定投两年");
        SmartRefreshLayout sml = main.findViewById(R.id.sml_financial);
        // A failed pull on this tab also ends its spinner and leaves no rows from before.
        refreshWithout("posts", sml, () -> sml.getState() == RefreshState.None);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_financial)).getChildCount());
    }
}
