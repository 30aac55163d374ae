package com.teltevel.courseworks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityPermission;
import com.teltevel.courseworks.activity.ActivityWelcome;
import com.teltevel.courseworks.database.KgcCatchOpenHelp;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * What the tests share to drive the app as a user does: its start to the main tabs,
 * a stored login, the screens and services it starts, its views found by their texts, and the
 * main looper run until the stand-in server's answers are in.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main looper until the condition holds (answers of the stand-in server come back on it). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next; a test that starts the
     * main tabs sets them back as a newly started process has them.
     */
    public static void freshProcess() {
        Arrays.fill(ActivityIndex.fragments, null);
        ActivityIndex.IS_RUNNING = false;
        MyApplication.APP_IS_RUNING = false;
        MyApplication.APPLICATION_IS_DESTORY = false;
    }

    /**
     * The app from its launcher with the stand-in server up: the agreement (once) is ticked and
     * agreed, the welcome screen is passed once it has put the catalogue database in place, and
     * the main tabs are shown (what they open by themselves on a first start, the interest
     * picker, is left aside).
     */
    public static ActivityIndex home() {
        StandInServer.start();
        freshProcess();
        // The catalogue database's handle (a static) is on the file the welcome screen now replaces.
        KgcCatchOpenHelp.getDb().close();
        ActivityPermission agreement = Robolectric.buildActivity(ActivityPermission.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        if (!agreement.isFinishing()) {
            ((CheckBox) agreement.findViewById(R.id.cb_agree)).setChecked(true);
            agreement.findViewById(R.id.btn_agree).performClick();
        }
        ActivityWelcome welcome = opened(ActivityWelcome.class);
        until(() -> SharedPrefsUtils.getValue("5.9.8", false));
        welcome.findViewById(R.id.btn_enter).performClick();
        ActivityIndex tabs = opened(ActivityIndex.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(tabs).getNextStartedActivityForResult() != null) {
        }
        return tabs;
    }

    /** Stores the login of a user of the stand-in server's data as the app's login does; the user. */
    public static JsonObject logIn(String uid) {
        JsonObject user = Store.find("users", "uid", uid);
        SharedPrefsUtils.putValue(Constant.PASSPORT, user.get("passport").getAsString());
        SharedPrefsUtils.putValue(Constant.NICKNAME, user.get("nickname").getAsString());
        SharedPrefsUtils.putValue(Constant.STATE, true);
        SharedPrefsUtils.putValue(Constant.UID, uid);
        return user;
    }

    /**
     * The intent of the next screen of this class that the app starts (from a screen or from its
     * application context: Robolectric keeps one queue), waited for; earlier ones are passed over.
     */
    public static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next screen of this class that the app starts, built and shown as the system would. */
    public static <T extends Activity> T opened(Class<T> type) {
        T screen = Robolectric.buildActivity(type, started(type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The intent of the next start of this service by the app, waited for; earlier ones are passed over. */
    public static Intent startedService(Class<?> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Puts the phone on Wi-Fi (downloads, playback and the live room ask first on mobile data). */
    public static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** The first shown view (depth first) that passes the test, or null. */
    public static View find(View root, Predicate<View> test) {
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

    /** The shown view whose text is this one, or null. */
    public static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The texts of the shown TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }
}
