/*
 * Hands in a marked test after one right and one wrong answer, then checks the report screen and
 * the usage record it leaves. The first test follows the report's sheet into the analysis screen.
 * The second scans the queued action URLs in the local store for the results record.
 */
package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.dao.impl.ActionRecordImpl;
import com.teltevel.courseworks.actionrecord.entity.ActionUrl;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityAnswerReport;
import com.teltevel.courseworks.question.view.activity.ActivityQuestionParsing;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The report of a handed-in test counts its right and wrong answers, then shows each analysis. */
@RunWith(AppTestRunner.class)
public class TestReportTest {

    @Test
    public void theReportCountsTheMarkedAnswers() {
        ActivityIndex home = Bank.open();
        ActivityUnifyTestAnswer test = Bank.startMarkedProfessionTest(home);
        ViewPager pager = test.findViewById(R.id.vote_submit_viewpager);
        Bank.answerRightThenWrong(pager);

        ActivityAnswerReport report = Bank.handIn(test);
        // The totals come from the 7-question test, with the one right answer from
        // Bank.answerRightThenWrong.
        assertEquals("共7道题,您答对了", Bank.text(report, R.id.tv_all));
        assertEquals("1", Bank.text(report, R.id.tv_right));
        // 6 is the 7 questions less the 1 answered right.
        assertEquals("6", Bank.text(report, R.id.tv_right_progress));

        // The second question of the report's sheet opens its analysis.
        GridView choices = report.findViewById(R.id.gridview_baogao);
        // Position 1 with id 1 selects the second cell, the question answered wrong, and no view
        // is passed because the grid's listener is given only the position.
        choices.performItemClick(null, 1, 1);
        ActivityQuestionParsing parsing = Bank.next(ActivityQuestionParsing.class);
        ViewPager pages = parsing.findViewById(R.id.vote_submit_viewpager_erro);
        // The analysis pager gets its adapter later than the screen's creation, so the adapter and
        // then the page's content view are each waited for before any reading.
        AppDriver.until(() -> pages.getAdapter() != null);
        Bank.idle();
        AppDriver.until(() -> Bank.page(pages).getView() != null
                && Bank.page(pages).getView().findViewById(R.id.tv_content1).isShown());
        Fragment analysis = Bank.page(pages);
        // The analysis opens on item 1, matching the cell clicked in the report.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("A 回答错误", Bank.text(analysis, R.id.tv_back_error));
        assertEquals("用 def 定义函数。", Bank.text(analysis, R.id.tv_content1));
    }

    @Test
    public void theReportRecordsTheTimeUsed() {
        ActivityIndex home = Bank.open();
        ActivityUnifyTestAnswer test = Bank.startMarkedProfessionTest(home);
        Bank.answerRightThenWrong(test.findViewById(R.id.vote_submit_viewpager));
        Bank.handIn(test);
        // The record stays empty unless a URL containing "ResultsOfExercise" is found, and then
        // the assertion fails showing the empty string.
        String record = "";
        for (ActionUrl url : new ActionRecordImpl().getActionUrlList()) {
            // If several URLs match, the last one wins; the decoded form lets the JSON quotes be
            // matched literally.
            if (url.getAction_url().contains("ResultsOfExercise")) record = Uri.decode(url.getAction_url());
        }
        // Only the presence of the two time keys is checked, not their values, and the record is
        // printed if the check fails.
        assertTrue(record, record.contains("\"useTime\":\"") && record.contains("\"totalTime\":\""));
    }
}
