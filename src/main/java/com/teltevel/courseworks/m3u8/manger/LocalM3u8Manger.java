/*
 * Keeps one shared local HTTP server for m3u8 playback and starts or stops it on demand, creating
 * it lazily on the first start.
 */
package com.teltevel.courseworks.m3u8.manger;

import com.teltevel.courseworks.m3u8.nohttp.LocalM3u8HttpServer;
import com.jiongbull.jlog.JLog;

import java.io.IOException;

public class LocalM3u8Manger {

    public static final String HOST = "http://127.0.0.1:12345";
    public static final String LOCAL_M3U8 = "local.m3u8";


    /**
     * Null until the first start, and kept after stop, so a later start uses the same instance
     * again.
     */
    static LocalM3u8HttpServer myHttp;

    /**
     * 开启本地的m3u8服务
     */
    public static void startLocalM3u8Server() {
        try {
            if (myHttp == null)
                myHttp = new LocalM3u8HttpServer();
            // The isAlive guard keeps start from being called on a server that is already running.
            if (!myHttp.isAlive())
                myHttp.start();
            JLog.e("LocalM3u8Manger", "本地的m3u8服务开启成功");
        } catch (IOException e) {
            // Start failures, such as the port being in use, are only logged, and the caller gets
            // no signal.
            JLog.e("LocalM3u8Manger", "http服务运行错误" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 关闭本地的m3u8服务
     */
    public static void stopLocalM3u8Server() {
        if (myHttp != null) {
            myHttp.stop();
            JLog.e("LocalM3u8Manger", "本地的m3u8服务关闭成功");
        }

    }

}
