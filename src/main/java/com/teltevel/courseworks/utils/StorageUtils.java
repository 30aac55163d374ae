/*
 * Reports storage volume paths, their sizes and folder sizes. Volume paths come from the hidden
 * StorageManager.getVolumePaths method, called by reflection, with index 0 as primary storage and
 * index 1 as the secondary volume. Sizes come from StatFs block counts and are returned in MB, or
 * formatted in GB by getStorageInfo. Failures are logged and turned into 0, false, null or a
 * shorter list instead of being thrown.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.entity.Storage;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    private static final String TAG = "StorageUtils";
    /**
     * 主内存下标
     */
    public static final int PRIMARY_STORAGE_PATH = 0;
    /**
     * 外挂存储下标
     */
    public static final int SECONDARY_STORAGE_PATH = 1;

    /**
     * 剩余存储空间（MB）
     *
     * @param path
     * @return
     */
    public static float getAvailableSize(String path) {
        try {
            // 取得sdcard文件路径
            File pathFile = new File(path);
            StatFs statfs = new StatFs(pathFile.getPath());
            // 获取SDCard上每个block的SIZE
            long nBlocSize = statfs.getBlockSize();
            // 获取可供程序使用的Block数量
            long nAvailaBlock = statfs.getAvailableBlocks();
            // Example: 4096-byte blocks and 262144 available blocks give 1073741824 bytes, which
            // is 1048576 KB here, and 1024.0 MB is returned.
            long mAvailableByte = (nAvailaBlock * nBlocSize) / 1024;
            return (float) ((int) mAvailableByte / 1024.0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 总存储空间（MB）
     *
     * @param path
     * @return
     */
    public static float getTotalSize(String path) {
        try {
            // 取得sdcard文件路径
            File pathFile = new File(path);
            StatFs statfs = new StatFs(pathFile.getPath());
            // 获取SDCard上每个block的SIZE
            long nBlocSize = statfs.getBlockSize();
            // 获取SDCard上BLOCK总数
            long nAvailaBlock = statfs.getBlockCount();
            long mAvailableByte = (nAvailaBlock * nBlocSize) / 1024;

            return (float) ((int) mAvailableByte / 1024.0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static String getStorageRootPath() {
        return getStoragePath(PRIMARY_STORAGE_PATH);
    }

    public static String getExtenalStorageRootPath() {
        return getStoragePath(SECONDARY_STORAGE_PATH);
    }

    public static boolean hasExternalStorage() {
        try {
            StorageManager storageManager = (StorageManager) MyApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[])getVolumePaths.invoke(storageManager);
            // True only if a second volume exists and StatFs reports a total above 0 MB for it. A
            // single volume, or any reflection or StatFs failure (which getTotalSize turns into
            // 0), gives false.
            if (paths.length > 1) {
                float size = getTotalSize(paths[1]);
                if (size > 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e){
            Log.e("StorageUtils", "getSecondaryStoragePath() failed", e);
        }
        return false;
    }

    public static List<Storage> getStorageInfo(){
        List<Storage> storages = new ArrayList<>();
        try {
            StorageManager storageManager = (StorageManager) MyApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[])getVolumePaths.invoke(storageManager);
            // Always reads the first two volumes. With only one volume, paths[1] throws, the
            // exception is caught, and the list holds just the primary entry.
            for (int i = 0; i < 2; i++) {
                String path = paths[i];
                Storage storage = new Storage();
                // Dividing MB by 1024 gives GB, which is stored as a two-decimal string; for
                // example, 30720 MB becomes "30.00".
                storage.total = getFloat(getTotalSize(path) / 1024f);
                storage.available = getFloat(getAvailableSize(path) / 1024f);
                storages.add(storage);
            }
        }catch (Exception e){
            Log.e("StorageUtils", "getSecondaryStoragePath() failed", e);
        }
        return storages;
    }

    public static String getStoragePath(int index) {
        try {
            StorageManager storageManager = (StorageManager) MyApplication.getInstance().getSystemService(Context.STORAGE_SERVICE);
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[])getVolumePaths.invoke(storageManager);
            // An index past the end falls back to the primary path, so asking for the secondary
            // path on a one-volume device returns the primary one.
            if (paths.length <= index) {
                return paths[0];
            }
            return paths[index];
        } catch (Exception e){
            Log.e("StorageUtils", "getSecondaryStoragePath() failed", e);
        }
        return null;
    }

    public static String getFloat(float f) {
        DecimalFormat fnum = new DecimalFormat("0.00");
        String p = fnum.format(f);
        // Values that round to zero become "0"; for example, 0.004 gives "0", while 1.236 gives
        // "1.24".
        if (p.equals("0.00")) {
            p = "0";
        }
        return p;
    }

    public static float getFileSizes(File f) {
        long size = getFileSize(f);
        // Integer division first truncates to whole KB, then division by 1024f gives MB; for
        // example, 1572864 bytes gives 1536 KB and 1.5 MB.
        return size / 1024 / 1024f;
    }

    public static long getFileSize(File f)// 取得文件夹大小
    {
        long size = 0;
        File flist[] = f.listFiles();
        // listFiles returns null for a plain file or an unreadable folder, so such an argument
        // counts as 0 bytes.
        if(flist==null){
            return 0;
        }
        for (int i = 0; i < flist.length; i++) {
            // Recurses into subfolders and adds the length of every non-folder entry.
            if (flist[i].isDirectory()) {
                size = size + getFileSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }



    public static float convertByteToMB(String fileSize){
        if(fileSize!=null){
            try {
                // The string is parsed as a long, so values beyond the long range or non-numeric
                // text return 0.
                long size = Long.valueOf(fileSize);
                return convertByteToMB(size);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public static float convertByteToMB(long bytes) {
        // Example: 1048576 bytes gives 1.0 MB, and the float division keeps any fraction.
        return bytes / (1024 * 1024f);
    }
}
