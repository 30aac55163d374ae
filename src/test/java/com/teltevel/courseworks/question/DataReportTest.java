package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityDataReport;
import com.teltevel.courseworks.question.view.activity.ActivityUnifyTestAnswer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The learning data report shows the learner's question count and overall accuracy, each answer counted once. */
@RunWith(AppTestRunner.class)
public class DataReportTest {

    @Test
    public void theReportShowsCountAndAccuracy() {
        ActivityIndex home = Bank.open();
        home.findViewById(R.id.rl_report).performClick();
        ActivityDataReport report = Bank.next(ActivityDataReport.class);
        assertEquals("4", Bank.text(report, R.id.tv_QusetionCount));
        // The ring fills up to the accuracy (three of four right), in thousandths.
        ProgressBar accuracy = report.findViewById(R.id.roundprogres);
        AppDriver.until(() -> accuracy.getMax() == 1000 && accuracy.getProgress() == 750);

        // The first question answered A (wrong), then, back on its page, B (right): it counts once, as B.
        ActivityUnifyTestAnswer test = Bank.startProfessionTest(home);
        ViewPager pager = test.findViewById(R.id.vote_submit_viewpager);
        for (int option : new int[]{R.id.activity_prepare_test_layout_a, R.id.activity_prepare_test_layout_b}) {
            test.findViewById(R.id.upPager).performClick();
            Bank.tap(Bank.page(pager), option);
            AppDriver.until(() -> pager.getCurrentItem() == 1);
        }
        Bank.handIn(test);
        Bank.testing(home).onRefresh();
        AppDriver.until(() -> !"4".equals(Bank.text(home, R.id.tv_total_subject)));
        home.findViewById(R.id.rl_report).performClick();
        ActivityDataReport again = Bank.next(ActivityDataReport.class);
        assertEquals("5", Bank.text(again, R.id.tv_QusetionCount));
        ProgressBar after = again.findViewById(R.id.roundprogres);
        AppDriver.until(() -> after.getProgress() == 800);
    }
}
