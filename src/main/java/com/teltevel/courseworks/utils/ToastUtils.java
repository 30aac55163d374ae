/*
 * Shows a short toast with the application context, through CommonToastUtilses.
 */
package com.teltevel.courseworks.utils;

import android.widget.Toast;

import com.teltevel.courseworks.MyApplication;

import me.crosswall.photo.pick.util.CommonToastUtilses;

/**
 * A short toast with the application's context.
 */
public class ToastUtils {

    public static void showToast(String text) {
        CommonToastUtilses.showToast(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
    }
}
