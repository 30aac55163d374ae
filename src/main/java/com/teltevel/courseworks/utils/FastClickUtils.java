package com.teltevel.courseworks.utils;

import android.os.SystemClock;

/**
 * Keeps a tap (or a repeated start) from acting twice within a short time.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;
    private static long lastTickTime;

    public interface ITimeCallback {
        void onTick();
    }

    /** True when the last tap was less than a second ago. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /** Runs the callback unless it ran less than a second ago. */
    public static void fastClick2(ITimeCallback callback) {
        long now = SystemClock.elapsedRealtime();
        if (lastTickTime == 0 || now - lastTickTime >= MIN_INTERVAL) {
            lastTickTime = now;
            callback.onTick();
        }
    }
}
