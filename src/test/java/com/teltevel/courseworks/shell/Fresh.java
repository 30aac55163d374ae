package com.teltevel.courseworks.shell;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.activity.ActivityIndex;

import java.util.Arrays;

/**
 * Robolectric keeps the app's static fields from one test to the next; a test that starts the main
 * tabs sets them back as a newly started process has them.
 */
final class Fresh {

    private Fresh() {
    }

    static void process() {
        Arrays.fill(ActivityIndex.fragments, null);
        ActivityIndex.IS_RUNNING = false;
        MyApplication.APP_IS_RUNING = false;
        MyApplication.APPLICATION_IS_DESTORY = false;
    }
}
