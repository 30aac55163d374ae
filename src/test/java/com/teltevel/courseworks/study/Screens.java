package com.teltevel.courseworks.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityPermission;
import com.teltevel.courseworks.activity.ActivityWelcome;
import com.teltevel.courseworks.login.paser.LoginCompl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.Store;

/** What the study and live tests share: the app's start, a stored login, the screens it opens. */
public final class Screens {

    private static final List<ActivityController<?>> SHOWN = new ArrayList<>();
    private static long lastGuardedTap;

    private Screens() {
    }

    /**
     * The app from its launcher with the stand-in server up: the agreement is ticked and agreed,
     * the welcome screen is passed, and the main tabs (ActivityIndex) are shown.
     */
    public static ActivityIndex home() {
        close();
        StandInServer.start();
        ActivityPermission permission = Robolectric.buildActivity(ActivityPermission.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((AppCompatCheckBox) permission.findViewById(R.id.cb_agree)).setChecked(true);
        permission.findViewById(R.id.btn_agree).performClick();
        ActivityWelcome welcome = open(ActivityWelcome.class);
        welcome.findViewById(R.id.btn_enter).performClick();
        return open(ActivityIndex.class);
    }

    /** Taps the study tab (学习) of the main tabs. */
    public static void studyTab(ActivityIndex index) {
        guardedTap(index.findViewById(R.id.ibtn_bottom_community));
    }

    /**
     * Taps a view whose handler the app guards against double taps (ViewUtiles.isFastDoubleClick:
     * no second tap within a second, on the wall clock, whatever view had it), so the tap waits
     * out the last one.
     */
    public static void guardedTap(View view) {
        long wait = lastGuardedTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastGuardedTap = System.currentTimeMillis();
        view.performClick();
        idle();
    }

    /** The app started, the user logged in, and the study tab tapped. */
    public static ActivityIndex studyTabOf(String uid) {
        ActivityIndex index = home();
        signIn(index, uid);
        studyTab(index);
        return index;
    }

    /** Stores the login of a user of the stand-in's data as the app's login (LoginCompl) does. */
    public static JsonObject signIn(Activity screen, String uid) {
        StandInServer.start();
        JsonObject user = Store.find("users", "uid", uid);
        new LoginCompl(screen, screen, null, "").saveData(user.get("passport").getAsString(),
                user.get("nickname").getAsString(), uid, user.get("avatar").getAsString(), user.get("isOpen").getAsInt());
        idle();
        return user;
    }

    /** Builds and shows the screen of this class that the app started last (earlier ones are skipped). */
    public static <T extends Activity> T open(Class<T> screen) {
        return show(screen, started(screen));
    }

    /** Builds and shows a screen the app started with this intent. */
    public static <T extends Activity> T show(Class<T> screen, Intent started) {
        ActivityController<T> shown = Robolectric.buildActivity(screen, started).setup();
        SHOWN.add(shown);
        return shown.get();
    }

    /** Hands a shown screen a new intent, as the system does for a running single-task screen. */
    public static void newIntent(Activity shown, Intent intent) {
        for (ActivityController<?> controller : SHOWN) {
            if (controller.get() == shown) {
                controller.newIntent(intent);
                idle();
                return;
            }
        }
        throw new AssertionError(shown + " was not shown by open()");
    }

    /**
     * Closes the screens that open() showed, last first, as when the app is left (the main tabs
     * keep their fragments in a static array that a later start would find still attached).
     */
    public static void close() {
        for (int i = SHOWN.size() - 1; i >= 0; i--) {
            if (!SHOWN.get(i).get().isDestroyed()) {
                SHOWN.get(i).pause().stop().destroy();
            }
        }
        SHOWN.clear();
        idle();
    }

    /**
     * The next screen of this class that the app starts (earlier ones of other classes are
     * passed over), waited for while the main looper runs, 10 s at most.
     */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        AppDriver.until(() -> {
            idle();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs what is due on the main looper, with a moment's clock so that clicks are not taken as double clicks. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The row of a list that shows this text, scrolled to, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && AppDriver.texts(row.itemView).contains(text)) {
                return row.itemView;
            }
        }
        return null;
    }

    /** The texts of every row of a list, scrolled through from its top. */
    public static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            texts.addAll(AppDriver.texts(row.itemView));
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }
}
