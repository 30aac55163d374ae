/*
 * Device information helpers. The two identifier getters ignore their context and return
 * CommonUrlUtils.DEVICE_UNID; the others read android.os.Build fields.
 */
package me.crosswall.photo.pick.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

public class DeviceUtiles {
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        return CommonUrlUtils.DEVICE_UNID;
    }

    public static int getAndroidOSVersion() {
        int osVersion;
        try {
            // SDK holds the API level as a string. Text that does not parse as a number yields 0.
            osVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            osVersion = 0;
        }

        return osVersion;
    }

    /**
     * 获取手机硬件信息
     */
    public static String getHandSetInfo() {
        return "手机型号:" + (android.os.Build.MODEL) + ",SDK版本:" + (android.os.Build.VERSION.SDK) + ",系统版本:" + (android.os.Build.VERSION.RELEASE);
    }

    public static String getdeviceVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getMd5Imei(Context context) {
        return CommonUrlUtils.DEVICE_UNID;
    }
}
