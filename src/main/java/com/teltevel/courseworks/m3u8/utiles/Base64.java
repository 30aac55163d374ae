package com.teltevel.courseworks.m3u8.utiles;

/**
 * Base64 in the standard alphabet, on one line (no line breaks), handing on to the platform's
 * android.util.Base64.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    /**
     * Decodes Base64 text given as bytes, and reads the result as a string.
     */
    public static String decode(byte[] data) {
        return new String(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
    }
}
