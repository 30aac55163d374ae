package com.teltevel.courseworks.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.database.KgcCatchOpenHelp;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;
/** What the course tests share: a signed-in user, the screens the app starts. */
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
        AppDriver.until(() -> SharedPrefsUtils.getValue("5.9.8", false));
        return AppDriver.logIn(uid);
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
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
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
        Intent intent = AppDriver.started(screen);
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

    /**
     * Opens a course's detail as its tiles do, once the detail's answer is in (its star then takes
     * taps) and its catalogue shows the lesson.
     */
    static ActivityCourseDetail openCourse(String courseId, String title, String price, String lesson) {
        AppUtiles.toCourseDetailActivity(courseId, title, price, "0", "", "首页");
        ActivityCourseDetail detail = open(ActivityCourseDetail.class);
        AppDriver.until(() -> detail.findViewById(R.id.action_collect_icon).hasOnClickListeners()
                && AppDriver.texts(detail.getWindow().getDecorView()).contains(lesson));
        return detail;
    }

    /** Clicks the shown view whose text is this, under the given view; false when none shows it. */
    static boolean click(View view, String text) {
        View target = AppDriver.text(view, text);
        if (target == null) {
            return false;
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target.performClick();
    }
}
