/*
 * Provides hex-string helpers: converting hex text to bytes, writing those bytes to a file, and
 * taking the trailing bytes of an array. toSaveHexString is how the m3u8 manager and the online
 * server turn a playlist's IV hex into the key file they serve.
 */
package com.teltevel.courseworks.m3u8.utiles;

import com.jiongbull.jlog.JLog;

import java.io.FileOutputStream;

public class BytesUtil {

    /**
     * Returns false if the hex is malformed or null, or if the file cannot be written.
     */
    public static boolean toSaveHexString(String tsHexString, String tsPath) {
        try {
            JLog.e("toSaveHexString", tsHexString);
            byte[] bs = BytesUtil.hexStrToByteArray(tsHexString);

            // Overwrites any existing file at tsPath.
            FileOutputStream fileOutputStream = new FileOutputStream(tsPath);
            fileOutputStream.write(bs);
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            JLog.e(e.getMessage());
            return false;
        }
    }

    /**
     * 16进制串转字节数组
     *
     * @param str 16进制串
     * @return 字节数组
     */
    public static byte[] hexStrToByteArray(final String str) {
        if (str == null) {
            return null;
        }

        if (str.length() == 0) {
            return new byte[0];
        }

        // An odd length drops the last digit, e.g. "ABC" yields the single byte 0xAB.
        byte[] byteArray = new byte[str.length() / 2];
        for (int i = 0; i < byteArray.length; i++) {
            String subStr = str.substring(2 * i, 2 * i + 2);
            // Accepts upper or lower case; values from 128 to 255 wrap to negative through the
            // cast, e.g. "FF" becomes -1.
            byteArray[i] = (byte) Integer.parseInt(subStr, 16);
        }

        return byteArray;
    }

    /**
     * Copies the last subLen bytes of value in order, e.g. {1,2,3,4} with subLen 2 gives {3,4}; a
     * subLen above value.length throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] subLastBytes(byte[] value, int subLen) {
        byte[] subValue = new byte[subLen];

        int i = 1;
        while (i <= subLen) {
            subValue[subLen - i] = value[value.length - i];
            i++;
        }

        return subValue;
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param hexString 16进制表示的字符串
     * @return byte[] 字节数组
     */
    public static byte[] parseHexStr2Byte(String hexString) {
        // Unlike hexStrToByteArray, empty input gives null and null input throws.
        if (hexString.length() < 1)
            return null;
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            int high = Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16);
            // Combines the two nibbles, e.g. "7f" gives 7*16+15 = 127.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

}
