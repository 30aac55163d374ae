/*
 * Drives the me tab's screens through Robolectric against StandInServer to check what the app
 * refuses and what it forces. Each test signs in first, mostly as a fresh user from Me.signInNew,
 * then opens the home screen's me tab with Me.open and taps or routes to the screen under test.
 * Answers come in on the main looper, so AppDriver.until waits for them. Assertions read toasts,
 * started activities and services, and the user's JsonObject, which newUser put into the server's
 * Store, so server-side changes show up on it. The version test edits the server's version file
 * and puts it back in a finally block.
 */
package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityEditNickname;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivitySetting;
import com.teltevel.courseworks.activity.FeedActivity;
import com.teltevel.courseworks.activity.FeedbackEditActivity;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.my.activity.ActivityVipBuy;
import com.teltevel.courseworks.pay.activity.PayMentNewActivity;
import com.teltevel.courseworks.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/** The rules the me-tab jobs rest on: what is refused, and what a newer version forces. */
@RunWith(AppTestRunner.class)
public class MeRulesTest {

    /** A nickname outside 6–18 bytes is refused on the phone; one another user has, by the server. */
    @Test
    public void nicknamesTooShortOrTakenAreRefused() {
        JsonObject user = Me.signInNew();
        String name = user.get("nickname").getAsString();
        ActivityIndex home = Me.open();
        // Opens the edit screen by its router URI, with the current nickname as the query
        // parameter; AppDriver.opened then builds the activity that call started.
        Routers.open(home, "kgc://ActivityEditNickname?nickname=" + name);
        ActivityEditNickname edit = AppDriver.opened(ActivityEditNickname.class);
        EditText field = edit.findViewById(R.id.et_nickname);
        TopBar bar = edit.findViewById(R.id.topbar);

        // Three ASCII bytes, below the 6-byte minimum, so the phone refuses it before any request;
        // the toast is compared with the app's own string resource.
        field.setText("abc");
        bar.rightButton.performClick();
        assertEquals(edit.getString(R.string.toast_nickname_wrong_limit), ShadowToast.getTextOfLatestToast());
        // This name gets past the phone's length check, since the toast awaited next comes from
        // the server, so the refusal must be the server finding it on another user.
        field.setText("李华");
        bar.rightButton.performClick();
        // The server's answer arrives asynchronously, so the test waits for the toast instead of
        // asserting at once.
        AppDriver.until(() -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // The user's record still holds the name it had at sign-in, so the refused rename was not
        // stored.
        assertEquals(name, user.get("nickname").getAsString());
    }

    /** A VIP with more than three years left can't renew; with one year left the pay screen opens. */
    @Test
    public void vipRenewalStopsBeyondThreeYears() {
        // One year in seconds, 365 × 86,400 = 31,536,000, with no leap days; the VIP expiry is in
        // Unix seconds.
        long year = 365L * 24 * 3600;
        // The vip object goes onto the user's record after sign-in but before Me.open, so the me
        // tab's first request already sees it; four years left is over the three-year limit.
        Me.signInNew().add("vip", vipUntil(System.currentTimeMillis() / 1000 + 4 * year));
        ActivityIndex home = Me.open();
        // Waits for the VIP expiry view to show, so the me tab has loaded the VIP state before its
        // detail screen is tapped.
        AppDriver.until(() -> home.findViewById(R.id.tv_show_vip_time).isShown());
        ActivityVipBuy vip = Me.tap(home, R.id.rl_open_vip_detail, ActivityVipBuy.class);
        vip.findViewById(R.id.rl_vip_month).performClick();
        assertEquals("你太爱学习了，等到期之后再续费吧", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(vip).getNextStartedActivity());

        // A second fresh user with one year left; signIn clears the home screen's cached tab
        // fragments, so Me.open builds a new me tab for this user.
        Me.signInNew().add("vip", vipUntil(System.currentTimeMillis() / 1000 + year));
        ActivityIndex again = Me.open();
        AppDriver.until(() -> again.findViewById(R.id.tv_show_vip_time).isShown());
        ActivityVipBuy renew = Me.tap(again, R.id.rl_open_vip_detail, ActivityVipBuy.class);
        // The month price arriving as "30" marks the plans as loaded, so the label read next
        // reflects the renewal state.
        AppDriver.until(() -> "30".equals(Me.text(renew.getWindow().getDecorView(), R.id.tv_vip_month_money)));
        assertEquals("立即续费", Me.text(renew.getWindow().getDecorView(), R.id.tv_vip_month_open));
        assertEquals("VIP-月卡", Me.tap(renew, R.id.rl_vip_month, PayMentNewActivity.class).getIntent().getStringExtra("title"));
    }

    /**
     * Level 1, with the expiry kept as a decimal string of seconds.
     */
    private static JsonObject vipUntil(long seconds) {
        return Store.obj("level", 1, "time", String.valueOf(seconds));
    }

    /** A version below the supported one must update: the notice can't be put off and leaves the settings. */
    @Test
    public void anUnsupportedVersionMustUpdate() {
        Me.signIn("10001");
        ActivitySetting settings = Me.tap(Me.open(), R.id.iv_setting, ActivitySetting.class);
        // versionFile gives the server's live version object, so edits take effect on the next
        // check; the old supportversion is kept to be restored.
        JsonObject version = StandInServer.versionFile();
        String supported = version.get("supportversion").getAsString();
        // Set above the app's own version, so the check treats the running app as unsupported.
        version.addProperty("supportversion", "2.0");
        version.addProperty("supportversionstra", "此版本已停止服务，请更新");
        try {
            settings.findViewById(R.id.rl_version).performClick();
            AppDriver.until(() -> Me.dialogWith(R.id.btn_confirm) != null);
        } finally {
            version.addProperty("supportversion", supported);
            version.addProperty("supportversionstra", "");
        }
        Dialog notice = Me.dialogWith(R.id.btn_confirm);
        assertTrue(AppDriver.texts(notice.getWindow().getDecorView()).contains("此版本已停止服务，请更新"));
        // No cancel button means the notice can't be put off.
        assertEquals(null, notice.findViewById(R.id.btn_cancel));
        notice.findViewById(R.id.btn_confirm).performClick();
        assertTrue(settings.isFinishing());
        // Expects confirming to have started UpdateService as well as closing the settings screen.
        AppDriver.startedService(UpdateService.class);
    }

    /** Feedback with a phone number that isn't one is refused and stays on the form. */
    @Test
    public void feedbackWithAWrongPhoneNumberIsNotSent() {
        Me.signInNew();
        FeedActivity kinds = Me.tap(Me.open(), R.id.rl_Feedback, FeedActivity.class);
        ListView list = kinds.findViewById(R.id.lv_type);
        // Simulates a tap on the first feedback kind, passing its position and id, which opens the
        // edit form.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        FeedbackEditActivity edit = AppDriver.opened(FeedbackEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        ((EditText) edit.findViewById(R.id.et_phone_number)).setText("12345");
        edit.findViewById(R.id.btn_commit).performClick();
        // Runs the work the tap posted before the toast is read.
        Me.idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("希望增加夜间模式", ((EditText) edit.findViewById(R.id.et_feedback)).getText().toString());
    }
}
