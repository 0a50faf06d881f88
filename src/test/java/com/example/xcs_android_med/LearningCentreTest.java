/*
 * Robolectric tests for the 学习 tab in MainActivity: the course list and class status, choosing a
 * start time, the teacher's QR code popup, and signing and viewing the contract. Each test starts
 * with contract.signed true and no chosenClassId, and the flag is set back to false afterwards.
 * learningTab builds MainActivity into the field main, finds the LearningCenterFragment's view,
 * waits for the class status and, if the contract is signed, closes the contract screen that opens
 * first. shown searches every window the window manager holds, so popups can be found, and
 * TestScheduler swaps on RxJava's io scheduler hold requests back.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.learningcenter.activity.ChoiceOpeningTimeActivity;
import com.example.xcs_android_med.view.learningcenter.activity.LessonDetailActivity;
import com.example.xcs_android_med.view.learningcenter.activity.MySignContrantActivity;
import com.example.xcs_android_med.view.learningcenter.activity.SignContranctActivity;
import com.example.xcs_android_med.view.learningcenter.fragment.LearningCenterFragment;
import com.example.xcs_android_med.view.my.activity.HeTongAvtivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J6 to J9: courses and class status, choosing a start time, the teacher's QR code, the contract. */
public class LearningCentreTest extends AppTestCase {
    /**
     * Holds the controller of the latest MainActivity built, so tests can recreate it, pause and
     * resume it, or read views from it.
     */
    private ActivityController<MainActivity> main;

    /** A student who has signed the contract (unsigned, the tab holds the sign prompt over all). */
    @Before
    public void signedNoClass() {
        // Without chosenClassId the tab starts with the no-class prompt.
        server.state().remove("chosenClassId");
        contract().addProperty("signed", true);
    }

    /**
     * After each test the class choice is dropped and signed is set back to false.
     */
    @After
    public void asSeeded() {
        server.state().remove("chosenClassId");
        contract().addProperty("signed", false);
    }

    private static JsonObject contract() {
        return server.state().getAsJsonObject("contract");
    }

