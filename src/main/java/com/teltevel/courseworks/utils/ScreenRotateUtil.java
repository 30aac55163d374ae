/*
 * Turns accelerometer readings into a 0–359 degree tilt angle and switches the started activity
 * between landscape and reverse landscape. The sensor listener posts each angle to a main-looper
 * handler, which calls setRequestedOrientation. start stores the activity and registers the
 * listener, and stop unregisters it and clears the activity, so the two are used in pairs. The
 * single instance is created lazily and shared by every caller.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jiongbull.jlog.JLog;

/**
 * A process-wide singleton that forces landscape or reverse landscape on the activity passed to
 * start, following the angle computed from the accelerometer.
 */
public class ScreenRotateUtil {
    private static final String TAG = ScreenRotateUtil.class.getSimpleName();

    private final SensorManager sm;
    private final Sensor sensor;
    private final OrientationSensorListener listener;


    //方向监听
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666:
                    int orientation = msg.arg1;
                    if(orientation>45&&orientation<135){
                        // The activity is null after stop, so messages still queued when stop runs
                        // are dropped.
                        if (mActivity != null) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }

                    }else if (orientation > 225&&orientation<315) {
                        if (mActivity != null) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }

                default:
                    break;
            }

        }
    };

    //单例
    private static ScreenRotateUtil mInstance;

    private ScreenRotateUtil(Context context) {
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);
    }

    /**
     * Uses double-checked creation. Only the first caller's context is used, to look up the sensor
     * service, and later context arguments are ignored.
     */
    public static ScreenRotateUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ScreenRotateUtil.class) {
                if (mInstance == null) {
                    mInstance = new ScreenRotateUtil(context);
                    JLog.e("klaus",TAG);
                }
            }
        }
        return mInstance;
    }

    private Activity mActivity;

    public void start(Activity activity) {
        mActivity = activity;
        // A second start replaces the target activity.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sm.unregisterListener(listener);
        mActivity = null;
    }

    public class OrientationSensorListener implements SensorEventListener {

        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        public static final int ORIENTATION_UNKNOWN = -1;

        private final Handler rotateHandler;

        public OrientationSensorListener(Handler handler) {
            rotateHandler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            // This is the squared length of the x/y component. The check below keeps the angle
            // only when that length is at least half of |Z|, so a device lying flat, with gravity
            // mostly on z, reports -1 and causes no rotation.
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float oneEightyOverPi = 57.29577957855f;
                // Example: an x reading of -9.8 with y 0 gives X 9.8, atan2 0 degrees and
                // orientation 90, which is reverse landscape. An x reading of 9.8 gives atan2 180
                // and orientation 270, which is landscape.
                float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
                orientation = Math.round(angle) + 90;
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (rotateHandler != null) {
                Message msg = rotateHandler.obtainMessage(666,orientation,0);
                msg.sendToTarget();
            }
        }
    }
}
