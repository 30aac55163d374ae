/*
 * Checks the rating prompt that the welcome screen schedules through AlarmManager. Each test
 * starts a real child process renamed to the app's package and makes Robolectric report its pid as
 * the app's own, so the app's checks of running processes find it. The first test fires the alarm
 * with the app in front, follows "我要吐槽" to feedback and fires the alarm again. The second marks
 * the process as cached and expects no prompt at all. The @After method kills the process.
 */
package com.teltevel.courseworks.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityFeedback;
import com.teltevel.courseworks.activity.ActivityLikeDiaglog;
import com.teltevel.courseworks.activity.ActivityWelcome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

/**
 * Ten minutes after the start the rating prompt comes up while the app is in front; "我要吐槽"
 * leads to feedback, and the prompt stays away for the rest of the day.
 */
@RunWith(AppTestRunner.class)
public class LikePromptTest {

    /** A process that the system names as the app's package, standing for the app in front. */
    private Process foreground;

    @After
    public void stop() {
        // foreground stays null if a test fails before the process is started, so destroy runs
        // only on a started process.
        if (foreground != null) {
            foreground.destroy();
        }
    }

    @Test
    public void thePromptLeadsToFeedbackAndWaitsForTheNextDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "exec -a" makes bash replace itself with cat under the package name as its argv[0], and
        // cat with no input keeps the process alive until it is destroyed.
        foreground = new ProcessBuilder("bash", "-c", "exec -a " + app.getPackageName() + " cat").start();
        // Process.myPid() then returns this pid, tying the app to a process that carries its
        // package name.
        ShadowProcess.setPid((int) foreground.pid());

        Robolectric.buildActivity(ActivityWelcome.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm scheduled by the welcome screen's setup is fired directly, which stands in for
        // the ten minutes passing.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        alarm.operation.send();
        // Idling the main looper runs what the fired PendingIntent posts, so the prompt activity's
        // start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityLikeDiaglog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ActivityLikeDiaglog prompt = Robolectric.buildActivity(ActivityLikeDiaglog.class).setup().get();
        // The prompt shows its buttons in a dialog, so the button is found through the latest
        // dialog instead of the activity's own views.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wait_like).performClick();
        assertEquals(ActivityFeedback.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());

        // The same alarm fired a second time on the same day must start nothing.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void thePromptStaysAwayWhileTheAppIsInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        foreground = new ProcessBuilder("bash", "-c", "exec -a " + app.getPackageName() + " cat").start();
        ShadowProcess.setPid((int) foreground.pid());
        // Reporting the same pid as IMPORTANCE_CACHED makes the app look like it is in the
        // background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = (int) foreground.pid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));

        Robolectric.buildActivity(ActivityWelcome.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // With the app in the background the fired alarm starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
