/*
 * Reads and writes typed values in the default preferences. Overloads without a Context use
 * MyApplication's instance. Every getter falls back to defValue when the stored value is of
 * another type, and every setter commits with apply.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.teltevel.courseworks.MyApplication;

/**
 * The app's stored settings (the default SharedPreferences). A value read under a type other than
 * the one it was stored with gives the default.
 */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context) {
        // Using the application context keeps a short-lived context, such as an activity, from
        // being held.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getValue(String key, String defValue) {
        return getValue(MyApplication.getInstance(), key, defValue);
    }

    public static int getValue(String key, int defValue) {
        return getValue(MyApplication.getInstance(), key, defValue);
    }

    public static boolean getValue(String key, boolean defValue) {
        return getValue(MyApplication.getInstance(), key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        try {
            return prefs(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getValue(Context context, String key, int defValue) {
        try {
            return prefs(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        try {
            return prefs(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putValue(String key, String value) {
        putValue(MyApplication.getInstance(), key, value);
    }

    public static void putValue(String key, int value) {
        putValue(MyApplication.getInstance(), key, value);
    }

    public static void putValue(String key, long value) {
        putValue(MyApplication.getInstance(), key, value);
    }

    public static void putValue(String key, boolean value) {
        putValue(MyApplication.getInstance(), key, value);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
