/*
 * Three checks of input that the screens refuse, each read from the latest toast after Bank.idle:
 * the K coin exchange with no questions done today, a practice submit with no answer chosen, and a
 * custom set first without a name and then without skills. Each test opens a fresh home with
 * Bank.open.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityCustomQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityDailyPractice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The bank's rules its jobs rest on: what the screens refuse before anything is sent. */
@RunWith(AppTestRunner.class)
public class QuestionRulesTest {

    @Test
    public void theKCoinNeedsTenQuestionsToday() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.rl_exchange_k).performClick();
        Bank.idle();
        // No questions are answered today in the data, so all ten are still needed.
        assertEquals("还需做10道题，就可以领取1K币啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePracticeAnswerNeedsAChoice() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.tv_answer_question).performClick();
        ActivityDailyPractice practice = Bank.next(ActivityDailyPractice.class);
        practice.findViewById(R.id.iv_submit).performClick();
        Bank.idle();
        assertEquals("请选择答案后提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCustomSetNeedsANameAndSkills() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.iv).performClick();
        ActivityCustomQuestion custom = Bank.next(ActivityCustomQuestion.class);
        custom.findViewById(R.id.rtv_ok).performClick();
        Bank.idle();
        assertEquals("请填写题库名称哦~", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) custom.findViewById(R.id.et_question_name)).setText("Java基础");
        // With a name filled in, the refusal moves on to the missing skills, and the screen stays
        // open.
        custom.findViewById(R.id.rtv_ok).performClick();
        Bank.idle();
        assertEquals("请选择出题技能点哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(custom.isFinishing());
    }
}
