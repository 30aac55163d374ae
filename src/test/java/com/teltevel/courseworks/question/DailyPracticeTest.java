/*
 * Opens the day's practice question from the home, answers it wrong, and checks the feedback
 * dialog and the analysis. The title read on the home is used twice: to check that the practice
 * screen shows the same question, and as the key into Bank.SINGLE_CHOICE for the expected right
 * answer.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityDailyPractice;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The day's practice question answered, and its analysis. */
@RunWith(AppTestRunner.class)
public class DailyPracticeTest {

    @Test
    public void aWrongAnswerShowsTheRightOneAndTheAnalysis() {
        ActivityIndex home = Bank.open();
        // The title fills in asynchronously, so its length is waited on before the title is
        // captured.
        AppDriver.until(() -> Bank.text(home, R.id.tv_daily_practice_content).length() > 0);
        String title = Bank.text(home, R.id.tv_daily_practice_content);
        home.findViewById(R.id.tv_answer_question).performClick();
        ActivityDailyPractice practice = Bank.next(ActivityDailyPractice.class);
        assertEquals(title, Bank.text(practice, R.id.tv_question_title));

        // A is wrong for each of the data's single-choice questions.
        practice.findViewById(R.id.activity_prepare_test_layout_a).performClick();
        practice.findViewById(R.id.iv_submit).performClick();
        assertEquals("差一点就答对了......", Bank.dialogText(R.id.tv_tips));
        Bank.tapDialog(R.id.btn_confirm);
        // The analysis text loads after the dialog is confirmed, so tv_content1 is waited for
        // before the three checks.
        AppDriver.until(() -> Bank.text(practice, R.id.tv_content1).length() > 0);

        assertEquals(View.VISIBLE, practice.findViewById(R.id.ll_analysis).getVisibility());
        assertEquals("A 回答错误", Bank.text(practice, R.id.tv_back_error));
        assertEquals(Bank.SINGLE_CHOICE.get(title), Bank.text(practice, R.id.tv_content1));
    }
}
