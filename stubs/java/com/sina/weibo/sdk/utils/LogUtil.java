// Stand-in for the old Weibo SDK's (3.x) logger (com.sina.weibo.sdk.utils.LogUtil), onto android.util.Log.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
