package com.teltevel.courseworks.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The bank's home shows the learner's stats and today's practice question. */
@RunWith(AppTestRunner.class)
public class QuestionHomeTest {

    @Test
    public void theHomeShowsTheLearnersStatsAndTodaysQuestion() {
        ActivityIndex home = Bank.open();
        AppDriver.until(() -> Bank.text(home, R.id.tv_daily_practice_content).length() > 0);

        // Four questions answered on earlier days, three of them right; none today.
        assertEquals("0", Bank.text(home, R.id.tv_today_subject));
        assertEquals("4", Bank.text(home, R.id.tv_total_subject));
        assertEquals("75.0", Bank.text(home, R.id.tv_accuracy));
        // The title arrives DES-encrypted and is shown decrypted.
        String title = Bank.text(home, R.id.tv_daily_practice_content);
        assertTrue(title, Bank.SINGLE_CHOICE.containsKey(title));
    }
}
