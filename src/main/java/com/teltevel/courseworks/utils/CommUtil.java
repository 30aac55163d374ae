/*
 * Looks up colours and drawables by resource id through the application-wide context, so callers
 * need no Context of their own.
 */
package com.teltevel.courseworks.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.teltevel.courseworks.MyApplication;

/**
 * Desc: 获取资源文件工具类
 */
public class CommUtil {
    public static int getColor(int resId) {
        return ContextCompat.getColor(MyApplication.getInstance(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MyApplication.getInstance(), resId);
    }

}
