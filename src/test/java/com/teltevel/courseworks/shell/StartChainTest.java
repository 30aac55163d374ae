/*
 * Runs the launch path from the agreement screen through the welcome screen to the main tabs, then
 * launches again to check that the agreement is remembered. The @Before method starts the server
 * and a fresh process so the test begins with no stored agreement.
 */
package com.teltevel.courseworks.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityPermission;
import com.teltevel.courseworks.activity.ActivityWelcome;
import com.teltevel.courseworks.fragment.FragmentIndex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.server.StandInServer;

/** The launcher's agreement, then the welcome screen, then the main tabs on the home tab. */
@RunWith(AppTestRunner.class)
public class StartChainTest {

    @Before
    public void server() {
        StandInServer.start();
        AppDriver.freshProcess();
    }

    private static ActivityPermission launch() {
        // The intent is the launcher's MAIN/LAUNCHER one, as a tap on the app icon sends.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(ActivityPermission.class, main).setup().get();
    }

    @Test
    public void agreeingLeadsThroughTheWelcomeToTheHomeTabAndIsAskedOnce() {
        ActivityPermission agreement = launch();
        agreement.findViewById(R.id.btn_agree).performClick();
        // Tapping agree with the box unticked starts nothing.
        assertNull("nothing happens while the box is unticked", shadowOf(agreement).getNextStartedActivity());

        ((CheckBox) agreement.findViewById(R.id.cb_agree)).setChecked(true);
        agreement.findViewById(R.id.btn_agree).performClick();
        Intent welcome = shadowOf(agreement).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), welcome.getComponent().getClassName());

        ActivityWelcome welcomeScreen = Robolectric.buildActivity(ActivityWelcome.class, welcome).setup().get();
        welcomeScreen.findViewById(R.id.btn_enter).performClick();
        Intent index = shadowOf(welcomeScreen).getNextStartedActivity();
        assertEquals(ActivityIndex.class.getName(), index.getComponent().getClassName());

        ActivityIndex tabs = Robolectric.buildActivity(ActivityIndex.class, index).setup().get();
        // The main tabs open with the home fragment in the content container.
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fl_showfragment) instanceof FragmentIndex);

        ActivityPermission again = launch();
        // On the second launch the agreement screen finishes at once and goes straight to the
        // welcome screen.
        assertTrue("the agreement is not asked again", again.isFinishing());
        assertEquals(ActivityWelcome.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
