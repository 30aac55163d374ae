/*
 * Robolectric tests exercise the me tab's rewards: the daily sign-in, the task centre, invite
 * records, the lottery entry and the WeChat account task. The K-coin tests read the user's "pea"
 * balance from the record before acting and assert the exact change afterwards, so a double
 * payment shows up as a wrong sum. The task-centre tests reach rows through Me.row on
 * rv_daily_task and rv_new_task, and they wait for a row to exist and for its iv_already_received
 * mark before asserting. A claimed reward is proved by that mark together with the balance.
 */
package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.AdvertiseMentActivity;
import com.teltevel.courseworks.activity.BindWechatPublicNumberActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltevel.courseworks.my.activity.ActivityEveryDaySign;
import com.teltevel.courseworks.activity.ActivityShare;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.my.activity.ActivityInviteFriend;
import com.teltevel.mytask.activity.ActivityTask;

import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, tasks, invites, the lottery and the WeChat account page. */
@RunWith(AppTestRunner.class)
public class RewardsTest {

    /** The first sign-in of the day earns its K-coin; a second tap only shows the week. */
    @Test
    public void aSecondSignInTheSameDayEarnsNothing() {
        JsonObject user = Me.signInNew();
        // "pea" holds the K-coin balance, since the sign-in toast's 1K币 shows up as a change of
        // exactly one in it.
        int coins = user.get("pea").getAsInt();
        ActivityIndex home = Me.open();
        ActivityEveryDaySign week = Me.tap(home, R.id.ll_sign_in, ActivityEveryDaySign.class);
        assertEquals("签到成功，获得1K币", ShadowToast.getTextOfLatestToast());
        // The "first" extra tells the week screen whether this sign-in paid: "1" on the first tap
        // and "n" on the second.
        assertEquals("1", week.getIntent().getStringExtra("first"));
        assertEquals("1K币", ((TextView) week.findViewById(R.id.tv_first_text)).getText().toString());
        assertEquals(coins + 1, user.get("pea").getAsInt());

        ActivityEveryDaySign again = Me.tap(home, R.id.ll_sign_in, ActivityEveryDaySign.class);
        assertEquals("n", again.getIntent().getStringExtra("first"));
        // The balance is still coins + 1, so the second tap paid nothing.
        assertEquals(coins + 1, user.get("pea").getAsInt());
    }

