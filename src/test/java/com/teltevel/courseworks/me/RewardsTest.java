package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.my.activity.ActivityEveryDaySign;
import com.teltevel.mytask.activity.ActivityTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** H5, H6, H8, H9, H17: sign-in, tasks, invites, the lottery and the WeChat account page. */
@RunWith(AppTestRunner.class)
public class RewardsTest {

    /** H5: the first sign-in of the day earns its K-coin; a second tap only shows the week. */
    @Test
    public void aSecondSignInTheSameDayEarnsNothing() {
        JsonObject user = Me.signInNew();
        int coins = user.get("pea").getAsInt();
        ActivityIndex home = Me.open();
        ActivityEveryDaySign week = Me.tap(home, R.id.ll_sign_in, ActivityEveryDaySign.class);
        assertEquals("签到成功，获得1K币", ShadowToast.getTextOfLatestToast());
        assertEquals("1", week.getIntent().getStringExtra("first"));
        assertEquals("1K币", ((TextView) week.findViewById(R.id.tv_first_text)).getText().toString());
        assertEquals(coins + 1, user.get("pea").getAsInt());

        ActivityEveryDaySign again = Me.tap(home, R.id.ll_sign_in, ActivityEveryDaySign.class);
        assertEquals("n", again.getIntent().getStringExtra("first"));
        assertEquals(coins + 1, user.get("pea").getAsInt());
    }

    /**
     * H6: in the task centre the sign-in row signs in and shows its reward received, a reward to
     * claim is paid once, and a task to do opens its screen.
     */
    @Test
    public void theTaskCentreSignsInPaysARewardAndOpensATask() {
        JsonObject user = Me.signInNew();
        int coins = user.get("pea").getAsInt();
        ActivityIndex home = Me.open();
        ActivityTask tasks = Me.tap(home, R.id.ll_task, ActivityTask.class);

        Me.until(() -> Me.row(tasks, R.id.rv_daily_task, 0) != null);
        Me.row(tasks, R.id.rv_daily_task, 0).findViewById(R.id.iv_to_finish).performClick();
        Me.until(() -> Me.row(tasks, R.id.rv_daily_task, 0) != null
                && Me.row(tasks, R.id.rv_daily_task, 0).findViewById(R.id.iv_already_received).isShown());
        assertEquals(coins + 1, user.get("pea").getAsInt());

        tasks.findViewById(R.id.rtv_new_task).performClick();
        Me.idle();
        assertEquals("注册并登录", Me.text(Me.row(tasks, R.id.rv_new_task, 0), R.id.tv_task_name));
        Me.row(tasks, R.id.rv_new_task, 0).findViewById(R.id.iv_to_finish).performClick();
        Me.until(() -> "10K币已经到账啦".equals(ShadowToast.getTextOfLatestToast()));
        Me.until(() -> Me.row(tasks, R.id.rv_new_task, 0) != null
                && Me.row(tasks, R.id.rv_new_task, 0).findViewById(R.id.iv_already_received).isShown());
        assertEquals(coins + 1 + 10, user.get("pea").getAsInt());

        assertEquals("首次看完一节课", Me.text(Me.row(tasks, R.id.rv_new_task, 3), R.id.tv_task_name));
        Me.row(tasks, R.id.rv_new_task, 3).findViewById(R.id.iv_to_finish).performClick();
        assertEquals("course", Me.next(ActivityIndex.class).getIntent().getStringExtra("actionName"));
    }
}
