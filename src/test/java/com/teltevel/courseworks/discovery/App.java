package com.teltevel.courseworks.discovery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityPermission;
import com.teltevel.courseworks.activity.ActivityWelcome;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl;
import com.teltevel.courseworks.database.KgcCatchOpenHelp;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.service.UpdateCatchService;
import com.teltevel.courseworks.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.server.StandInServer;

/**
 * The app as a user drives it: the home screen with the stand-in server up, sign-in through the
 * password screen, taps, and the screens the taps open (the app starts most of them from its
 * application context).
 */
final class App {

    private App() {
    }

    /** The home screen as the app starts: the agreement (once), the welcome screen, the main tabs. */
    static ActivityIndex home() {
        StandInServer.start();
        // Statics outlive a test in this JVM: the tabs' fragments of an earlier home screen, and
        // the catalogue database's handle on the file the welcome screen now replaces.
        Arrays.fill(ActivityIndex.fragments, null);
        KgcCatchOpenHelp.getDb().close();
        ActivityPermission agreement = Robolectric.buildActivity(ActivityPermission.class).setup().get();
        if (!agreement.isFinishing()) {
            ((CompoundButton) agreement.findViewById(R.id.cb_agree)).setChecked(true);
            agreement.findViewById(R.id.btn_agree).performClick();
        }
        ActivityWelcome welcome = opened(agreement, ActivityWelcome.class);
        // The welcome screen puts the catalogue database in place, then starts its update.
        until(() -> started(UpdateCatchService.class) != null);
        welcome.findViewById(R.id.btn_enter).performClick();
        return opened(welcome, ActivityIndex.class);
    }

    /** The last start the app asked of the service, or null. */
    static Intent started(Class<? extends Service> type) {
        Intent found = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            found = next(intent, type) != null ? intent : found;
        }
        return found;
    }

    /** Runs the service the app started (as the system would), once the app has started it. */
    static void runStarted(Class<? extends Service> type) {
        until(() -> started(type) != null);
        Robolectric.buildService(type, started(type)).create().startCommand(0, 1);
        idle();
    }

    /** Runs the catalogue update the app started, and waits until the catalogue holds its courses. */
    static void updateCatalogue() {
        runStarted(UpdateCatchService.class);
        until(() -> !new KGCCourseProductFileDetailsImpl().getCourseDetailData("11", "0", "0", "3").isEmpty());
    }

    /** Signs in through the app's password screen (opened with the account, as its login screen does). */
    static void signIn(String account, String password) {
        StandInServer.start();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityPasswordLogin.class).putExtra("phoneNum", account);
        ActivityPasswordLogin login = Robolectric.buildActivity(ActivityPasswordLogin.class, open).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_confirm).performClick();
        until(Constant::isLogin);
        drain(login);
    }

    /** Forgets the screens a screen (or the app) asked to open. */
    static void drain(Activity from) {
        while (shadowOf(from).getNextStartedActivity() != null) {
            idle();
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** Runs the main looper until the condition holds (server answers come back on it). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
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

    /** The screen the app opens (from a screen or from its application context), started. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = next(shadowOf(from).getNextStartedActivity(), type)) != null
                || (found[0] = next(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), type)) != null);
        T screen = Robolectric.buildActivity(type, found[0]).setup().get();
        idle();
        return screen;
    }

    private static Intent next(Intent intent, Class<?> type) {
        return intent != null && type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
    }

    /** The first shown view (depth first) that passes the test, or null. */
    static View find(View root, Predicate<View> test) {
        if (!root.isShown()) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with this id (a screen may keep hidden copies, such as an earlier tab's). */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(View root, int id) {
        return (V) find(root, v -> v.getId() == id);
    }

    /** The shown view with this id on the screen, once there is one. */
    static <V extends View> V shown(Activity screen, int id) {
        until(() -> shown(screen.getWindow().getDecorView(), id) != null);
        return shown(screen.getWindow().getDecorView(), id);
    }

    /** The shown view whose text is this one, or null. */
    static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static TextView text(Activity screen, String text) {
        return text(screen.getWindow().getDecorView(), text);
    }

    /** Scrolls the list to the row until the screen shows the text, and gives its view. */
    static TextView scrollTo(Activity screen, RecyclerView list, int row, String text) {
        until(() -> {
            list.scrollToPosition(row);
            return text(screen, text) != null;
        });
        return text(screen, text);
    }

    /** Waits until the screen shows the text, and gives its view. */
    static TextView shows(Activity screen, String text) {
        until(() -> text(screen, text) != null);
        return text(screen, text);
    }
}
