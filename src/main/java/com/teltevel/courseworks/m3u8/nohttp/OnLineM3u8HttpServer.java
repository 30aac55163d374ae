/*
 * Serves the decrypted online playlist and its key file on port 12345. On a request ending in
 * online.m3u8 it reads the IV and key URI from M3U8PATH. The first time, it saves the IV as bytes
 * to M3U8KEYPATH, strips the IV from the playlist and points the key URI at this server, then
 * streams the file. Requests ending in segments.key receive the saved key file, and any other path
 * gets a 400 reply with the body wait.
 */
package com.teltevel.courseworks.m3u8.nohttp;

import com.teltevel.courseworks.m3u8.manger.OnLinePlayM3u8Manger;
import com.teltevel.courseworks.m3u8.utiles.BytesUtil;
import com.teltevel.courseworks.m3u8.utiles.FileUtils;
import com.teltevel.courseworks.m3u8.utiles.M3U8ParserUtiles;
import com.jiongbull.jlog.JLog;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileInputStream;

/**
 * http 在线播放服务器
 */
public class OnLineM3u8HttpServer extends NanoHTTPD {

    public OnLineM3u8HttpServer() {
        // With only a port given, the server listens on all interfaces, unlike the loopback-only
        // local server.
        super(12345);
    }

    @Override
    public Response serve(IHTTPSession session) {

        String uri = session.getUri();
        JLog.e("访问的地址", uri);

        try {
            if (uri.endsWith(OnLinePlayM3u8Manger.ONLINEM3U8)) {

                String IV = M3U8ParserUtiles.getM3u8IVKey(new FileInputStream(OnLinePlayM3u8Manger.M3U8PATH));
                String UrlKey = M3U8ParserUtiles.getM3u8Key(new FileInputStream(OnLinePlayM3u8Manger.M3U8PATH));
                JLog.e("解析出的内容getM3u8Key", IV);
                JLog.e("UrlKey", UrlKey);
                JLog.e("是否已经解析过", UrlKey.contains("http://") + "");
                //Uri已替换为本地地址的m3u8文件不再重复处理
                if (!UrlKey.contains("http://")) {
                    //IV字段储存到私钥文件中并从m3u8中移除，再替换Uri字段
                    BytesUtil.toSaveHexString(IV, OnLinePlayM3u8Manger.M3U8KEYPATH);

                    // The file is read and written once per substitution, and the IV removal must
                    // be written before the second read or it would be lost.
                    String content = FileUtils.readFileContent(OnLinePlayM3u8Manger.M3U8PATH);
                    content = content.replace("IV=0x" + IV + ",", "");
                    FileUtils.writeFile(OnLinePlayM3u8Manger.M3U8PATH, content);

                    content = FileUtils.readFileContent(OnLinePlayM3u8Manger.M3U8PATH);
                    content = content.replace("URI=" + UrlKey, "URI=http://127.0.0.1:12345/segments.key");
                    FileUtils.writeFile(OnLinePlayM3u8Manger.M3U8PATH, content);
                }
                FileInputStream fis = new FileInputStream(OnLinePlayM3u8Manger.M3U8PATH);
                return new Response(Response.Status.OK, "video/mp4", fis);
            } else if (uri.endsWith("segments.key")) {// 私钥文件
                Response response;
                FileInputStream fis = new FileInputStream(OnLinePlayM3u8Manger.M3U8KEYPATH);
                response = new Response(Response.Status.OK, "video/mp4", fis);
                return response;
            }

        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("serve", e.getMessage());
            // Errors such as a missing playlist or key file end here.
            return new Response("Error");
        }
        // Any path matching neither suffix gets this reply.
        return new Response(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "wait");
    }

}
