/*
 * Reaches the error report screen from a wrongly answered daily practice question, then submits
 * the report twice. The first submit, with nothing described, must only raise a toast and leave
 * the screen open. The second, with rb_2 chosen and a description typed, must close the screen and
 * toast success.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityDailyPractice;
import com.teltevel.courseworks.question.view.activity.ActivityExamTucao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** An error report on a question: an empty one is refused, a described one is sent. */
@RunWith(AppTestRunner.class)
public class ErrorReportTest {

    @Test
    public void anEmptyReportIsRefusedAndADescribedOneSent() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.tv_answer_question).performClick();
        ActivityDailyPractice practice = Bank.next(ActivityDailyPractice.class);
        practice.findViewById(R.id.activity_prepare_test_layout_a).performClick();
        practice.findViewById(R.id.iv_submit).performClick();
        // The answer dialog is dismissed before ibtn_right opens the report screen.
        Bank.tapDialog(R.id.btn_confirm);
        practice.findViewById(R.id.ibtn_right).performClick();
        ActivityExamTucao report = Bank.next(ActivityExamTucao.class);

        report.findViewById(R.id.iv_submit).performClick();
        // Bank.idle is called before ShadowToast is read, so the pending toast has been shown.
        Bank.idle();
        assertEquals("请描述本题的错误", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        report.findViewById(R.id.rb_2).performClick();
        ((EditText) report.findViewById(R.id.net_tucao)).setText("正确答案应为 C");
        report.findViewById(R.id.iv_submit).performClick();
        // Success is checked only after the screen finishes, since the toast comes with the send.
        AppDriver.until(report::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
