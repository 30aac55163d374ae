package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityEditBirthday;
import com.teltevel.courseworks.activity.ActivityEditNickname;
import com.teltevel.courseworks.activity.ActivityEditSign;
import com.teltevel.courseworks.activity.ActivityEditUserInfo;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.my.activity.ActivityPerfectInfo;
import com.teltevel.courseworks.my.activity.SaverTicketActivity;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile card of the me tab and the screens that change the profile. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** A VIP organisation student sees her name, counts, K-coins, VIP expiry, centre and teacher dot. */
    @Test
    public void theCardShowsTheUserFromTheServer() {
        // Account "10002" is signed in rather than a fresh user, so the exact name, counts and
        // centre asserted below are fixed.
        Me.signIn("10002");
        ActivityIndex home = Me.open();
        TextView expiry = home.findViewById(R.id.tv_show_vip_time);
        // The expiry text is awaited first because the assertEquals calls that follow read the
        // card straight away.
        AppDriver.until(() -> expiry.getText().length() > 0);
        assertEquals("李华", ((TextView) home.findViewById(R.id.tv_nikename)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_Fans)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_careCount)).getText().toString());
        // Only the ending is checked, so the test does not depend on the actual expiry date; the
        // full text is the failure message.
        assertTrue(expiry.getText().toString(), expiry.getText().toString().endsWith("到期"));
        assertEquals("城东学习中心", ((TextView) home.findViewById(R.id.tv_center_name)).getText().toString());
        assertEquals("线下中心学习入口", ((TextView) home.findViewById(R.id.tv_center)).getText().toString());
        // The wallet text and the teacher dot are polled rather than asserted, so they may fill in
        // after the expiry text without failing the test.
        AppDriver.until(() -> "0K币".equals(((TextView) home.findViewById(R.id.tv_Wallet)).getText().toString()));
        AppDriver.until(() -> home.findViewById(R.id.iv_techerDot).isShown());
        // She has neither used an invitation code nor closed its button, so the button shows.
        AppDriver.until(() -> "0".equals(SharedPrefsUtils.getValue(Constant.INVITATIONTION, "")));
        // The button is checked only after the stored invitation value reads "0".
        assertTrue(home.findViewById(R.id.btn_invitation).isShown());
    }

    /** A random nickname is saved; the name unchanged is refused without a request. */
    @Test
    public void aRandomNicknameIsSavedAndTheSameOneRefused() {
        JsonObject user = Me.signInNew();
        // The nickname is captured before any edit, so the later waits can tell the old name from
        // the new one.
        String before = user.get("nickname").getAsString();
        ActivityIndex home = Me.open();
        ActivityEditUserInfo edit = Me.tap(home, R.id.fl_headpic, ActivityEditUserInfo.class);
        TextView name = edit.findViewById(R.id.tv_nickname);
        AppDriver.until(() -> before.equals(name.getText().toString()));

        edit.findViewById(R.id.rl_nickanme).performClick();
        // The nickname row opens a PopupWindow, taken as the latest one the application's shadow
        // recorded; its buttons are found through its content view.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();
        // The toast is asserted right after the click, with no wait, so the refusal has to come
        // without a round trip.
        assertEquals("昵称已存在", ShadowToast.getTextOfLatestToast());

        sheet.getContentView().findViewById(R.id.tv_change).performClick();
        TextView shown = sheet.getContentView().findViewById(R.id.tv_nickname);
        // The wait ends as soon as the sheet shows any name other than the old one.
        AppDriver.until(() -> !before.equals(shown.getText().toString()));
        // The random name is kept so that both the edit screen and the user record can be compared
        // with it.
        String random = shown.getText().toString();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();
        AppDriver.until(() -> random.equals(name.getText().toString()));
        assertEquals(random, user.get("nickname").getAsString());
        assertTrue(!sheet.isShowing());
    }

    /** A profile with no education or work status set opens with all its fields. */
    @Test
    public void aProfileWithoutEducationOrWorkStatusOpens() {
        JsonObject user = Me.signInNew();
        // Removing the keys makes the profile arrive without them at all, not with empty values.
        user.remove("education");
        user.remove("workStatus");
        ActivityIndex home = Me.open();
        ActivityEditUserInfo edit = Me.tap(home, R.id.fl_headpic, ActivityEditUserInfo.class);
        TextView uid = edit.findViewById(R.id.tv_uid);
        // The expected text is "UID:" followed by the record's uid, so a uid of 42 must show as
        // "UID:42".
        AppDriver.until(() -> ("UID:" + user.get("uid").getAsString()).equals(uid.getText().toString()));
        assertEquals(user.get("nickname").getAsString(),
                ((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** The nickname and signature screens (kgc:// routes) save; an empty nickname is refused. */
    @Test
    public void theNicknameAndSignatureScreensSave() {
        JsonObject user = Me.signInNew();
        ActivityIndex home = Me.open();
        Routers.open(home, "kgc://ActivityEditNickname?nickname=" + user.get("nickname").getAsString());
        ActivityEditNickname nickname = AppDriver.opened(ActivityEditNickname.class);
        EditText name = nickname.findViewById(R.id.et_nickname);
        TopBar bar = nickname.findViewById(R.id.topbar);
        // Two spaces must count as empty, so the screen has to trim before checking.
        name.setText("  ");
        bar.rightButton.performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("新名字abc");
        bar.rightButton.performClick();
        // The screen finishing is taken as the sign that the save went through.
        AppDriver.until(nickname::isFinishing);
        assertEquals("新名字abc", user.get("nickname").getAsString());

        Routers.open(home, "kgc://ActivityEditSign?sign=" + user.get("sign").getAsString());
        ActivityEditSign sign = AppDriver.opened(ActivityEditSign.class);
        ((EditText) sign.findViewById(R.id.et_sign)).setText("今天也要学习");
        ((TopBar) sign.findViewById(R.id.topbar)).rightButton.performClick();
        AppDriver.until(sign::isFinishing);
        assertEquals("今天也要学习", user.get("sign").getAsString());
    }

    /** The four steps of 完善资料 are saved and the profile coupon panel shows. */
    @Test
    public void completingTheProfileShowsTheCouponPanel() {
        JsonObject user = Me.signInNew();
        // With isFinish false the 完善资料 entry is expected to become visible.
        user.addProperty("isFinish", false);
        ActivityIndex home = Me.open();
        View entry = home.findViewById(R.id.ll_Data);
        AppDriver.until(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        ActivityPerfectInfo form = AppDriver.opened(ActivityPerfectInfo.class);

        form.findViewById(R.id.rll_calendar).performClick();
        // peek leaves the request queued; its intent is kept to hand the birthday result back
        // later.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        ActivityEditBirthday birthday = AppDriver.opened(ActivityEditBirthday.class);
        ((TopBar) birthday.findViewById(R.id.topbar)).rightButton.performClick();
        assertTrue(birthday.isFinishing());
        // Robolectric does not pass results between activities on its own, so the birthday
        // screen's result code and intent are delivered to the form here.
        shadowOf(form).receiveResult(asked, shadowOf(birthday).getResultCode(), shadowOf(birthday).getResultIntent());
        form.findViewById(R.id.rll_benke).performClick();
        form.findViewById(R.id.rll_zaizhi).performClick();
        ((EditText) form.findViewById(R.id.et)).setText("123456789");
        form.findViewById(R.id.iv_submit).performClick();

        View panel = form.findViewById(R.id.rl_success);
        AppDriver.until(() -> panel.getVisibility() == View.VISIBLE);
        // The record is read only after the panel shows, once the four steps have been sent.
        assertEquals("1995-01-01", user.get("birthday").getAsString());
        assertEquals("123456789", user.get("qq").getAsString());
        assertTrue(user.get("isFinish").getAsBoolean());
        // Me.tap is expected to open SaverTicketActivity from the coupon panel.
        Me.tap(form, R.id.iv_chenck_ticket, SaverTicketActivity.class);
    }
}
