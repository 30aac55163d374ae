/*
 * Installs one shared instance as the process-wide default uncaught-exception handler. For each
 * uncaught throwable, it writes the app version, the device and the stack trace to a timestamped
 * log in a "crash" folder under the app's internal files folder. It then passes the throwable to
 * whatever handler was installed before. init must run first, since save reads the context that
 * init stores.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;
import android.os.Build;

import com.jiongbull.jlog.JLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches the exceptions that nothing else catches: writes each one, with the app version and the
 * device, to a file in the app's "crash" folder, then hands it on to the handler that was there
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context lives as long as the process, so the singleton does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping a repeated init keeps the handler from saving itself as the previous one, which
        // would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        save(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void save(Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        // Locale.US keeps the digits ASCII in the file name.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        // If the folder cannot be made, the crash is not written, but it is still forwarded.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("version=" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            out.println("device=" + Build.MANUFACTURER + " " + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            ex.printStackTrace(out);
        } catch (IOException | android.content.pm.PackageManager.NameNotFoundException e) {
            JLog.e("CrashHandler", String.valueOf(e));
        }
    }
}
