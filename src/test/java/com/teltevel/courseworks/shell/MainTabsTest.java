/*
 * Taps each bottom-bar button of the main tabs and checks which fragment ends up visible in the
 * content container. The study tab is tried logged out, which opens login, and then after logging
 * in. Two back presses end the activity.
 */
package com.teltevel.courseworks.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityLogin;
import com.teltevel.courseworks.course.view.fragment.CourseFragment;
import com.teltevel.courseworks.fragment.FragmentIndex;
import com.teltevel.courseworks.fragment.FragmentLearning;
import com.teltevel.courseworks.fragment.FragmentMe;
import com.teltevel.courseworks.question.view.fragment.FragmentQuestionIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The bottom bar's five tabs, the study tab behind login, and a double back to leave. */
@RunWith(AppTestRunner.class)
public class MainTabsTest {

    /**
     * The last fragment in the manager's list that is added, not hidden and placed in
     * fl_showfragment is returned, or null if none is.
     */
    private static Fragment shown(ActivityIndex tabs) {
        Fragment shown = null;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_showfragment) {
                shown = f;
            }
        }
        return shown;
    }

    private static void tap(ActivityIndex tabs, int button) {
        tabs.findViewById(button).performClick();
        // Pending transactions are run at once so the tab's fragment switch is applied before
        // shown reads the manager.
        tabs.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void eachTabShowsItsPageStudyNeedsLoginAndTwoBacksLeave() throws InterruptedException {
        ActivityIndex tabs = AppDriver.home();
        assertTrue(shown(tabs) instanceof FragmentIndex);
        tap(tabs, R.id.ibtn_bottom_course);
        assertTrue(shown(tabs) instanceof CourseFragment);
        tap(tabs, R.id.ibtn_bottom_question);
        assertTrue(shown(tabs) instanceof FragmentQuestionIndex);
        tap(tabs, R.id.ibtn_bottom_me);
        assertTrue(shown(tabs) instanceof FragmentMe);

        tap(tabs, R.id.ibtn_bottom_community);
        // Logged out, the study tap leaves the "me" tab showing and starts the login screen
        // instead.
        assertTrue("logged out, study stays closed", shown(tabs) instanceof FragmentMe);
        assertEquals(ActivityLogin.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        AppDriver.logIn("10001");
        // The 1100 ms sleep keeps the second study tap outside the one-second window in which a
        // repeated tap is ignored.
        Thread.sleep(1100); // the study tab ignores a second tap within a second
        tap(tabs, R.id.ibtn_bottom_community);
        assertTrue(shown(tabs) instanceof FragmentLearning);

        tabs.onBackPressed();
        // The first back press leaves the activity running, and only the second within the app's
        // window finishes it.
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }
}
