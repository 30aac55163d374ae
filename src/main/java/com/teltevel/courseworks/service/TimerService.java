package com.teltevel.courseworks.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * 短信验证码倒计时: each start counts 60 seconds down and broadcasts the seconds left once a
 * second (action "action.updateUI", int extra "count", ending with 0). The "stop_timer" action
 * ends the count at once and broadcasts 0, so the screens enable their send button again.
 */
public class TimerService extends Service {
    public static final String ACTION_STOP = "stop_timer";
    private static final int SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count--;
            sendCount();
            if (count > 0) {
                handler.postDelayed(this, 1000);
            } else {
                stopSelf();
            }
        }
    };

    /**
     * 倒计时广播的 action
     */
    protected String getUpdateAction() {
        return "action.updateUI";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(tick);
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            count = 0;
            sendCount();
            stopSelf();
        } else {
            count = SECONDS;
            sendCount();
            handler.postDelayed(tick, 1000);
        }
        return START_NOT_STICKY;
    }

    private void sendCount() {
        Intent intent = new Intent(getUpdateAction());
        intent.setPackage(getPackageName());
        intent.putExtra("count", count);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
