/*
 * Shows messages through one shared Toast that every call reuses, so a new message replaces the
 * text on screen instead of queueing. Each call restarts a one-second Handler timer that cancels
 * the toast. The network variant shows a fixed disconnected message when NetworkStateManager
 * reports no connection.
 */
package me.crosswall.photo.pick.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class CommonToastUtilses {
    /**
     * Bound to the Looper of the thread that first loads the class, so that thread must have one,
     * normally the main thread.
     */
    private static final Handler mHandler = new Handler();
    private static Toast mToast;
    private static final Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };

    public static void showToast(Context context, String text, int duration) {
        // Removing the pending hide first means only the latest timer runs, so the toast closes
        // one second after the last call, whatever duration was passed.
        mHandler.removeCallbacks(hideToastTask);
        if (mToast != null) {
            mToast.setText(text);
            mToast.setDuration(duration);
        } else {
            // Using the application context keeps the static Toast from holding on to an Activity.
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        }
        mHandler.postDelayed(hideToastTask, 1000);
        mToast.show();
    }

    public static void showToast(Context context, int resId, int duration) {
        CommonToastUtilses.showToast(context, context.getResources().getString(resId),
                duration);
    }

    public static void showConnectFailedToast(Context context, int resId, int duration) {
        CommonToastUtilses.showConnectFailedToast(context, context.getResources().getString(resId),
                duration);
    }

    public static void showConnectFailedToast(Context context, String text, int duration) {
        NetworkStateManager net = null;
        try {
            net = NetworkStateManager.instance();
            net.init(context);
            if (!net.isNetworkConnected()) {
                CommonToastUtilses.showToast(context, "网络已断开，请检查网络连接", duration);
            } else {
                CommonToastUtilses.showToast(context, text, duration);
            }
        } catch (Exception e) {
            // If the network check fails, the exception is printed and no toast is shown.
            e.printStackTrace();
        }

    }
}
