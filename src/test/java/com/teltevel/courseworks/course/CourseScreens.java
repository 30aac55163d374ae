package com.teltevel.courseworks.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.database.KgcCatchOpenHelp;
import com.teltevel.courseworks.shell.Wait;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import standin.server.Store;

/** What the part D tests share: a signed-in user, the screens the app starts, waiting for answers. */
final class CourseScreens {

    private CourseScreens() {
    }

    /**
     * Starts the stand-in server, puts the course catalogue the app ships with in place (as the
     * welcome screen does) and stores the user's sign-in as the app's login does.
     */
    static JsonObject signIn(String uid) {
        StandInServer.start();
        KgcCatchOpenHelp.copyAssetToSDCard(RuntimeEnvironment.getApplication().getAssets());
        until(() -> SharedPrefsUtils.getValue("5.9.8", false));
        JsonObject user = Store.find("users", "uid", uid);
        SharedPrefsUtils.putValue(Constant.PASSPORT, user.get("passport").getAsString());
        SharedPrefsUtils.putValue(Constant.NICKNAME, user.get("nickname").getAsString());
        SharedPrefsUtils.putValue(Constant.STATE, true);
        SharedPrefsUtils.putValue(Constant.UID, uid);
        return user;
    }

    /** Puts the phone on Wi-Fi (downloads and playback ask first on mobile data). */
    static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
    }

    /** Gives the phone its shared storage volume with 2 GB free (downloads check the space first). */
    static void withStorage() {
        File root = Environment.getExternalStorageDirectory();
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "Internal storage",
                UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        ShadowStatFs.registerStats(root, 1_000_000, 500_000, 500_000);
    }

    /** Taps the row of a list that shows this text; false when no row shows it. */
    static boolean clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** Builds and shows the next screen the app started of this class (earlier ones are skipped). */
    static <T extends Activity> T open(Class<T> screen) {
        return start(screen).get();
    }

    /** As open, with the screen's controller (to leave it and come back). */
    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                throw new AssertionError("the app started no " + screen.getSimpleName());
            }
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        // As on a phone, the screen's first frame (its toolbar menu is made there) comes before
        // the answers that its requests hand on through AsyncTasks.
        List<Runnable> answers = Collections.synchronizedList(new ArrayList<>());
        ShadowPausedAsyncTask.overrideExecutor(answers::add);
        ActivityController<T> shown = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        synchronized (answers) {
            for (Runnable answer : answers) {
                new Thread(answer, "answer").start();
            }
        }
        return shown;
    }

    /** Runs the main looper until the condition holds (server answers come back on it). */
    static void until(BooleanSupplier condition) {
        Wait.until(condition);
    }

    /**
     * Opens a course's detail as its tiles do, once the detail's answer is in (its star then takes
     * taps) and its catalogue shows the lesson.
     */
    static ActivityCourseDetail openCourse(String courseId, String title, String price, String lesson) {
        AppUtiles.toCourseDetailActivity(courseId, title, price, "0", "", "首页");
        ActivityCourseDetail detail = open(ActivityCourseDetail.class);
        until(() -> detail.findViewById(R.id.action_collect_icon).hasOnClickListeners()
                && texts(detail.getWindow().getDecorView()).contains(lesson));
        return detail;
    }

    /** The texts of the shown TextViews under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the shown view whose text is this, under the given view; false when none shows it. */
    static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
