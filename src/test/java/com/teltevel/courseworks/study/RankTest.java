/*
 * Logs in user 10001, opens the ranking from the study tab and taps the like control on one
 * learner's row twice. Each tap counts as finished only once the app's success toast appears. The
 * count is then read from the TextView captured before the first tap, so the screen must update
 * that view in place.
 */
package com.teltevel.courseworks.study;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.study.activity.ActivityRankTotal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The study-time ranking, reached from the study tab; a like on a learner counts, a second takes it back. */
@RunWith(AppTestRunner.class)
public class RankTest {

    @Test
    public void aLikeOnARankedLearnerCountsAndASecondTakesItBack() {
        ActivityIndex index = Screens.studyTabOf("10001");
        index.findViewById(R.id.ll_rank_list).performClick();
        ActivityRankTotal rank = Screens.open(ActivityRankTotal.class);
        RecyclerView list = rank.findViewById(R.id.rv_rank_total);
        AppDriver.until(() -> Screens.row(list, "李华") != null);
        View row = Screens.row(list, "李华");
        TextView count = row.findViewById(R.id.tv_PraiseCount);
        assertEquals("0", count.getText().toString());

        row.findViewById(R.id.ll_praise).performClick();
        // The toast marks the end of the request, so the count is checked only after it appears.
        AppDriver.until(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", count.getText().toString());

        Screens.idle(); // the like button takes one tap a second (FastClickUtils.fastClick2)
        // The same row view is tapped again; a second tap on a liked learner sends the cancel
        // request.
        row.findViewById(R.id.ll_praise).performClick();
        AppDriver.until(() -> "取消点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", count.getText().toString());
    }
}
