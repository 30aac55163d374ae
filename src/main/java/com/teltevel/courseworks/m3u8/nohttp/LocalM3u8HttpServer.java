package com.teltevel.courseworks.m3u8.nohttp;

import com.jiongbull.jlog.JLog;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileInputStream;

/**
 * http 本地播放服务器
 */
public class LocalM3u8HttpServer extends NanoHTTPD {

    public LocalM3u8HttpServer() {
        // Bound to the loopback address only, so only this device can connect.
        super("127.0.0.1", 12345);
    }

    @Override
    public Response serve(IHTTPSession session) {

        String uri = session.getUri();
        JLog.e("本地播放访问的地址", uri);

        try {

            // Both branches open the URI as a file path and answer with the same type, so the key
            // file gets no special handling.
            if (uri.contains("segments.key")) {
                Response response;
                FileInputStream fis = new FileInputStream(uri);
                response = new Response(Response.Status.OK, "video/mp4", fis);
                return response;
            } else {
                FileInputStream fis = new FileInputStream(uri);
                return new Response(Response.Status.OK, "video/mp4", fis);
            }

        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("LocalM3u8HttpServer", e.getMessage());
        }

        // Reached when the file cannot be opened, for example when the path does not exist.
        return new Response("Error");
    }

}
