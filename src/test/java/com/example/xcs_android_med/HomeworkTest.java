/*
 * Robolectric tests for a section's homework and for the course's final test, each followed by a
 * review screen and a certificate claim. The helpers answer, option, scrolledTo and checked tap
 * and read the option rows inside each question's nested rv_answer list, reusing CourseStudyTest's
 * courseOne, rows and text. The tests write to the shared server state (homeworkDone, answers,
 * honours, finalExamDone) and remove those keys in finally blocks so each test starts from the
 * seeded data.
 */
package com.example.xcs_android_med;

import static com.example.xcs_android_med.CourseStudyTest.courseOne;
import static com.example.xcs_android_med.CourseStudyTest.rows;
import static com.example.xcs_android_med.CourseStudyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.entity.AnswerEntity;
import com.example.xcs_android_med.view.learningcenter.activity.DoHomeWorkActivity;
import com.example.xcs_android_med.view.learningcenter.activity.FinalTestActivity;
import com.example.xcs_android_med.view.learningcenter.activity.FinalTestResultActivity;
import com.example.xcs_android_med.view.learningcenter.activity.ReciveReceiveAchievementActivity;
import com.example.xcs_android_med.view.learningcenter.activity.SubmitFinalTestActivity;
import com.example.xcs_android_med.view.learningcenter.activity.SubmitHomeWorkActivity;
import com.example.xcs_android_med.view.learningcenter.adapter.DoHomeWorkAdapter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** J13 and J14: a section's homework and the course's final test, each with review and certificate. */
public class HomeworkTest extends AppTestCase {

