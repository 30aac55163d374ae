/*
 * Drives each way into an account from the login screen (one-key, SMS code, password and WeChat)
 * through the real activities, with StandInServer answering the app's requests. Each test opens
 * the login screen via Screens, types and clicks as a user would, then waits with AppDriver.until
 * for the server's answer. Success is judged from shared state the app writes: Constant.isLogin,
 * the passport and uid in SharedPrefsUtils, and the activity's finish and result code.
 */
package com.teltevel.courseworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.service.TimerService;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/** The ways into an account on the login screen. */
@RunWith(AppTestRunner.class)
public class LoginJobsTest {
    /**
     * Passport both the SMS login for 13800138000 and the password login for xiaoming are expected
     * to store, so both tests check against this one value.
     */
    private static final String XIAOMING_PASSPORT = "b6f0e1d2c3a4958677ab12cd34ef5601";

    /**
     * Runs before every test, so each test starts with the server already able to answer requests.
     */
    @Before
    public void serverUp() {
        StandInServer.start();
    }

    /** Without mobile data the one-key login fails at once and the SMS sign-in stays open. */
    @Test
    public void oneKeyLoginWithoutMobileDataKeepsTheSmsSignIn() {
        ActivityLogin login = Screens.openLogin();
        Screens.click(login, R.id.btn_mobile_login);

        // No loading dialog shows that the one-key attempt ended before any request was shown as
        // pending.
        assertFalse(Screens.loading());
        assertFalse(login.isFinishing());
        assertFalse(Constant.isLogin());
        // The phone-number field still shown means the SMS path is the one left for the user.
        assertTrue(login.findViewById(R.id.et_phone_number).isShown());
    }

    /** The code the server texted logs in; a wrong code is refused with the server's reason. */
    @Test
    public void smsLoginTakesTheTextedCodeOnly() {
        ActivityLogin login = Screens.openLogin();
        Screens.type(login, R.id.et_phone_number, "13800138000");
        Screens.click(login, R.id.rtv_phone_button);
        // The token is stored once the send-code request is answered, so the server has a code for
        // this number before it is read back.
        AppDriver.until(() -> !SharedPrefsUtils.getValue(Constant.MOBILELOGINTOKEN, "").isEmpty());
        String code = StandInServer.smsCode("13800138000");

        // Chooses a code sure to be wrong: if the server sent "0000", "1111" is typed, otherwise
        // "0000".
        Screens.type(login, R.id.et_verification_code, code.equals("0000") ? "1111" : "0000");
        Screens.click(login, R.id.btn_confirm);
        AppDriver.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Constant.isLogin());

        Screens.type(login, R.id.et_verification_code, code);
        Screens.click(login, R.id.btn_confirm);
        AppDriver.until(Constant::isLogin);
        assertEquals(XIAOMING_PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        assertTrue(login.isFinishing());
        // The caller of the login screen learns of the success through this result code.
        assertEquals(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS, shadowOf(login).getResultCode());
    }

    /** The SMS countdown (TimerService): the send button waits a minute after a code, then offers a resend. */
    @Test
    public void sentCodeHoldsTheSendButtonForAMinute() {
        ActivityLogin login = Screens.openLogin();
        Screens.type(login, R.id.et_phone_number, "13800138000");
        Screens.click(login, R.id.rtv_phone_button);
        // Robolectric does not run a started service by itself, so the service is built from the
        // intent the app started and given one start command to begin the countdown.
        Robolectric.buildService(TimerService.class, AppDriver.startedService(TimerService.class)).create().startCommand(0, 1);
        Screens.idle();
        TextView send = login.findViewById(R.id.rtv_phone_button);
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());

        // Advancing the main looper's clock by 59 of the 60 seconds leaves the label at "1s"; the
        // last second ends the count and re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("再次发送", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    /** Account and password log in; an empty password is refused before any request. */
    @Test
    public void passwordLoginNeedsBothFields() {
        Screens.click(Screens.openLogin(), R.id.tv_password_login);
        ActivityPasswordLogin screen = AppDriver.opened(ActivityPasswordLogin.class);
        Screens.type(screen, R.id.et_phone_number, "xiaoming");
        Screens.click(screen, R.id.btn_confirm);
        assertEquals(screen.getString(R.string.login_null_errorMsg), ShadowToast.getTextOfLatestToast());
        // Nothing is loading, so the empty password was refused on the phone without a request.
        assertFalse(Screens.loading());

        Screens.type(screen, R.id.et_password, "learn-2024");
        Screens.click(screen, R.id.btn_confirm);
        AppDriver.until(Constant::isLogin);
        assertEquals(XIAOMING_PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        // The stored uid must be the one the server's users data holds for xiaoming.
        assertEquals(Store.find("users", "account", "xiaoming").get("uid").getAsString(),
                SharedPrefsUtils.getValue(Constant.UID, ""));
        assertTrue(screen.isFinishing());
        assertEquals(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS, shadowOf(screen).getResultCode());
    }

    /** WeChat asks for sign-in; the user cancels there, so no code comes back and no one logs in. */
    @Test
    public void weChatSignInTheUserCancelsLeavesTheUserLoggedOut() {
        ActivityLogin login = Screens.openLogin();
        Screens.click(login, R.id.btn_webchatlogin);
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        // The last request handed to the WeChat API must be an auth request.
        assertTrue(sent.get(sent.size() - 1) instanceof SendAuth.Req);

        WXEntryActivity answer = AppDriver.opened(WXEntryActivity.class);
        // The entry activity finishes itself without a code, so no login is attempted.
        assertTrue(answer.isFinishing());
        assertNull(MyApplication.code);
        assertFalse(login.isFinishing());
        assertFalse(Constant.isLogin());
    }
}
