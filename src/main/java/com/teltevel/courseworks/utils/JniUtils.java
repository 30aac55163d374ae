package com.teltevel.courseworks.utils;

public class JniUtils {

    /**
     * 加载 native 库
     */
    static {
        // Runs once on first use of the class; a missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("native-lib");
    }

    // JNI 要暴露出去的方法
    public static native String getSignature();

}
