/*
 * Hands in a profession test with one answer, then finds it in the test history and reopens its
 * report. Each step waits for asynchronous loading: the pager to move, the history adapter to hold
 * one paper, and the report's right count to fill in.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityAnswerReport;
import com.teltevel.courseworks.question.view.activity.ActivityMySelfTestHistory;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A handed-in test is listed in the learner's test history and opens its report again. */
@RunWith(AppTestRunner.class)
public class TestHistoryTest {

    @Test
    public void theHistoryListsTheHandedInTest() {
        ActivityIndex home = Bank.open();
        ActivityUnifyTestAnswer test = Bank.startProfessionTest(home);
        ViewPager pager = test.findViewById(R.id.vote_submit_viewpager);
        // B on the first page is the one right answer, and the remaining questions are left
        // unanswered.
        Bank.tap(Bank.page(pager), R.id.activity_prepare_test_layout_b);
        AppDriver.until(() -> pager.getCurrentItem() == 1);
        Bank.handIn(test);

        home.findViewById(R.id.iv_ztjl).performClick();
        ActivityMySelfTestHistory history = Bank.next(ActivityMySelfTestHistory.class);
        RecyclerView papers = history.findViewById(R.id.rv);
        // Exactly one item is expected, since only this test was handed in during the run.
        // Bank.idle then lets the row be laid out before its holder is read.
        AppDriver.until(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 1);
        Bank.idle();
        View row = papers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("专业综合测评", ((TextView) row.findViewById(R.id.tv_history_title)).getText().toString());

        row.performClick();
        ActivityAnswerReport report = Bank.next(ActivityAnswerReport.class);
        AppDriver.until(() -> Bank.text(report, R.id.tv_right).length() > 0);
        // The profession paper has seven questions, and one of them is right.
        assertEquals("共7道题,您答对了", Bank.text(report, R.id.tv_all));
        assertEquals("1", Bank.text(report, R.id.tv_right));
    }
}
