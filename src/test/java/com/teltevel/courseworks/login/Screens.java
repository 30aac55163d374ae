package com.teltevel.courseworks.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;

import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the account screens as a user does: the screens the app starts are started, views are
 * typed into and clicked, and the main looper runs until the stand-in server's answers are in.
 */
final class Screens {

    private Screens() {
    }

    /** Whether the app's loading dialog is up (ProgressDialogUtils). */
    static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** The login screen, opened as the app opens it for a guest (AppUtiles.openActivityLogin). */
    static ActivityLogin openLogin() {
        AppUtiles.openActivityLogin();
        ActivityLogin login = AppDriver.opened(ActivityLogin.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        return login;
    }

    /** Logs in through the password screen; the stand-in server's users are in its data file. */
    static void loginByPassword(String account, String password) {
        ActivityLogin login = openLogin();
        click(login, R.id.tv_password_login);
        ActivityPasswordLogin screen = AppDriver.opened(ActivityPasswordLogin.class);
        type(screen, R.id.et_phone_number, account);
        type(screen, R.id.et_password, password);
        click(screen, R.id.btn_confirm);
        AppDriver.until(Constant::isLogin);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Confirms the dialog the screen shows last (the app's dialogs have a btn_confirm). */
    static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    /** A user's pause: the app ignores a second tap within a second (ViewUtiles.isFastDoubleClick). */
    static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
