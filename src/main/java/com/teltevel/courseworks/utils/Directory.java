package com.teltevel.courseworks.utils;

import com.teltevel.courseworks.MyApplication;

import java.io.File;

/**
 * The app's folders (each ends with a separator), under the app's own external files folder.
 * They are made when this class is first used.
 */
public class Directory {

    public static final String ROOT_PATH = root() + File.separator;
    public static final String M3U8_PATH = make(ROOT_PATH + "m3u8" + File.separator);
    public static final String HEAD_IMAGE_PATH = make(ROOT_PATH + "head" + File.separator);
    public static final String OBJ_PATH = make(ROOT_PATH + "obj" + File.separator);
    public static final String DOWN_LODE_APF_PATH = make(ROOT_PATH + "apk" + File.separator);

    private static String root() {
        File dir = MyApplication.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = MyApplication.getInstance().getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static String make(String path) {
        new File(path).mkdirs();
        return path;
    }
}
