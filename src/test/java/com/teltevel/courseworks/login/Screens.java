package com.teltevel.courseworks.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.shell.Wait;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Drives the account screens as a user does: the screens the app starts are started, views are
 * typed into and clicked, and the main looper runs until the stand-in server's answers are in.
 */
final class Screens {

    private Screens() {
    }

    /**
     * The activity of this class that the app starts next (waiting for it; the screens started
     * before it, such as the home screen a closed app opens first, are passed over).
     */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = next(shadowOf(RuntimeEnvironment.getApplication())::getNextStartedActivity, type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent of the next start of this service by the app (waiting for it). */
    static Intent startedService(Class<?> type) {
        return next(shadowOf(RuntimeEnvironment.getApplication())::getNextStartedService, type);
    }

    private static Intent next(Supplier<Intent> queue, Class<?> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = queue.get()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether the app's loading dialog is up (ProgressDialogUtils). */
    static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** The login screen, opened as the app opens it for a guest (AppUtiles.openActivityLogin). */
    static ActivityLogin openLogin() {
        AppUtiles.openActivityLogin();
        ActivityLogin login = started(ActivityLogin.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        return login;
    }

    /** Logs in through the password screen; the stand-in server's users are in its data file. */
    static void loginByPassword(String account, String password) {
        ActivityLogin login = openLogin();
        click(login, R.id.tv_password_login);
        ActivityPasswordLogin screen = started(ActivityPasswordLogin.class);
        type(screen, R.id.et_phone_number, account);
        type(screen, R.id.et_password, password);
        click(screen, R.id.btn_confirm);
        until(Constant::isLogin);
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

    /** Runs the main looper until the condition holds (the server's answers come back on it). */
    static void until(BooleanSupplier condition) {
        Wait.until(condition);
    }
}
