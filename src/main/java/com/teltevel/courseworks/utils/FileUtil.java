package com.teltevel.courseworks.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.teltevel.courseworks.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.crosswall.photo.pick.util.Md5Utils;

/**
 * Files of the app: images, lyrics and downloaded videos, and helpers to save, measure and
 * delete files.
 */
public class FileUtil {

    public static final String separator = File.separator;
    /** Folder of saved and cached images. */
    public static final String IMAGEDIR = folder("images");
    private static final String LRCDIR = folder("lrc");

    /** Size units of FormentFileSize. */
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    private static String folder(String name) {
        File dir = new File(Directory.ROOT_PATH + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The root folder of downloaded videos: 0 is the phone's storage, 1 the removable card when
     * there is one (otherwise the phone's storage as well).
     */
    public static String getVideoRootPath(int storageType) {
        File[] dirs = MyApplication.getInstance().getExternalFilesDirs(null);
        File root = storageType == 1 && dirs.length > 1 && dirs[1] != null ? dirs[1] : new File(Directory.ROOT_PATH);
        return new File(root, "video").getAbsolutePath();
    }

    /** A folder (or file) of downloaded video, on the storage chosen in the settings. */
    public static String getVideoDirPath(String relativePath) {
        int storageType = SharedPrefsUtils.getValue(Constant.STORAGETYPE, 0);
        return getVideoRootPath(storageType) + separator + relativePath;
    }

    /** getVideoDirPath, with the folder made. */
    public static String getAndCreateVideoDirPath(String relativePath) {
        String path = getVideoDirPath(relativePath);
        new File(path).mkdirs();
        return path;
    }

    /** Where the image of this address is kept. */
    public static String getImagePath(String url) {
        return IMAGEDIR + separator + Md5Utils.md5(url);
    }

    public static boolean imageExist(String url) {
        return url != null && isFileExist(getImagePath(url));
    }

    /** Where the lyrics of this address are kept. */
    public static String getLrcPath(String lrcUrl) {
        return LRCDIR + separator + Md5Utils.md5(lrcUrl) + ".lrc";
    }

    public static boolean lrcExist(String lrcPath) {
        return isFileExist(lrcPath);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFolderExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** Makes the folders that the file at filePath goes in. */
    public static boolean makeDirs(String filePath) {
        File parent = new File(filePath).getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }

    /** Saves the bitmap as PNG; the file's path, or null when it could not be written. */
    public static String saveBitmap(File file, Bitmap bitmap) {
        return save(file, bitmap, Bitmap.CompressFormat.PNG);
    }

    /** Saves the bitmap as JPEG; the file's path, or null when it could not be written. */
    public static String saveBitmapToJPG(File file, Bitmap bitmap) {
        return save(file, bitmap, Bitmap.CompressFormat.JPEG);
    }

    private static String save(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        makeDirs(file.getPath());
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap != null && bitmap.compress(format, 90, out) ? file.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a downloaded video: the file, or the folder of its pieces. */
    public static boolean deleteVideo(String localAddress) {
        return deleteFile(localAddress);
    }

    /** The size of a file, or of a folder with all it holds, in bytes. */
    public static long getFileSizes(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSizes(child);
        }
        return size;
    }

    /** A size in bytes as a number of the given unit (SIZETYPE_*), to two decimals. */
    public static double FormentFileSize(long size, int sizeType) {
        double value = size;
        for (int unit = SIZETYPE_B; unit < sizeType; unit++) {
            value /= 1024;
        }
        return Math.round(value * 100) / 100.0;
    }

    /** Copies a file of the app's assets to a path. */
    public static void copyAssetToSDCard(AssetManager assetManager, String assetName, String destPath) {
        makeDirs(destPath);
        try (InputStream in = assetManager.open(assetName)) {
            // Only a copy that has started writing leaves a partial file to remove.
            try (OutputStream out = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                new File(destPath).delete();
                throw e;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
