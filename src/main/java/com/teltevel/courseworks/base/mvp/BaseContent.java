/*
 * Holds shared static settings: the server base address, the response code that means success, and
 * a folder path on external storage.
 */
package com.teltevel.courseworks.base.mvp;

import android.os.Environment;

import me.crosswall.photo.pick.util.CommonUrlUtils;

public class BaseContent {
    //域名
    public static String baseUrl = CommonUrlUtils.BASE_URL;
    //请求成功判读条件字段
    public static String baseCode = "1";
    /**
     * TtMis文件在SD卡根目录
     */
    public static String baseFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TtMis/";
}
