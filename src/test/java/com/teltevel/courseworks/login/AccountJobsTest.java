/*
 * Drives the account screens end to end under Robolectric against StandInServer, which is started
 * before each case. Each case taps and types through Screens, waits with AppDriver.until for
 * replies that arrive later, then checks three things: what the screen shows (toasts, views,
 * result codes), what the app keeps in SharedPrefsUtils, and the user records in Store. The
 * password cases also scan the request targets the server recorded, through anAddressHolds, for
 * the MD5 of the password. Screens keeps the time of the last tap from case to case, so some cases
 * pause before a tap that must not count as a repeat.
 */
package com.teltevel.courseworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityChangePassword;
import com.teltevel.courseworks.activity.ActivityEditUserInfo;
import com.teltevel.courseworks.adapter.FouseCourseTypeAcvctivityRvAapter;
import com.teltevel.courseworks.activity.ActivityInvitation;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.activity.ActivityRegistStep1;
import com.teltevel.courseworks.activity.ActivitySetting;
import com.teltevel.courseworks.activity.FouseCourseTypeActivity;
import com.teltevel.courseworks.login.activity.ActivityBindPhone;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.my.safe.ActivitySafeInfo;
import com.teltevel.courseworks.my.safe.ActivityUpdatePwd;
import com.teltevel.courseworks.my.safe.ActivityVerifyPhone;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/** What a user does with an account once in. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    @Before
    public void serverUp() {
        // Every case reads the server's Store or the SMS codes it recorded, so it must be up
        // before each one.
        StandInServer.start();
    }

    private static <T extends android.app.Activity> T open(Class<T> type) {
        // Builds the activity through setup (create, start, resume) with an explicit intent, as if
        // it were launched directly.
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Idles so the work the screen posts on start has run before the case reads its views.
        Screens.idle();
        return screen;
    }

    /** A user without a phone number is sent to bind one after login, with an SMS code. */
    @Test
    public void userWithoutPhoneBindsOneAfterLogin() {
        ActivityBindPhone bind = bindPhoneAfterLogin();
        // Requests an SMS code; the code is read back from the server, not from the screen.
        Screens.click(bind, R.id.rtv_phone_button);
        // The code request is asynchronous, so wait until the server has recorded a code for this
        // number.
        AppDriver.until(() -> StandInServer.smsCode("13900139000") != null);
        Screens.type(bind, R.id.et_verification_code, StandInServer.smsCode("13900139000"));
        Screens.click(bind, R.id.iv_confirm);
        // Confirming binds the number and finishes the screen, so the result can only be read
        // after the finish.
        AppDriver.until(bind::isFinishing);

        assertEquals(Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE, shadowOf(bind).getResultCode());
        // The number is handed back to the caller Base64-encoded, so the test compares it with
        // Base64.encode of the number's bytes.
        assertEquals(Base64.encode("13900139000".getBytes()), shadowOf(bind).getResultIntent().getStringExtra("phone"));
        // The server has saved the number on the account too.
        assertEquals("13900139000", Store.find("users", "account", "lihua").get("mobile").getAsString());
    }

    /** A quick second tap on confirm, after a code the screen refuses, leaves no progress dialog open. */
    @Test
    public void quickSecondConfirmOnBindPhoneLeavesNoProgress() {
        ActivityBindPhone bind = bindPhoneAfterLogin();
        // A two-digit code fails the screen's own check, so no request is sent.
        Screens.type(bind, R.id.et_verification_code, "12");
        // Lets enough time pass since earlier taps that the first confirm below is not taken as a
        // repeat.
        Screens.pause();
        Screens.click(bind, R.id.iv_confirm);
        assertEquals("请正确输入手机号及验证码!", ShadowToast.getTextOfLatestToast());
        // Tapped again at once. Whether it counts as a repeat or is refused again, it must leave
        // no progress dialog showing.
        Screens.click(bind, R.id.iv_confirm);
        assertFalse(Screens.loading());
        // The tap time is kept from case to case, so the next case's first tap must not count as a repeat.
        Screens.pause();
    }

    /** lihua, who has no phone number, logs in and is sent to bind 13900139000. */
    private static ActivityBindPhone bindPhoneAfterLogin() {
        Screens.click(Screens.openLogin(), R.id.tv_password_login);
        ActivityPasswordLogin login = AppDriver.opened(ActivityPasswordLogin.class);
        Screens.type(login, R.id.et_phone_number, "lihua");
        Screens.type(login, R.id.et_password, "study-8899");
        // This account has no phone number, so login opens the bind screen instead of finishing.
        Screens.click(login, R.id.btn_confirm);

        ActivityBindPhone bind = AppDriver.opened(ActivityBindPhone.class);
        // Fills in the number but not the code; each caller enters the code it needs.
        Screens.type(bind, R.id.et_phone_number, "13900139000");
        return bind;
    }

    /** A forgotten password is reset with an SMS code, and the new one logs in. */
    @Test
    public void passwordResetBySmsThenLoginWithTheNewOne() {
        ActivityLogin start = Screens.openLogin();
        Screens.click(start, R.id.tv_password_login);
        ActivityPasswordLogin login = AppDriver.opened(ActivityPasswordLogin.class);
        Screens.click(login, R.id.tv_forget_password);

        ActivityVerifyPhone verify = AppDriver.opened(ActivityVerifyPhone.class);
        // The reset is keyed by phone number, while the login below uses the account name that
        // belongs to that number.
        Screens.type(verify, R.id.tv_verfy_input_phone, "13700137000");
        Screens.click(verify, R.id.rtv_verify_code_button);
        // Waits for the code request's loading to end so the server holds the code before it is
        // read.
        AppDriver.until(() -> !Screens.loading());
        Screens.type(verify, R.id.et_verify_code, StandInServer.smsCode("13700137000"));
        // A right code leads on to the new-password screen.
        Screens.click(verify, R.id.iv_verify_confirm);

        ActivityUpdatePwd update = AppDriver.opened(ActivityUpdatePwd.class);
        Screens.type(update, R.id.et_new_pwd, "fresh-7788");
        Screens.type(update, R.id.et_confirm_pwd, "fresh-7788");
        Screens.click(update, R.id.iv_pwd_confirm);
        AppDriver.until(update::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // The password login screen opened earlier is still live, so the new password is typed
        // there.
        Screens.type(login, R.id.et_phone_number, "wangfang");
        Screens.type(login, R.id.et_password, "fresh-7788");
        Screens.click(login, R.id.btn_confirm);
        // Login finishes asynchronously; isLogin turns true once the app has stored the user.
        AppDriver.until(Constant::isLogin);
        // The passport the app keeps must match the one the server holds for that account.
        assertEquals(Store.find("users", "account", "wangfang").get("passport").getAsString(),
                SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        assertFalse("the new password is in a request's address", anAddressHolds("fresh-7788"));
    }

    /** A logged-in user changes the password with the old one; neither goes in a request's address. */
    @Test
    public void passwordChangedWithTheOldOne() {
        Screens.loginByPassword("xiaoming", "learn-2024");
        // Holds the live Store record so the change can be undone in finally.
        JsonObject xiaoming = Store.find("users", "account", "xiaoming");
        try {
            ActivityChangePassword change = open(ActivityChangePassword.class);
            Screens.type(change, R.id.et_old_password, "learn-2024");
            Screens.type(change, R.id.et_password, "learn-2025");
            Screens.type(change, R.id.et_confirm_password, "learn-2025");
            Screens.click(change, R.id.btn_right);
            AppDriver.until(change::isFinishing);
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            // The server keeps the MD5 of the new password under passwordMd5.
            assertEquals(Store.md5("learn-2025"), xiaoming.get("passwordMd5").getAsString());
        } finally {
            // In finally, so passwordMd5 is dropped from the shared record even when an assertion
            // above fails.
            xiaoming.remove("passwordMd5");
        }
        assertFalse("the old password is in a request's address", anAddressHolds("learn-2024"));
        assertFalse("the new password is in a request's address", anAddressHolds("learn-2025"));
    }

    /** A new phone number registers with the texted code and a password, which goes in no request's address. */
    @Test
    public void newNumberRegistersWithAPassword() {
        ActivityRegistStep1 regist = open(ActivityRegistStep1.class);
        Screens.type(regist, R.id.et_phonenum, "13600136000");
        // Requests the registration code for the new number.
        Screens.click(regist, R.id.btn_captchas);
        AppDriver.until(() -> StandInServer.smsCode("13600136000") != null);
        Screens.type(regist, R.id.et_password, "join2024");
        Screens.type(regist, R.id.et_captchas, StandInServer.smsCode("13600136000"));
        Screens.click(regist, R.id.btn_nextstep);
        // Registration is done once the first step finishes.
        AppDriver.until(regist::isFinishing);

        // The new account is named by its phone number and stores the MD5 of the password.
        assertEquals(Store.md5("join2024"), Store.find("users", "account", "13600136000").get("passwordMd5").getAsString());
        // Registering also logs the user in.
        assertTrue(Constant.isLogin());
        assertFalse("the password is in a request's address", anAddressHolds("join2024"));
    }

    /** Whether a request's address (path and query, which server and proxy logs keep) holds this password as the app sends it. */
    private static boolean anAddressHolds(String password) {
        // Hashes the password the same way Store does and looks for it in every recorded target.
        // With no recorded requests, anyMatch returns false.
        return StandInServer.targets().stream().anyMatch(target -> target.contains(Store.md5(password)));
    }

    /** The bound WeChat account is unbound from the account-safety screen of the profile. */
    @Test
    public void weChatAccountIsUnboundFromAccountSafety() {
        Screens.loginByPassword("xiaoming", "learn-2024");
        ActivityEditUserInfo profile = open(ActivityEditUserInfo.class);
        TextView nickname = profile.findViewById(R.id.tv_nickname);
        // The profile loads asynchronously; a non-empty nickname shows it has arrived.
        AppDriver.until(() -> nickname.getText().length() > 0);
        // Without this, the tap on rl_safe could be taken as a quick repeat of an earlier tap and
        // ignored.
        Screens.pause();
        Screens.click(profile, R.id.rl_safe);

        ActivitySafeInfo safe = AppDriver.opened(ActivitySafeInfo.class);
        CheckBox weChat = safe.findViewById(R.id.cb_safe_wx);
        // The box turns checked once the bound WeChat account has loaded.
        AppDriver.until(weChat::isChecked);
        assertEquals("小明的微信", ((TextView) safe.findViewById(R.id.tv_safe_wx_name)).getText().toString());

        // Tapping the checked box asks to unbind, and the unbind goes ahead only after the dialog
        // is confirmed.
        Screens.click(safe, R.id.cb_safe_wx);
        Screens.confirmDialog();
        AppDriver.until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Waits for the loading dialog to close too, so the box and name are read after the reply
        // is handled.
        AppDriver.until(() -> !Screens.loading());
        assertFalse(weChat.isChecked());
        assertEquals(View.GONE, safe.findViewById(R.id.tv_safe_wx_name).getVisibility());
    }

    /** The picked study direction is kept (and sent to the server for a logged-in user). */
    @Test
    public void pickedStudyDirectionIsSaved() {
        Screens.loginByPassword("xiaoming", "learn-2024");
        AppUtiles.openFouseCourseTypeActivity();
        FouseCourseTypeActivity pick = AppDriver.opened(FouseCourseTypeActivity.class);
        RecyclerView list = pick.findViewById(R.id.rv);
        // Waits for at least two rows, because the second row is the one picked.
        AppDriver.until(() -> list.getAdapter() != null && list.getChildCount() > 1);

        TextView second = list.getChildAt(1).findViewById(R.id.tv_oration_name);
        assertEquals("设计创作", second.getText().toString());
        list.getChildAt(1).findViewById(R.id.rl_oration).performClick();
        AppDriver.until(pick::isFinishing);
        // The pick is kept locally as an id and a name: the second row stands for id 2.
        assertEquals(2, SharedPrefsUtils.getValue(Constant.SELECT_ORATION_ID, -1));
        assertEquals("设计创作", SharedPrefsUtils.getValue(Constant.SELECT_ORATION_NAME, ""));

        // Reopening the picker must show the saved pick already selected, with its id as the
        // string "2".
        AppUtiles.openFouseCourseTypeActivity();
        FouseCourseTypeActivity again = AppDriver.opened(FouseCourseTypeActivity.class);
        RecyclerView shown = again.findViewById(R.id.rv);
        AppDriver.until(() -> shown.getAdapter() != null);
        assertEquals("2", ((FouseCourseTypeAcvctivityRvAapter) shown.getAdapter()).getSelectOrationBean().getOneCategoryId());
    }

    /** Logging out in the settings clears the stored user. */
    @Test
    public void logoutClearsTheStoredUser() {
        Screens.loginByPassword("xiaoming", "learn-2024");
        ActivitySetting settings = open(ActivitySetting.class);
        Screens.click(settings, R.id.btn_exit);
        // Logout happens only after the dialog is confirmed.
        Screens.confirmDialog();

        // The screen finishes at once with the exit result code, and the login flag is cleared at
        // the same moment.
        assertTrue(settings.isFinishing());
        assertEquals(Constant.ACTIVITY_RESULT_CODE_EXIT, shadowOf(settings).getResultCode());
        assertFalse(Constant.isLogin());
        // Clearing the stored values finishes later. Since the default is "x", a missing key never
        // passes: both keys must hold an empty string.
        AppDriver.until(() -> SharedPrefsUtils.getValue(Constant.PASSPORT, "x").isEmpty()
                && SharedPrefsUtils.getValue(Constant.UID, "x").isEmpty());
    }

    /** Another user's invitation code earns the K-coins the server grants, shown and kept. */
    @Test
    public void invitationCodeEarnsTheGrantedKcoins() {
        Screens.loginByPassword("xiaoming", "learn-2024");
        // Records the balance before redeeming so the grant can be checked as a difference.
        int before = Store.find("users", "account", "xiaoming").get("pea").getAsInt();
        ActivityInvitation invitation = open(ActivityInvitation.class);
        Screens.type(invitation, R.id.et_invitation_code, "LH8899");
        Screens.click(invitation, R.id.btn_commit);
        View congratulation = invitation.findViewById(R.id.rl_congratulation);
        // The congratulation panel appears only after the server's grant arrives.
        AppDriver.until(congratulation::isShown);

        assertEquals("20", ((TextView) invitation.findViewById(R.id.tv_extra_pea)).getText().toString());
        assertEquals("20", SharedPrefsUtils.getValue(Constant.INBIATION_KB, ""));
        // The server grants 20, which the screen shows, the app stores, and the account adds; a
        // balance of 50 must become 70.
        assertEquals(before + 20, Store.find("users", "account", "xiaoming").get("pea").getAsInt());
    }
}
