package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.question.view.activity.ActivityDataReport;

import org.junit.Test;
import org.junit.runner.RunWith;

/** F8: the learning data report shows the learner's question count and overall accuracy. */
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
    }
}
