// Stand-in for xUtils 2's LogUtils (com.lidroid.xutils, not served by any registry here):
// writes onto android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String msg) {
        Log.e("xUtils", String.valueOf(msg));
    }
}