    /**
     * In the task centre the sign-in row signs in and shows its reward received, a reward to
     * claim is paid once, and a task to do opens its screen.
     */
    @Test
    public void theTaskCentreSignsInPaysARewardAndOpensATask() {
        JsonObject user = Me.signInNew();
        int coins = user.get("pea").getAsInt();
        ActivityIndex home = Me.open();
        home.findViewById(R.id.ll_task).performClick();
        // The task screen is built from the intent the home started and kept as a controller, so
        // that the test can recreate it later.
        ActivityController<ActivityTask> screen = Robolectric.buildActivity(ActivityTask.class,
                AppDriver.started(ActivityTask.class)).setup();
        ActivityTask tasks = screen.get();

        AppDriver.until(() -> Me.row(tasks, R.id.rv_daily_task, 0) != null);
        // Row 0 of the daily list is the sign-in task; its iv_to_finish button signs in from here.
        Me.row(tasks, R.id.rv_daily_task, 0).findViewById(R.id.iv_to_finish).performClick();
        AppDriver.until(() -> Me.row(tasks, R.id.rv_daily_task, 0) != null
                && Me.row(tasks, R.id.rv_daily_task, 0).findViewById(R.id.iv_already_received).isShown());
        // The daily sign-in pays one K-coin, the same as from the home.
        assertEquals(coins + 1, user.get("pea").getAsInt());

        tasks.findViewById(R.id.rtv_new_task).performClick();
        // The tap switches to the new-user list; idle lets its rows lay out before row 0 is read.
        Me.idle();
        assertEquals("注册并登录", Me.text(Me.row(tasks, R.id.rv_new_task, 0), R.id.tv_task_name));
        Me.row(tasks, R.id.rv_new_task, 0).findViewById(R.id.iv_to_finish).performClick();
        AppDriver.until(() -> "10K币已经到账啦".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.until(() -> Me.row(tasks, R.id.rv_new_task, 0) != null
                && Me.row(tasks, R.id.rv_new_task, 0).findViewById(R.id.iv_already_received).isShown());
        // Two payments add up: a start of 5 coins must end at 5 + 1 + 10 = 16.
        assertEquals(coins + 1 + 10, user.get("pea").getAsInt());

        // Row 3 is a task still to do, so its button opens the home's course tab (actionName
        // "course") instead of paying.
        assertEquals("首次看完一节课", Me.text(Me.row(tasks, R.id.rv_new_task, 3), R.id.tv_task_name));
        Me.row(tasks, R.id.rv_new_task, 3).findViewById(R.id.iv_to_finish).performClick();
        assertEquals("course", AppDriver.opened(ActivityIndex.class).getIntent().getStringExtra("actionName"));

        // Rebuilt by the system (as after a rotation), the screen lists both kinds of tasks again.
        screen.recreate();
        // recreate makes a new activity, so the screen is fetched again; tasks still refers to the
        // destroyed one.
        ActivityTask rebuilt = screen.get();
        AppDriver.until(() -> Me.row(rebuilt, R.id.rv_new_task, 0) != null);
        assertTrue(Me.row(rebuilt, R.id.rv_new_task, 0).findViewById(R.id.iv_already_received).isShown());
        rebuilt.findViewById(R.id.rtv_daily_task).performClick();
        AppDriver.until(() -> Me.row(rebuilt, R.id.rv_daily_task, 0) != null);
        // The daily list is also checked on the rebuilt screen, where both lists must again show
        // the claimed state.
        assertTrue(Me.row(rebuilt, R.id.rv_daily_task, 0).findViewById(R.id.iv_already_received).isShown());
        // A reward claimed there (the first sign-in's) shows as received.
        rebuilt.findViewById(R.id.rtv_new_task).performClick();
        AppDriver.until(() -> Me.row(rebuilt, R.id.rv_new_task, 2) != null);
        Me.row(rebuilt, R.id.rv_new_task, 2).findViewById(R.id.iv_to_finish).performClick();
        AppDriver.until(() -> Me.row(rebuilt, R.id.rv_new_task, 2) != null
                && Me.row(rebuilt, R.id.rv_new_task, 2).findViewById(R.id.iv_already_received).isShown());
    }

    /** A sign-in that the server refuses (signed on another phone today) shows no success. */
    @Test
    public void aRefusedSignInInTheTaskCentreShowsNoSuccess() {
        JsonObject user = Me.signInNew();
        ActivityTask tasks = Me.tap(Me.open(), R.id.ll_task, ActivityTask.class);
        AppDriver.until(() -> Me.row(tasks, R.id.rv_daily_task, 0) != null);
        // The test sends the sign-in request itself with the user's passport, so the sign-in the
        // app sends next is the day's second and the server refuses it.
        OkHttpClientManager.getSyncRequest(CommonUrlUtils.getSignUrl(user.get("passport").getAsString()));
        // The toast count is taken before the tap, so the wait below can tell a new toast from an
        // old one.
        int toasts = ShadowToast.shownToastCount();

        Me.row(tasks, R.id.rv_daily_task, 0).findViewById(R.id.iv_to_finish).performClick();
        // The wait ends on either a new toast or the success dialog, so the assert that follows
        // sees whichever came first.
        AppDriver.until(() -> ShadowToast.shownToastCount() > toasts || Me.dialogWith(R.id.iv_sign_done) != null);
        assertNull(Me.dialogWith(R.id.iv_sign_done));
    }

    /** On a phone held sideways, a task to do scrolled into a claimed task's row shows its button. */
    @Test
    @Config(qualifiers = "land")
    public void aTaskScrolledIntoAClaimedTasksRowShowsItsButton() {
        Me.signInNew();
        ActivityTask tasks = Me.tap(Me.open(), R.id.ll_task, ActivityTask.class);
        tasks.findViewById(R.id.rtv_new_task).performClick();
        AppDriver.until(() -> Me.row(tasks, R.id.rv_new_task, 0) != null);
        // Claiming row 0 gives the list a row in the received state whose view can be reused for a
        // later row.
        Me.row(tasks, R.id.rv_new_task, 0).findViewById(R.id.iv_to_finish).performClick();
        AppDriver.until(() -> Me.row(tasks, R.id.rv_new_task, 0) != null
                && Me.row(tasks, R.id.rv_new_task, 0).findViewById(R.id.iv_already_received).isShown());

        // The list is found through the decor view, the view tree the rows are laid out in.
        RecyclerView list = tasks.getWindow().getDecorView().findViewById(R.id.rv_new_task);
        // Twenty steps of 30 px scroll 600 px in all, and each step is idled so that rows are
        // rebound as they go off screen.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 30);
            Me.idle();
        }
        // Row 6 is a task still to do, likely bound into a reused view; it must show its button
        // and hide the received mark.
        View last = Me.row(tasks, R.id.rv_new_task, 6);
        assertEquals("首次关注用户", Me.text(last, R.id.tv_task_name));
        assertTrue(last.findViewById(R.id.iv_to_finish).isShown());
        assertFalse(last.findViewById(R.id.iv_already_received).isShown());
    }