    /** Taps the options at the given positions of question q. */
    private static void answer(RecyclerView questions, int q, int... options) {
        // Several options on one question, as in answer(questions, 1, 0, 2), are tapped in order.
        // The option list is looked up again for each tap, and settle runs after each one so a
        // click is handled before the next.
        for (int option : options) {
            RecyclerView answers = questions.getChildAt(q).findViewById(R.id.rv_answer);
            await(() -> answers.getChildCount() > option);
            answers.getChildAt(option).performClick();
            settle();
        }
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View option(View screen, int list, int q, int option) {
        // Waits for the two-question list at id, then assumes the requested option is already a
        // laid-out child of question q's nested list.
        RecyclerView questions = rows(screen, list, 2);
        return questions.getChildAt(q).<RecyclerView>findViewById(R.id.rv_answer).getChildAt(option);
    }

    /** Option `option` of question q, once the list has scrolled to it and bound it. */
    private static View scrolledTo(RecyclerView questions, int q, int option) {
        // Going by adapter position instead of getChildAt keeps the index right once scrolling has
        // changed which questions are children.
        questions.scrollToPosition(q);
        await(() -> questions.findViewHolderForAdapterPosition(q) != null);
        RecyclerView answers = questions.findViewHolderForAdapterPosition(q).itemView.findViewById(R.id.rv_answer);
        await(() -> answers.getChildCount() > option);
        return answers.getChildAt(option);
    }

    /** Whether the option's button (its first view) is checked. */
    private static boolean checked(View option) {
        // An option row whose first child is not a RadioButton makes the cast throw
        // ClassCastException.
        return ((RadioButton) ((ViewGroup) option).getChildAt(0)).isChecked();
    }

    /**
     * An unanswered submit must toast and start nothing. Question 0 is then answered with option 1
     * and question 1 with options 0 and 2; the submit stores score 100, the review marks the
     * answers, and claiming the certificate records honour "h11".
     */
    @Test
    public void homeworkRefusedUnansweredThenSubmittedReviewedAndCertified() {
        JsonObject db = server.state();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoHomeWorkActivity.class);
            intent.putExtra("sectionId", "11");
            DoHomeWorkActivity work = Robolectric.buildActivity(DoHomeWorkActivity.class, intent).setup().get();
            RecyclerView questions = rows(screen(work), R.id.rv_do_homework, 2);
            work.findViewById(R.id.tv_analysis).performClick();
            assertEquals("请作答完作业再提交~~~~", toast());
            // A null next activity means the refused submit opened no screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            answer(questions, 0, 1);
            answer(questions, 1, 0, 2);
            work.findViewById(R.id.tv_analysis).performClick();
            SubmitHomeWorkActivity review = started(SubmitHomeWorkActivity.class);
            await(() -> db.getAsJsonObject("homeworkDone").has("11"));
            // Both questions right gives the score 100 stored under homeworkDone."11".
            assertEquals(100, db.getAsJsonObject("homeworkDone").getAsJsonObject("11").get("score").getAsInt());

            // Question 0's right answer is B, the option at position 1 that was tapped, and the
            // review must mark it with iv_correct.
            assertEquals("正确答案:B", text(rows(screen(review), R.id.rv_submit_homework, 2).getChildAt(0), R.id.tv_right_answer));
            assertEquals(View.VISIBLE, option(screen(review), R.id.rv_submit_homework, 0, 1).findViewById(R.id.iv_correct).getVisibility());

            review.findViewById(R.id.tv_receive_achievements).performClick();
            started(ReciveReceiveAchievementActivity.class);
            await(() -> db.getAsJsonObject("honours").has("h11"));
        } finally {
            // Removes every key the flow wrote, including the per-question answers "111" and
            // "112".
            db.getAsJsonObject("homeworkDone").remove("11");
            db.getAsJsonObject("answers").remove("111");
            db.getAsJsonObject("answers").remove("112");
            db.getAsJsonObject("honours").remove("h11");
        }
    }

    /**
     * Stores answers "111"=B and "112"=A, opens the third menu of course 1, answers through the
     * UI, and expects 2 questions, 1 right and 50 points (1 of 2 is 50 of 100), marks that outlast
     * rebinding, and honour "f1".
     */
    @Test
    public void finalTestShowsScoreReviewAndCertificate() {
        JsonObject db = server.state();
        // The final test asks the course's homework questions; the user answered one right, one wrong.
        db.getAsJsonObject("answers").addProperty("111", "B");
        db.getAsJsonObject("answers").addProperty("112", "A");
        try {
            RecyclerView menus = rows(screen(courseOne()), R.id.rv_lesson_list, 3);
            menus.getChildAt(2).performClick();
            FinalTestActivity test = started(FinalTestActivity.class);
            RecyclerView questions = rows(screen(test), R.id.rv_do_homework, 2);
            assertEquals("基金由谁来管理？", text(questions.getChildAt(0), R.id.tv_quest_title));
            answer(questions, 0, 1);
            answer(questions, 1, 0, 1);
            // rb_quest_repeat is the radio button inside option row 2; a click on it, not on the
            // row, must still select that option.
            option(screen(test), R.id.rv_do_homework, 1, 2).findViewById(R.id.rb_quest_repeat).performClick();
            assertTrue("the option's own button selects it", checked(option(screen(test), R.id.rv_do_homework, 1, 2)));
            questions.getAdapter().notifyDataSetChanged(); // the questions bound again, as when scrolled back to
            // After the rebind, the options picked earlier (question 0 option 1, question 1 option
            // 0) must still be checked, so the selections must outlast the rebinding of their
            // views.
            assertTrue(checked(option(screen(test), R.id.rv_do_homework, 0, 1)));
            assertTrue(checked(option(screen(test), R.id.rv_do_homework, 1, 0)));

            test.findViewById(R.id.tv_analysis).performClick();
            FinalTestResultActivity result = started(FinalTestResultActivity.class);
            // The learner's name in the title signals that the result has arrived.
            await(() -> text(screen(result), R.id.tv_result_title).equals("学员小王"));
            assertEquals("总题数2 答对1", text(screen(result), R.id.tv_corrent_answer));
            assertEquals("50分", text(screen(result), R.id.tv_score_result));

            result.findViewById(R.id.tv_view_resolution).performClick();
            SubmitFinalTestActivity review = started(SubmitFinalTestActivity.class);
            assertEquals(View.VISIBLE, option(screen(review), R.id.rv_submit_homework, 0, 1).findViewById(R.id.iv_correct).getVisibility());
            RecyclerView reviewed = rows(screen(review), R.id.rv_submit_homework, 2);
            // Question 1 may be off screen, so it is reached through scrolledTo; its option-2 mark
            // is checked again after notifyDataSetChanged to catch a mark lost on rebinding.
            assertEquals(View.VISIBLE, scrolledTo(reviewed, 1, 2).findViewById(R.id.iv_correct).getVisibility());
            reviewed.getAdapter().notifyDataSetChanged();
            assertEquals(View.VISIBLE, scrolledTo(reviewed, 1, 2).findViewById(R.id.iv_correct).getVisibility());
            assertEquals(View.VISIBLE, scrolledTo(reviewed, 0, 1).findViewById(R.id.iv_correct).getVisibility());

            review.findViewById(R.id.tv_receive_achievements).performClick();
            started(ReciveReceiveAchievementActivity.class);
            await(() -> server.state().getAsJsonObject("honours").has("f1"));
        } finally {
            // Removes the honour, the final-exam record and both stored answers.
            db.getAsJsonObject("honours").remove("f1");
            db.getAsJsonObject("finalExamDone").remove("1");
            db.getAsJsonObject("answers").remove("111");
            db.getAsJsonObject("answers").remove("112");
        }
    }

    /**
     * Submitting twice from the same screen must leave the private myCustomerAnswerList, read
     * through ReflectionHelpers, with two entries, one for each question.
     */
    @Test
    public void homeworkSubmittedAgainSendsEachAnswerOnce() {
        JsonObject db = server.state();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoHomeWorkActivity.class);
            intent.putExtra("sectionId", "11");
            DoHomeWorkActivity work = Robolectric.buildActivity(DoHomeWorkActivity.class, intent).setup().get();
            RecyclerView questions = rows(screen(work), R.id.rv_do_homework, 2);
            answer(questions, 0, 1);
            answer(questions, 1, 0, 2);
            work.findViewById(R.id.tv_analysis).performClick();
            started(SubmitHomeWorkActivity.class);
            work.findViewById(R.id.tv_analysis).performClick();
            started(SubmitHomeWorkActivity.class);
            assertEquals(2, ReflectionHelpers.<List<?>>getField(work, "myCustomerAnswerList").size());
        } finally {
            db.getAsJsonObject("homeworkDone").remove("11");
            db.getAsJsonObject("answers").remove("111");
            db.getAsJsonObject("answers").remove("112");
        }
    }

    /**
     * After option 1 is chosen on question 0, the adapter's submit listener is replaced and the
     * question row clicked; the listener must receive exactly one answer, "B".
     */
    @Test
    public void answeredQuestionTappedHandsOnItsAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoHomeWorkActivity.class);
        intent.putExtra("sectionId", "11");
        DoHomeWorkActivity work = Robolectric.buildActivity(DoHomeWorkActivity.class, intent).setup().get();
        RecyclerView questions = rows(screen(work), R.id.rv_do_homework, 2);
        answer(questions, 0, 1);
        List<AnswerEntity> given = new ArrayList<>();
        ((DoHomeWorkAdapter) questions.getAdapter()).setOnItemSubmitClickListener((position, answers) -> given.addAll(answers));
        questions.getChildAt(0).performClick();
        assertEquals(1, given.size());
        assertEquals("B", given.get(0).getCustomerAnswers());
    }
}