    /** The 学习 tab as MainActivity opens it, once the class status has arrived; signed, it opens the contract first. */
    private View learningTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LearningCenterFragment).findFirst().get().getView();
        // The status has arrived once the heading no longer reads the no-start-time text or the
        // no-class prompt is showing; either ends the wait.
        await(() -> !text(tab, R.id.tv_my_study_mylesson).equals("您尚未选择开课时间") || tab.findViewById(R.id.tv_my_no_study).isShown());
        // The server's current flag decides, so a test that changes it gets the new behaviour
        // here. When signed, the tab opens MySignContrantActivity with the contract image as
        // "url", and its tv_back_choice is tapped to get back to the tab.
        if (contract().get("signed").getAsBoolean()) {
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            MySignContrantActivity signed = started(MySignContrantActivity.class);
            assertEquals(contract().get("image").getAsString(), signed.getIntent().getStringExtra("url"));
            signed.findViewById(R.id.tv_back_choice).performClick();
        }
        return tab;
    }

    private static RecyclerView rows(View screen, int id, int n) {
        RecyclerView list = screen.findViewById(id);
        // Each poll first idles 50 ms so that layout and posted binds can run; unlike
        // CourseStudyTest.rows, pending adapter updates are not checked.
        await(() -> {
            idleFor(50);
            return list.getAdapter().getItemCount() == n && list.getChildCount() > 0;
        });
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view with this id in a window shown over the screen, such as a popup. */
    private static View shown(int id) {
        // ShadowWindowManagerImpl lists the views added to the window manager, so views in popups
        // outside the activity's decor view are found; the first shown match wins, null if none is
        // shown.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().<View>map(w -> w.findViewById(id)).filter(v -> v != null && v.isShown()).findFirst().orElse(null);
    }

    /**
     * "studied" is emptied so that no course counts as done, and the original object is put back
     * afterwards.
     */
    @Test
    public void tabListsCoursesAndClassStatus() {
        JsonObject studied = server.state().getAsJsonObject("studied");
        server.state().add("studied", new JsonObject());
        try {
            coursesAndClassStatus();
        } finally {
            server.state().add("studied", studied);
        }
    }

    private void coursesAndClassStatus() {
        View tab = learningTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_my_no_study).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_add_class).getVisibility());
        RecyclerView courses = rows(tab, R.id.rv_study, 3);
        assertEquals("基金投资训练营", text(row(courses, 0), R.id.tv_class_name));
        assertEquals("从零开始认识基金与定投", text(row(courses, 0), R.id.tv_class_descrable));
        assertFalse("not studied yet", row(courses, 0).findViewById(R.id.tv_study_state_yes).isShown());
        assertTrue(row(courses, 2).findViewById(R.id.tv_study_state_no).isShown());

        // The third course is locked and starts nothing; the second starts LessonDetailActivity
        // with courseId "2" and its name as NameNew. getNextStartedActivity consumes each intent,
        // so the first check cannot see a later one.
        row(courses, 2).performClick();
        assertNull("a locked course opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(courses, 1).performClick();
        Intent lesson = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("2", lesson.getStringExtra("courseId"));
        assertEquals("保险实战训练营", lesson.getStringExtra("NameNew"));

        // Once every section of a course has been studied, it shows as finished.
        for (String section : new String[]{"11", "12", "21"}) {
            server.state().getAsJsonObject("studied").addProperty(section, 60);
        }
        assertTrue(row(rows(learningTab(), R.id.rv_study, 3), 0).findViewById(R.id.tv_study_state_yes).isShown());
    }

    @Test
    public void tabIsBuiltAgainWhenTheScreenIsRecreated() {
        learningTab();
        main.recreate();
        View tab = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LearningCenterFragment).findFirst().get().getView();
        rows(tab, R.id.rv_study, 3);
    }

    @Test
    public void refreshThatFailsStopsAndKeepsNoStaleRows() {
        RecyclerView courses = rows(learningTab(), R.id.rv_study, 3);
        SmartRefreshLayout refresh = main.get().findViewById(R.id.sml_learning);
        refreshWithout("courses", refresh,
                () -> courses.getAdapter().getItemCount() == 0 && refresh.getState() == RefreshState.None);
        assertEquals(courses.getAdapter().getItemCount(), courses.getChildCount());
    }

    @Test
    public void startTimeIsChosenButNotAFullOne() {
        View tab = learningTab();
        tab.findViewById(R.id.tv_my_no_study).performClick();
        ChoiceOpeningTimeActivity choice = started(ChoiceOpeningTimeActivity.class);
        RecyclerView slots = rows(choice.getWindow().getDecorView(), R.id.rv_choice_time, 3);
        TextView full = row(slots, 1).findViewById(R.id.tv1);
        assertEquals("2024-06-10 19:30", full.getText().toString());
        assertEquals(Color.parseColor("#B5B5B5"), full.getCurrentTextColor());

        row(slots, 2).findViewById(R.id.tv1).performClick();
        // Idling 50 ms after each tap lets its colour change apply before the next tap and the
        // checks.
        idleFor(50);
        full.performClick();
        idleFor(50);
        assertEquals(Color.parseColor("#B5B5B5"), full.getCurrentTextColor());
        assertEquals(Color.parseColor("#FD5D03"), ((TextView) row(slots, 2).findViewById(R.id.tv1)).getCurrentTextColor());
        choice.findViewById(R.id.tv_sure_choice).performClick();
        assertTrue(choice.isFinishing());
        await(() -> server.state().has("chosenClassId"));
        assertEquals(103, server.state().get("chosenClassId").getAsInt());

        // Pausing and resuming must make the tab fetch the class status again, which now includes
        // class 103.
        main.pause().resume();
        await(() -> text(tab, R.id.tv_my_study_mylesson).equals("我的班级"));
        assertEquals("第4期1班   2024-06-17开课", text(tab, R.id.tv_my_study_starttime));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_add_class).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_my_no_study).getVisibility());
    }

    @Test
    public void teacherQrCodeIsSavedOnlyOnceAClassIsChosen() throws IOException {
        TestScheduler slowNetwork = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> slowNetwork);
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            View addTeacher = main.get().findViewById(R.id.tv_add_class);
            // The TestScheduler never runs the status request, so this is the view's state before
            // any response.
            assertTrue("tappable before the class status arrives", addTeacher.isShown());
            addTeacher.performClick();
            assertEquals("您还未选择开课时间", toast());
        } finally {
            // Restored before learningTab, whose wait needs real responses.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }

        server.state().addProperty("chosenClassId", 101);
        View tab = learningTab();
        assertEquals("我的班级", text(tab, R.id.tv_my_study_mylesson));
        tab.findViewById(R.id.tv_add_class).performClick();
        assertEquals("第3期1班   2024-06-03开课", ((TextView) shown(R.id.tv_time_study)).getText().toString());

        // With WRITE_EXTERNAL_STORAGE granted, a stream registered for EXTERNAL_CONTENT_URI plus
        // "/1" captures the bytes written to that row through the ContentResolver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        shown(R.id.tv_preservation).performClick();
        await(() -> "图片保存成功".equals(toast()));
        assertTrue(new String(gallery.toByteArray(), StandardCharsets.ISO_8859_1).startsWith("\u0089PNG"));
    }

    @Test
    public void contractIsSignedOnItsPageWithTheTokenThenShown() throws IOException {
        // Overrides the value set before each test so the sign prompt appears.
        contract().addProperty("signed", false);
        String token = login("13800138000");
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "Token", token);
        learningTab();
        await(() -> shown(R.id.tv_sign_now) != null);
        View signNow = shown(R.id.tv_sign_now);
        signNow.performClick();
        assertFalse("the prompt closes", signNow.isShown());

        SignContranctActivity sign = started(SignContranctActivity.class);
        WebView web = sign.findViewById(R.id.web);
        String page = server.url() + "user/mycontract";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A page finishing on another host must leave the last loaded URL as the contract page, so
        // the token is handed only to the server's own page.
        client.onPageFinished(web, "https://elsewhere.example/user/mycontract");
        assertEquals("no token for another site", page, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, page);
        // The token is passed to the page's getFromAndroid script function as a quoted string.
        assertEquals("javascript:getFromAndroid(\"" + token + "\")", shadowOf(web).getLastLoadedUrl());
        // What the page's script then posts with the token it was handed.
        sealOnThePage("{\"token\":\"" + token + "\",\"realName\":\"王小明\",\"idCardNum\":\"110101199002011234\"}");

        TabLayout tabs = main.get().findViewById(R.id.tl_tab_main);
        tabs.getTabAt(3).select();
        // Idles 1000 ms after selecting tab 3, before its contract entry is tapped.
        idleFor(1000);
        main.get().findViewById(R.id.tv_hetong).performClick();
        HeTongAvtivity mine = started(HeTongAvtivity.class);
        await(() -> mine.findViewById(R.id.iv_hetong).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.iv_no_data).getVisibility());

        // The learning centre, opened again, shows the signed contract.
        learningTab();
        assertNull(shown(R.id.tv_sign_now));
    }

    @Test
    public void contractClosedBeforeItArrives() {
        TestScheduler slowNetwork = new TestScheduler();
        Throwable[] crash = {null};
        RxJavaPlugins.setIoSchedulerHandler(s -> slowNetwork);
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e);
        try {
            Robolectric.buildActivity(HeTongAvtivity.class).setup().pause().stop().destroy();
            slowNetwork.triggerActions();
            settle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            // A null handler restores RxJava's default error handling.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertNull(crash[0]);
    }

    private static void sealOnThePage(String body) throws IOException {
        // setDoOutput makes HttpURLConnection send a POST; the request goes out when the input
        // stream is opened, a non-2xx status makes getInputStream throw IOException, and closing
        // the stream drops the reply.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "xtapi/contract/seal").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        http.getInputStream().close();
    }

    @Test
    public void signedContractZoomsWithAPinch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySignContrantActivity.class);
        intent.putExtra("url", contract().get("image").getAsString());
        ImageView image = Robolectric.buildActivity(MySignContrantActivity.class, intent).setup().get().findViewById(R.id.iv_sign);
        await(() -> image.getDrawable() != null);
        touch(image, MotionEvent.ACTION_DOWN, 1, 200);
        // ACTION_POINTER_DOWN combined with index 1 shifted by ACTION_POINTER_INDEX_SHIFT marks
        // the second pointer going down.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200);
        for (int span = 300; span <= 500; span += 100) {
            touch(image, MotionEvent.ACTION_MOVE, 2, span);
        }
        float[] matrix = new float[9];
        image.getImageMatrix().getValues(matrix);
        assertEquals("the fingers spread from 300 to 500 px", 5 / 3f, matrix[Matrix.MSCALE_X], 0.01);
    }

    /** Fingers on a line, span px apart. */
    private static void touch(View view, int action, int fingers, int span) {
        // Pointer i gets id i; the first finger sits at x = 300 − span/2 and the second at 300 +
        // span/2, both at y 300. For example, span 200 puts them at x 200 and x 400, and a lone
        // finger at span 200 sits at x 200.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 300 + (i == 0 ? -span : span) / 2f;
            at[i].y = 300;
        }
        // The down time and event time are 0, x and y precision are 1, and the meta state, device,
        // edge flags, source and flags are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
