package com.teltevel.courseworks.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.FastClickUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.ViewUtiles;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/** The me tab as a signed-in user reaches it: the home screen, then its 我的 tab. */
final class Me {

    private Me() {
    }

    /** Starts the stand-in server and stores the user's sign-in as the app's LoginCompl.saveData does. */
    static JsonObject signIn(String uid) {
        freshProcess();
        StandInServer.start();
        JsonObject user = AppDriver.logIn(uid);
        SharedPrefsUtils.putValue(Constant.HEADIMG, user.get("avatar").getAsString());
        SharedPrefsUtils.putValue(Constant.ISOPEN, user.get("isOpen").getAsInt());
        return user;
    }

    /**
     * Robolectric keeps the app's classes from test to test: what a new process starts without is
     * cleared (the home screen's tab fragments, the times of the last taps).
     */
    private static void freshProcess() {
        Arrays.fill(ActivityIndex.fragments, null);
        try {
            for (Field f : new Field[]{ViewUtiles.class.getDeclaredField("lastClickTime"),
                    FastClickUtils.class.getDeclaredField("lastClickTime"),
                    FastClickUtils.class.getDeclaredField("lastTickTime")}) {
                f.setAccessible(true);
                f.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new user of the stand-in server, as xiaoming (10001) but with an id, passport and name of
     * its own and none of his data, signed in: tests that change what they find use one, so the
     * data other tests read stays as it is.
     */
    static JsonObject signInNew() {
        StandInServer.start();
        return signIn(newUser("10001").get("uid").getAsString());
    }

    /** A new user of the stand-in server, as the user `like` but with an id, passport and name of its own. */
    static JsonObject newUser(String like) {
        JsonObject user = Store.find("users", "uid", like).deepCopy();
        String uid = Store.nextId("users", "uid");
        user.addProperty("uid", uid);
        user.addProperty("passport", Store.randomHex(16));
        user.addProperty("account", "user" + uid);
        user.addProperty("mobile", "");
        user.addProperty("email", "");
        user.addProperty("nickname", "同学" + uid);
        Store.list("users").add(user);
        return user;
    }

    /** Logs in on the login screen the app opened for a guest, through its password screen. */
    static void logInOnScreen(String account, String password) {
        ActivityLogin login = AppDriver.opened(ActivityLogin.class);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.tv_password_login).performClick();
        ActivityPasswordLogin screen = AppDriver.opened(ActivityPasswordLogin.class);
        ((TextView) screen.findViewById(R.id.et_phone_number)).setText(account);
        ((TextView) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_confirm).performClick();
        AppDriver.until(Constant::isLogin);
    }

    /** The home screen with the 我的 tab open, once its answers are in. */
    static ActivityIndex open() {
        ActivityIndex home = Robolectric.buildActivity(ActivityIndex.class).setup().get();
        home.findViewById(R.id.ibtn_bottom_me).performClick();
        idle();
        return home;
    }

    /** Taps the view with this id on a screen and shows the screen of this class that it starts. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        from.findViewById(id).performClick();
        return AppDriver.opened(type);
    }

    /** The shown row at this position of a list on the screen, or null (lists may be made anew). */
    static View row(Activity screen, int list, int position) {
        return row(screen.getWindow().getDecorView(), list, position);
    }

    /** As row, for a list under this view (one page of a pager). */
    static View row(View under, int list, int position) {
        RecyclerView rows = under == null ? null : under.findViewById(list);
        RecyclerView.ViewHolder holder = rows == null || !rows.isShown() ? null
                : rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text of the TextView with this id under a view. */
    static String text(View under, int id) {
        return ((TextView) under.findViewById(id)).getText().toString();
    }

    /** The last shown dialog that holds a view with this id, or null. */
    static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
