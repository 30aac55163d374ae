/*
 * Identifies the device maker by comparing Build.MANUFACTURER, ignoring case, against four fixed
 * names; each method checks one name and returns false for any other.
 */
package com.teltevel.courseworks.utils;

import android.os.Build;

/**
 * 判断手机厂商
 */
public class PhoneUtiles {

    public static boolean isMIUI(){
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
    public static boolean isEMUI(){
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
    public static boolean isOPPO(){
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
    public static boolean isVIVO(){
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
