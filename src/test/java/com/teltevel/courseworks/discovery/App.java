package com.teltevel.courseworks.discovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.service.UpdateCatchService;
import com.teltevel.courseworks.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * What the discovery tests add to AppDriver: the catalogue update run, sign-in through the
 * password screen, and the views a screen shows, waited for.
 */
final class App {

    private App() {
    }

    /** Runs the catalogue update the app started, and waits until the catalogue holds its courses. */
    static void updateCatalogue() {
        Robolectric.buildService(UpdateCatchService.class, AppDriver.startedService(UpdateCatchService.class))
                .create().startCommand(0, 1);
        idle();
        AppDriver.until(() -> !new KGCCourseProductFileDetailsImpl().getCourseDetailData("11", "0", "0", "3").isEmpty());
    }

    /** Signs in through the app's password screen (opened with the account, as its login screen does). */
    static void signIn(String account, String password) {
        StandInServer.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityPasswordLogin.class).putExtra("phoneNum", account);
        ActivityPasswordLogin login = Robolectric.buildActivity(ActivityPasswordLogin.class, open).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_confirm).performClick();
        AppDriver.until(Constant::isLogin);
        // The screens the login asks to open are left aside.
        while (shadowOf(login).getNextStartedActivity() != null) {
            idle();
        }
    }

    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown view with this id (a screen may keep hidden copies, such as an earlier tab's). */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(View root, int id) {
        return (V) AppDriver.find(root, v -> v.getId() == id);
    }

    /** The shown view with this id on the screen, once there is one. */
    static <V extends View> V shown(Activity screen, int id) {
        AppDriver.until(() -> shown(screen.getWindow().getDecorView(), id) != null);
        return shown(screen.getWindow().getDecorView(), id);
    }

    static TextView text(Activity screen, String text) {
        return AppDriver.text(screen.getWindow().getDecorView(), text);
    }

    /** Scrolls the list to the row until the screen shows the text, and gives its view. */
    static TextView scrollTo(Activity screen, RecyclerView list, int row, String text) {
        AppDriver.until(() -> {
            list.scrollToPosition(row);
            return text(screen, text) != null;
        });
        return text(screen, text);
    }

    /** Waits until the screen shows the text, and gives its view. */
    static TextView shows(Activity screen, String text) {
        AppDriver.until(() -> text(screen, text) != null);
        return text(screen, text);
    }
}
