/*
 * Robolectric tests that drive the course screen and the lesson player from user actions.
 * courseOne builds the course screen for course 1, rows waits for a list to bind, and firstLesson
 * walks from the catalogue to section 1.1. Lesson tests give every media source a 65-second
 * duration through ShadowMediaPlayer, then watch the shared server state's "studied" object for
 * study reports, putting the old object back in finally blocks so later tests start from it. The
 * static StartLessonActivity fields floatView and mediaPlayer carry the audio bar across screens,
 * so lessons are closed through end, which dismisses the bar before destroying the screen.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.learningcenter.activity.LessonDetailActivity;
import com.example.xcs_android_med.view.learningcenter.activity.RemmberNoteActivity;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

/** J10 and J11: a course's catalogue, then studying a lesson with its audio and study reports. */
public class CourseStudyTest extends AppTestCase {

    /** The course screen as the 学习 tab opens it on a click on course 1. */
    static LessonDetailActivity courseOne() {
        // The extras are the ones the 学习 tab passes for course 1; setup() runs the lifecycle
        // through resume, so the screen has already begun loading its catalogue when it is
        // returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class);
        intent.putExtra("courseId", "1");
        intent.putExtra("NameNew", "基金投资训练营");
        return Robolectric.buildActivity(LessonDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns once the list holds exactly count items, has at least one laid-out child and has no
     * pending adapter updates, so that getChildAt indexes match the bound rows.
     */
    static RecyclerView rows(View parent, int id, int count) {
        RecyclerView list = parent.findViewById(id);
        await(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0 && !list.hasPendingAdapterUpdates());
        return list;
    }

    /**
     * A view at id that is not a TextView makes the cast throw ClassCastException.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Opens course 1 from the main screen's study list, then checks the catalogue: three menus, a
     * lock icon on the second, the first expanding into two sections, and a tap on the locked menu
     * toasting the not-unlocked message.
     */
    @Test
    public void catalogueListsMenusAndLockedMenuSaysNotUnlocked() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first of the three course rows is clicked; started then picks up the
        // LessonDetailActivity that the click launched.
        rows(main.getWindow().getDecorView(), R.id.rv_study, 3).getChildAt(0).performClick();
        LessonDetailActivity detail = started(LessonDetailActivity.class);
        assertEquals("基金投资训练营", text(detail.getWindow().getDecorView(), R.id.tv_lesson_title));

        RecyclerView menus = rows(detail.getWindow().getDecorView(), R.id.rv_lesson_list, 3);
        assertEquals("第一章 认识基金", text(menus.getChildAt(0), R.id.tv_course_title));
        assertEquals("毕业会考", text(menus.getChildAt(2), R.id.tv_course_title));
        assertEquals(View.VISIBLE, menus.getChildAt(1).findViewById(R.id.iv_suo).getVisibility());

        // Clicking a menu expands it, and its section list rv_child_course sits inside that menu's
        // row, so rows searches from the row view and not from the screen.
        menus.getChildAt(0).performClick();
        RecyclerView sections = rows(menus.getChildAt(0), R.id.rv_child_course, 2);
        assertEquals(View.VISIBLE, sections.getVisibility());
        assertEquals("1.2 基金的分类", text(sections.getChildAt(1), R.id.tv_child_course_title));

        menus.getChildAt(1).performClick();
        assertEquals("暂未解锁", toast());
    }

    /**
     * A pull-to-refresh whose "courses" request fails must end the refresh at RefreshState.None
     * and empty the adapter, not leave the three old menus on screen.
     */
    @Test
    public void catalogueRefreshThatFailsStopsAndKeepsNoStaleRows() {
        View screen = courseOne().getWindow().getDecorView();
        RecyclerView menus = rows(screen, R.id.rv_lesson_list, 3);
        SmartRefreshLayout refresh = screen.findViewById(R.id.sml_course);
        refreshWithout("courses", refresh,
                () -> menus.getAdapter().getItemCount() == 0 && refresh.getState() == RefreshState.None);
        // With zero items, no child row may remain laid out.
        assertEquals(0, menus.getChildCount());
    }

    /** Opens section 1.1 from course 1's catalogue, as a user would. */
    static StartLessonActivity firstLesson() {
        // Expands menu 0 and clicks the first of its two sections, so the lesson opens with the
        // extras the catalogue supplies for 1.1.
        RecyclerView menus = rows(courseOne().getWindow().getDecorView(), R.id.rv_lesson_list, 3);
        menus.getChildAt(0).performClick();
        rows(menus.getChildAt(0), R.id.rv_child_course, 2).getChildAt(0).performClick();
        return started(StartLessonActivity.class);
    }

    /**
     * Plays section 1.1, checks a study report for it, lets the track end so the lesson moves on
     * to 1.2, and checks that a note opened then targets 1.2.
     */
    @Test
    public void lessonPlaysReportsStudyAndMovesOnToTheNextSection() {
        // Every media source reports 65,000 ms, which the audio bar must show as "1:5": 65 s is 1
        // minute and 5 seconds, with the seconds unpadded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65_000, 0));
        JsonObject studied = server.state().getAsJsonObject("studied");
        // deepCopy keeps the "studied" contents as they were, so finally can put them back after
        // the reports this run causes.
        JsonObject before = studied.deepCopy();
        try {
            StartLessonActivity lesson = firstLesson();
            View audio = StartLessonActivity.floatView;
            await(() -> text(audio, R.id.tv_music_time_length).equals("1:5"));
            assertEquals("1.1 什么是基金", text(audio, R.id.tv_music_title));
            assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_start_do_homework).getVisibility());

            // Over nine seconds of real time must pass so that the study-report timer can fire;
            // the report stored for section "11" must then hold 5000.
            long start = System.currentTimeMillis();
            await(() -> System.currentTimeMillis() - start > 9_000);
            await(() -> studied.has("11"));
            assertEquals(5000, studied.get("11").getAsInt());

            // Idling 66,000 ms goes 1 s past the 65,000 ms track, after which the title, audio bar
            // and homework button must follow section 1.2 while playback continues.
            idleFor(66_000);
            await(() -> text(lesson.getWindow().getDecorView(), R.id.tv_back_choice).equals("1.2 基金的分类"));
            assertEquals("1.2 基金的分类", text(audio, R.id.tv_music_title));
            assertEquals(View.GONE, lesson.findViewById(R.id.tv_start_do_homework).getVisibility());
            assertTrue(StartLessonActivity.mediaPlayer.isPlaying());
            lesson.findViewById(R.id.tv_notes_b).performClick();
            // The note screen gets sectionId "12", the section now showing, not the "11" the
            // lesson was opened with.
            assertEquals("a note goes to the section shown", "12", started(RemmberNoteActivity.class).getIntent().getStringExtra("sectionId"));

            // Closing the audio bar and pressing back ends the session before finally restores
            // "studied".
            audio.findViewById(R.id.iv_music_shut).performClick();
            lesson.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } finally {
            // Puts back the copy taken at the start, dropping key "11" and anything else this run
            // added.
            server.state().add("studied", before);
        }
    }

    /** Section 1.1 as the catalogue opens it, with the controller that can end it. */
    static ActivityController<StartLessonActivity> lessonOne() {
        // The 65,000 ms duration is set here as well, so tests that start from lessonOne rather
        // than firstLesson get the same track length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLessonActivity.class);
        intent.putExtra("sectionId", "11");
        intent.putExtra("name", "1.1 什么是基金");
        intent.putExtra("start", "播放音频");
        return Robolectric.buildActivity(StartLessonActivity.class, intent).setup();
    }

    /** Closes the audio bar, then the screen ends. */
    static void end(ActivityController<StartLessonActivity> lesson) {
        // The bar is dismissed first, then the controller destroys the screen.
        StartLessonActivity.dismisss();
        lesson.destroy();
    }

    /**
     * Without overlay permission floatView has no parent; once ShadowSettings allows overlays and
     * the activity receives RESULT_OK for the overlay-settings intent, the view must be attached.
     */
    @Test
    public void overlayWaitsForItsPermission() {
        ActivityController<StartLessonActivity> lesson = lessonOne();
        try {
            assertNull("no overlay before the permission", StartLessonActivity.floatView.getParent());
            ShadowSettings.setCanDrawOverlays(true);
            // The result carries ACTION_MANAGE_OVERLAY_PERMISSION and this app's "package:" URI.
            shadowOf(lesson.get()).receiveResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + lesson.get().getPackageName())), Activity.RESULT_OK, null);
            assertNotNull(StartLessonActivity.floatView.getParent());
        } finally {
            // end runs in finally so the static audio bar is dismissed even when an assertion
            // fails.
            end(lesson);
        }
    }

    /**
     * With the static mediaPlayer cleared and RxJava's io scheduler swapped for a TestScheduler
     * that is never triggered, the lesson's request never completes; closing the bar must still
     * hide rl_music.
     */
    @Test
    public void overlayClosedBeforeTheLessonArrives() {
        StartLessonActivity.mediaPlayer = null;
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        try {
            ActivityController<StartLessonActivity> lesson = lessonOne();
            StartLessonActivity.floatView.findViewById(R.id.iv_music_shut).performClick();
            assertEquals(View.GONE, StartLessonActivity.floatView.findViewById(R.id.rl_music).getVisibility());
            lesson.destroy();
        } finally {
            // A null handler restores RxJava's default io scheduler for later tests.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    /**
     * With "studied" emptied, back is pressed at once; a report for section "11" must still arrive
     * after more than nine seconds, and finally ends the lesson and restores the old object.
     */
    @Test
    public void studyIsReportedForTheSectionStillPlayingAfterBack() {
        JsonObject before = server.state().getAsJsonObject("studied");
        server.state().add("studied", new JsonObject());
        ActivityController<StartLessonActivity> lesson = lessonOne();
        try {
            lesson.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            long start = System.currentTimeMillis();
            await(() -> System.currentTimeMillis() - start > 9_000);
            await(() -> server.state().getAsJsonObject("studied").has("11"));
        } finally {
            end(lesson);
            server.state().add("studied", before);
        }
    }

    /**
     * Takes a thread count before the lesson, expects exactly two more while it runs, and expects
     * the count back at that baseline once the lesson is paused, stopped and ended.
     */
    @Test
    public void closedLessonStopsItsReportsAndProgressPolls() {
        long others = lessonThreads();
        ActivityController<StartLessonActivity> lesson = lessonOne();
        await(() -> lessonThreads() == others + 2);
        // pause().stop() returns the same controller, so end gets it after onPause and onStop have
        // run.
        end(lesson.pause().stop());
        await(() -> lessonThreads() == others);
    }

    /** The study-report timers and the audio progress polls running now. */
    private static long lessonThreads() {
        // A thread counts if its class is nested directly in StartLessonActivity or is a
        // java.util.Timer worker (class java.util.TimerThread); Timer threads from any source
        // match, so only changes against a baseline mean anything.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getEnclosingClass() == StartLessonActivity.class
                || t.getClass().getName().equals("java.util.TimerThread")).count();
    }
}
