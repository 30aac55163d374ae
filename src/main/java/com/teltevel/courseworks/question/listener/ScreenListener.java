/*
 * Forwards the system's screen-on, screen-off and unlock broadcasts to a single
 * ScreenStateListener. begin stores the listener and registers the receiver with the given
 * context, and unregisterListener removes the receiver. The two calls must pair up on the same
 * instance, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.teltevel.courseworks.question.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕状态监听：亮屏、灭屏、解锁（系统广播 SCREEN_ON / SCREEN_OFF / USER_PRESENT）
 */
public class ScreenListener {
    private final Context context;
    private ScreenStateListener screenStateListener;
    /**
     * Created once per ScreenListener, so the receiver that is unregistered is the same object
     * that was registered.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // The receiver is registered only in begin, after the listener is stored, so the
                // listener is set before any broadcast arrives; later begin calls replace it.
                screenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                screenStateListener.onUserPresent();
            }
        }
    };

    public ScreenListener(Context context) {
        this.context = context;
    }

    /**开始监听*/
    public void begin(ScreenStateListener listener) {
        screenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // SCREEN_ON and SCREEN_OFF reach only receivers registered in code, not ones declared in
        // the manifest, so registration has to happen here.
        context.registerReceiver(screenReceiver, filter);
    }

    /**停止监听*/
    public void unregisterListener() {
        context.unregisterReceiver(screenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
