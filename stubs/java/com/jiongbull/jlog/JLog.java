// Stand-in for JLog (com.jiongbull:jlog), which no registry here serves: the calls the app
// makes, written onto android.util.Log. setDebug(false) turns the output off.
package com.jiongbull.jlog;

import android.content.Context;
import android.util.Log;

public final class JLog {

    private static final JLog INSTANCE = new JLog();
    private static volatile boolean debug = true;

    private JLog() {
    }

    public static JLog init(Context context) {
        return INSTANCE;
    }

    public JLog setDebug(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (debug) Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        if (debug) Log.e(callerTag(), String.valueOf(t), t);
    }

    /** The simple name of the class that called JLog, as the tag. */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(JLog.class.getName())) {
                String name = element.getClassName();
                return name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return "JLog";
    }
}
