/*
 * Sets the status bar colour and the dark-icons flag, each only on the API level that supports it.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * The colour of the status bar.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, false);
    }

    /** lightBar: the bar is light, so its icons are drawn dark. */
    public static void setColor(Activity activity, int color, boolean lightBar) {
        // Window.setStatusBarColor exists from API 21, and on older versions the call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
        // The light status bar flag exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light bar bit is set or cleared, so the other system UI flags keep their
            // values.
            decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
