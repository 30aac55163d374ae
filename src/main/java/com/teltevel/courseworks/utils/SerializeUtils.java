/*
 * Writes objects to files and reads them back with Java serialization, through static methods
 * only. Both methods log and swallow every exception, so a failure shows up only as a null result
 * or a file that was not written.
 */
package com.teltevel.courseworks.utils;

import com.teltevel.courseworks.m3u8.utiles.IOUtils;
import com.jiongbull.jlog.JLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeUtils {

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private SerializeUtils() {
        throw new AssertionError();
    }

    /**
     * 反序列化
     *
     * @param filePath
     * @return
     */
    public static Object deserialization(String filePath) {
        ObjectInputStream ois = null;
        Object ppData = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(filePath));
            ppData = ois.readObject();
            ois.close();
        } catch (Exception ex) {
            JLog.e(ex.getMessage());
        }finally {
            IOUtils.close(ois);
        }
        // Null when the file is missing or unreadable, when it holds a class that cannot be
        // loaded, or when null was stored.
        return ppData;
    }

    /**
     * 序列化
     *
     * @param obj
     */
    public static void serialization(String filePath, Object obj) {
        ObjectOutputStream writeStream = null;
        try {
            if (!FileUtil.isFileExist(filePath)) {
                FileUtil.makeDirs(filePath);
            }

            writeStream = new ObjectOutputStream(new FileOutputStream(filePath));
            writeStream.writeObject(obj);
            writeStream.close();
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }finally {
            IOUtils.close(writeStream);
        }
    }
}
