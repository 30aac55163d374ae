/*
 * Takes the first paper of the first position from the job-question screen and hands it in after
 * one right answer. The private helper row waits until a view holder exists for a position before
 * returning its item view. The helper text reads a TextView inside a row. Both helpers are used on
 * the positions list and on the papers list.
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
import com.teltevel.courseworks.question.view.activity.ActivityJobQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityJobQuestionPostDetail;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A position's interview paper is chosen from the positions, taken and handed in. */
@RunWith(AppTestRunner.class)
public class PositionTestTest {

    @Test
    public void aPositionPaperIsTakenAndReported() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.iv_mqzt).performClick();
        ActivityJobQuestion jobs = Bank.next(ActivityJobQuestion.class);
        ((ViewPager) jobs.findViewById(R.id.vp_job_question)).setCurrentItem(1);
        RecyclerView positions = jobs.findViewById(R.id.rv_all_question);
        View java = row(positions, 0);
        assertEquals("Java 开发工程师", text(java, R.id.tv_title));
        // The Java position lists two papers, and the first one is taken.
        assertEquals("2 套", text(java, R.id.tv_num));

        java.findViewById(R.id.ll_all_question_item).performClick();
        ActivityJobQuestionPostDetail papers = Bank.next(ActivityJobQuestionPostDetail.class);
        View first = row(papers.findViewById(R.id.rv_job_question_detail), 0);
        assertEquals("Java 开发面试题（一）", text(first, R.id.tv_title));
        first.findViewById(R.id.btn_start_answer_question).performClick();
        ActivityUnifyTestAnswer test = Bank.next(ActivityUnifyTestAnswer.class);
        ViewPager pager = test.findViewById(R.id.vote_submit_viewpager);
        AppDriver.until(() -> pager.getAdapter() != null);
        assertEquals("Java 开发面试题（一）", Bank.text(test, R.id.tv_title));
        // The paper has three pages, matching the three questions in the report.
        assertEquals(3, pager.getAdapter().getCount());

        // "Java 中 int 占几个字节？": B is right.
        Bank.tap(Bank.page(pager), R.id.activity_prepare_test_layout_b);
        // Answering moves the pager to page 1. That move is waited for so the answer is in before
        // hand-in.
        AppDriver.until(() -> pager.getCurrentItem() == 1);
        ActivityAnswerReport report = Bank.handIn(test);
        // One of three is right: only the first question was answered, with B.
        assertEquals("共3道题,您答对了", Bank.text(report, R.id.tv_all));
        assertEquals("1", Bank.text(report, R.id.tv_right));
    }

    /**
     * findViewHolderForAdapterPosition returns null until the list has laid out that position,
     * hence the wait before the item view is read.
     */
    private static View row(RecyclerView list, int position) {
        AppDriver.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
