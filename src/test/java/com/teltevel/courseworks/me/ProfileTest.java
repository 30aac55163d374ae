package com.teltevel.courseworks.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityEditUserInfo;
import com.teltevel.courseworks.activity.ActivityIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H1–H4: the profile card of the me tab and the screens that change the profile. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** H1: a VIP organisation student sees her name, counts, K-coins, VIP expiry and centre. */
    @Test
    public void theCardShowsTheUserFromTheServer() {
        Me.signIn("10002");
        ActivityIndex home = Me.open();
        TextView expiry = home.findViewById(R.id.tv_show_vip_time);
        Me.until(() -> expiry.getText().length() > 0);
        assertEquals("李华", ((TextView) home.findViewById(R.id.tv_nikename)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_Fans)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_careCount)).getText().toString());
        assertTrue(expiry.getText().toString(), expiry.getText().toString().endsWith("到期"));
        assertEquals("城东学习中心", ((TextView) home.findViewById(R.id.tv_center_name)).getText().toString());
        assertEquals("线下中心学习入口", ((TextView) home.findViewById(R.id.tv_center)).getText().toString());
        Me.until(() -> "0K币".equals(((TextView) home.findViewById(R.id.tv_Wallet)).getText().toString()));
    }

    /** H2: a random nickname is saved; the name unchanged is refused without a request. */
    @Test
    public void aRandomNicknameIsSavedAndTheSameOneRefused() {
        JsonObject user = Me.signInNew();
        String before = user.get("nickname").getAsString();
        ActivityIndex home = Me.open();
        home.findViewById(R.id.fl_headpic).performClick();
        ActivityEditUserInfo edit = Me.next(ActivityEditUserInfo.class);
        TextView name = edit.findViewById(R.id.tv_nickname);
        Me.until(() -> before.equals(name.getText().toString()));

        edit.findViewById(R.id.rl_nickanme).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();
        assertEquals("昵称已存在", ShadowToast.getTextOfLatestToast());

        sheet.getContentView().findViewById(R.id.tv_change).performClick();
        TextView shown = sheet.getContentView().findViewById(R.id.tv_nickname);
        Me.until(() -> !before.equals(shown.getText().toString()));
        String random = shown.getText().toString();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();
        Me.until(() -> random.equals(name.getText().toString()));
        assertEquals(random, user.get("nickname").getAsString());
        assertTrue(!sheet.isShowing());
    }
}