    /**
     * xiaoming's invite poster goes to the share screen; his records list his friend; her
     * K-coins are claimed once.
     */
    @Test
    public void anInvitedFriendsKCoinsAreClaimedOnce() {
        // Account "10001" has fixed data with one invited friend.
        JsonObject user = Me.signIn("10001");
        ActivityIndex home = Me.open();
        ActivityInviteFriend invites = Me.tap(home, R.id.rl_Invite, ActivityInviteFriend.class);
        // External storage is marked mounted so the invite poster can be written out; the share
        // intent's path must then be an existing file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        invites.findViewById(R.id.btn_invite_friend).performClick();
        assertTrue(new File(AppDriver.started(ActivityShare.class).getStringExtra("ShareInviteImageStr")).isFile());
        invites.findViewById(R.id.tv_invite_record).performClick();
        AppDriver.until(() -> Me.row(invites, R.id.rv_invite_record, 0) != null);
        assertEquals("您已成功邀请1人注册", Me.text(invites.getWindow().getDecorView(), R.id.tv_invite_record_msg));
        View friend = Me.row(invites, R.id.rv_invite_record, 0);
        assertEquals("小红", Me.text(friend, R.id.tv_invite_record_name));
        assertEquals("领取K币", Me.text(friend, R.id.btn_invite_record_get));
        // The balance is read just before the claim, so the only change counted is the claim's.
        int coins = user.get("pea").getAsInt();

        friend.findViewById(R.id.btn_invite_record_get).performClick();
        AppDriver.until(() -> "已领取".equals(Me.text(Me.row(invites, R.id.rv_invite_record, 0), R.id.btn_invite_record_get)));
        // The claim pays 8 K-coins.
        assertEquals("您已成功领取8K币", ShadowToast.getTextOfLatestToast());
        // A second tap after the button reads "已领取" must not pay again; the balance check after
        // idle expects only coins + 8.
        Me.row(invites, R.id.rv_invite_record, 0).findViewById(R.id.btn_invite_record_get).performClick();
        Me.idle();
        assertEquals(coins + 8, user.get("pea").getAsInt());
    }

    /** The lottery entry opens the lottery page in the app's web screen. */
    @Test
    public void theLotteryEntryOpensTheLotteryPage() {
        Me.signIn("10001");
        AdvertiseMentActivity page = Me.tap(Me.open(), R.id.iv_draw_animation, AdvertiseMentActivity.class);
        assertEquals("抽奖", page.getIntent().getStringExtra("title"));
        assertTrue(AppDriver.texts(page).contains("抽奖"));
        // The page is opened with a url that contains the lottery path.
        assertTrue(page.getIntent().getStringExtra("url").contains("/h5/lottery/"));
    }

    /** The task centre's WeChat account task opens its page, showing the code the server gives. */
    @Test
    public void theWeChatAccountTaskShowsTheAccountsCode() {
        Me.signInNew();
        ActivityTask tasks = Me.tap(Me.open(), R.id.ll_task, ActivityTask.class);
        tasks.findViewById(R.id.rtv_new_task).performClick();
        // Row 1 of the new-user list is expected to be the WeChat account task.
        AppDriver.until(() -> Me.row(tasks, R.id.rv_new_task, 1) != null);
        assertEquals("绑定微信公众号", Me.text(Me.row(tasks, R.id.rv_new_task, 1), R.id.tv_task_name));
        Me.row(tasks, R.id.rv_new_task, 1).findViewById(R.id.iv_to_finish).performClick();
        BindWechatPublicNumberActivity page = AppDriver.opened(BindWechatPublicNumberActivity.class);
        assertTrue(AppDriver.texts(page).contains("微信公众号绑定"));
        // The account's QR image is expected at this address; the wait passes once ImageLoader's
        // disk cache holds a file for it.
        String code = "https://a1.service.example/images/wechat-public-number-qr.png";
        AppDriver.until(() -> {
            File image = ImageLoader.getInstance().getDiskCache().get(code);
            return image != null && image.exists();
        });
    }
}
