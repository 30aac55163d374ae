package com.teltevel.courseworks.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.activity.ActivityPermission;
import com.teltevel.courseworks.activity.ActivityWelcome;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** The app's start as a user makes it: the launcher's agreement, the welcome screen, the main tabs. */
final class Start {

    private Start() {
    }

    static ActivityIndex toTabs() {
        StandInServer.start();
        Fresh.process();
        ActivityPermission agreement = Robolectric.buildActivity(ActivityPermission.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((CheckBox) agreement.findViewById(R.id.cb_agree)).setChecked(true);
        agreement.findViewById(R.id.btn_agree).performClick();
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class,
                shadowOf(agreement).getNextStartedActivity()).setup().get();
        // The welcome screen puts the preloaded catalogue database in place in the background.
        Wait.until(() -> SharedPrefsUtils.getValue("5.9.8", false));
        welcome.findViewById(R.id.btn_enter).performClick();
        ActivityIndex tabs = Robolectric.buildActivity(ActivityIndex.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // What the home tab opens by itself on a first start (the interest picker) is left aside.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                || shadowOf(tabs).getNextStartedActivityForResult() != null) {
        }
        return tabs;
    }
}
