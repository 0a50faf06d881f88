/*
 * Robolectric tests drive the note editor and the course screen's notes tab against the fake
 * server, whose JSON state is read through server.state(). A note is typed and saved with save(),
 * its arrival on the server is polled with stored(), and it is then checked in the list on page 1
 * of the lesson ViewPager. Every test sees the same server state, so each one that adds or alters
 * a note removes it again or restores the changed field. The scheduler test resets the RxJava io
 * handler in a finally block so later tests run normally.
 */
package com.example.xcs_android_med;

import static com.example.xcs_android_med.CourseStudyTest.rows;
import static com.example.xcs_android_med.CourseStudyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.xcs_android_med.view.learningcenter.activity.LessonDetailActivity;
import com.example.xcs_android_med.view.learningcenter.activity.RemmberNoteActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J12: notes written in a lesson, listed on the course's notes tab, edited and deleted there. */
public class NotesTest extends AppTestCase {

    /** The note editor as the lesson's 笔记 button opens it for section 1.1. */
    private static RemmberNoteActivity newNote() {
        // Only a section id is passed, with no notesId or type extras, unlike the edit case in
        // noteSavedUnchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemmberNoteActivity.class);
        intent.putExtra("sectionId", "11");
        return Robolectric.buildActivity(RemmberNoteActivity.class, intent).setup().get();
    }

    /**
     * Callers judge the outcome after this returns, by whether the editor is finishing or by the
     * toast it raised.
     */
    private static void save(RemmberNoteActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.ed_remmber_notes)).setText(text);
        editor.findViewById(R.id.tv_baocun_notes).performClick();
    }

    /**
     * Linear scan matching on content, so the fixture's note texts must be unique; null means no
     * such note, which lets the same helper wait for creation and for deletion.
     */
    private static JsonElement stored(String text) {
        for (JsonElement note : server.state().getAsJsonArray("notes")) {
            if (note.getAsJsonObject().get("noteContent").getAsString().equals(text)) {
                return note;
            }
        }
        return null;
    }

    @Test
    public void noteIsAddedListedEditedAndDeleted() {
        RemmberNoteActivity editor = newNote();
        save(editor, "定投要坚持");
        // The editor closes on the click itself, before the server has stored anything, which is
        // why the next step polls.
        assertTrue(editor.isFinishing());
        await(() -> stored("定投要坚持") != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class);
        intent.putExtra("courseId", "1");
        ActivityController<LessonDetailActivity> course = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup();
        View screen = course.get().getWindow().getDecorView();
        ((ViewPager) screen.findViewById(R.id.vp_lesson)).setCurrentItem(1);
        // The count is read after the new note exists, so the list must show every stored note,
        // the new one included.
        int count = server.state().getAsJsonArray("notes").size();
        // The new note is expected in the first row, titled with section 1.1's name.
        RecyclerView notes = rows(screen, R.id.rv_find_notes, count);
        assertEquals("定投要坚持", text(notes.getChildAt(0), R.id.tv_notes_content));
        assertEquals("1.1 什么是基金", text(notes.getChildAt(0), R.id.tv_notes_title));

        notes.getChildAt(0).performClick();
        RemmberNoteActivity edit = started(RemmberNoteActivity.class);
        assertEquals("定投要坚持", text(edit.getWindow().getDecorView(), R.id.ed_remmber_notes));
        save(edit, "定投要坚持三年");
        await(() -> stored("定投要坚持三年") != null);
        // Pausing and resuming makes the course screen reload its notes; the wait then needs an
        // unchanged row count, since an edit must not add a row, and the new text in the first
        // row.
        course.pause().resume();
        await(() -> notes.getAdapter().getItemCount() == count && text(notes.getChildAt(0), R.id.tv_notes_content).equals("定投要坚持三年"));

        notes.getChildAt(0).findViewById(R.id.tv_delete_notes).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> stored("定投要坚持三年") == null);
        // The server losing the note is checked first; the list must then drop exactly one row.
        await(() -> notes.getAdapter().getItemCount() == count - 1);
    }

    @Test
    public void notesReloadingOnReturnShowNoRowsTheyNoLongerHold() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class);
        intent.putExtra("courseId", "1");
        ActivityController<LessonDetailActivity> course = Robolectric.buildActivity(LessonDetailActivity.class, intent).setup();
        View screen = course.get().getWindow().getDecorView();
        ((ViewPager) screen.findViewById(R.id.vp_lesson)).setCurrentItem(1);
        RecyclerView notes = rows(screen, R.id.rv_find_notes, server.state().getAsJsonArray("notes").size());
        // The TestScheduler is never advanced, so io work started by the reload never runs and no
        // notes come back.
        TestScheduler slowNetwork = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> slowNetwork);
        try {
            course.pause().resume();
            idleFor(50);
            // With the reload still pending, the list must already be empty rather than keep the
            // rows it showed before.
            assertEquals(0, notes.getChildCount());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void newNoteOver255CharactersIsRefused() {
        RemmberNoteActivity empty = newNote();
        empty.findViewById(R.id.tv_baocun_notes).performClick();
        // An empty save closes the editor just as a save with text does.
        assertTrue("nothing typed is sent as any text is", empty.isFinishing());

        // A char array starts as 255 '\0' characters, each replaced, giving exactly 255 copies of
        // '记'.
        String longest = new String(new char[255]).replace('\0', '记');
        RemmberNoteActivity editor = newNote();
        // 256 characters: refused with a toast and the editor stays open.
        save(editor, longest + "记");
        assertEquals("最多输入255个字", toast());
        assertFalse(editor.isFinishing());

        save(editor, longest);
        assertTrue(editor.isFinishing());
        await(() -> stored(longest) != null);
        // Removing the 255-character note leaves the notes array as other tests expect it.
        server.state().getAsJsonArray("notes").remove(stored(longest));
    }

    @Test
    public void noteSavedUnchangedKeepsItsText() {
        JsonObject note = stored("基金由基金管理人管理。").getAsJsonObject();
        // The stored time is the only field an unchanged save is expected to alter, so it is the
        // signal that the request reached the server.
        String time = note.get("noteTime").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemmberNoteActivity.class);
        intent.putExtra("notesContent", "基金由基金管理人管理。");
        intent.putExtra("notesId", "1");
        intent.putExtra("type", "修改笔记");
        try {
            Robolectric.buildActivity(RemmberNoteActivity.class, intent).setup().get().findViewById(R.id.tv_baocun_notes).performClick();
            await(() -> !note.get("noteTime").getAsString().equals(time));
            assertEquals("基金由基金管理人管理。", note.get("noteContent").getAsString());
        } finally {
            // Restoring the time keeps this fixture note identical for other tests even if an
            // assertion fails.
            note.addProperty("noteTime", time);
        }
    }
}
