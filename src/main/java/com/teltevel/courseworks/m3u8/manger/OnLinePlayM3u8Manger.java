/*
 * Decrypts an encrypted m3u8 playlist and prepares it for playback through a local HTTP server on
 * port 12345. A course item's location string is turned into the AES key that decrypts the
 * playlist text. The result is written to M3U8PATH, which OnLineM3u8HttpServer then rewrites and
 * serves at PLAYURL. saveDecryM3u8 instead rewrites a playlist for offline use, pointing its key
 * and segment URIs at local files. The shared server instance is created lazily, and
 * startOnLineM3u8Server stops it before starting it.
 */
package com.teltevel.courseworks.m3u8.manger;

import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.m3u8.nohttp.OnLineM3u8HttpServer;
import com.teltevel.courseworks.m3u8.utiles.AES;
import com.teltevel.courseworks.m3u8.utiles.BytesUtil;
import com.teltevel.courseworks.m3u8.utiles.Decrypt;
import com.teltevel.courseworks.m3u8.utiles.FileUtils;
import com.teltevel.courseworks.m3u8.utiles.M3U8ParserUtiles;
import com.teltevel.courseworks.utils.Directory;
import com.teltevel.courseworks.utils.FileUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class OnLinePlayM3u8Manger {


    public static final String ONLINEM3U8 = "online.m3u8";
    public static final String M3U8PATH = Directory.M3U8_PATH.toString() + ONLINEM3U8;
    public static final String M3U8KEYPATH = Directory.M3U8_PATH.toString() + "segments.key";
    public static final String HOST = "http://127.0.0.1:12345/";
    public static final String LOCAL_HOST = "http://127.0.0.1:12345";

    public static final String PLAYURL = OnLinePlayM3u8Manger.HOST + OnLinePlayM3u8Manger.ONLINEM3U8;

    static OnLineM3u8HttpServer myHttp;


    /**
     * 加载解密m3u8文件准备播放
     */
    public static void LoadeM3u8Data(CatologueItem scurl) {

        // The boolean result is dropped, so after a failure M3U8PATH keeps whatever playlist was
        // written before.
        DecryM3u8(scurl);

    }

    /**
     * 检测m3u8服务是否开启
     */
    public static void checkM3u8ServerIsRun() {
        if (myHttp == null)
            myHttp = new OnLineM3u8HttpServer();
        if (!myHttp.isAlive()) {
            // This only runs when the server is not alive, because startOnLineM3u8Server would
            // otherwise stop and restart a running server.
            startOnLineM3u8Server();
        }
    }


    /**
     * 开启在线的m3u8服务
     */
    public static void startOnLineM3u8Server() {
        try {
            if (myHttp == null)
                myHttp = new OnLineM3u8HttpServer();
            // Stopping first means start is always called on a stopped server, so on a running
            // server this method acts as a restart.
            stopOnLineM3u8Server();
            myHttp.start();
            JLog.e("http", "在线的m3u8服务开启成功");
        } catch (IOException e) {
            JLog.e("http", "http服务运行错误" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 关闭在线的m3u8服务
     */
    public static void stopOnLineM3u8Server() {
        if (myHttp != null) {
            myHttp.stop();
            JLog.e("http", "在线的m3u8服务关闭成功");
        }
    }


    /**
     * 解密m3u8文件
     *
     * @return 解密成功返回true 失败返回false
     */
    public static boolean DecryM3u8(CatologueItem catologueItem) {
        try {
            // The item's location string only yields the AES key; the encrypted playlist body
            // comes from Decrypt.getDecodeM3u8File.
            String key = Decrypt.desString(catologueItem.getScoLocation());
            String decyStr = AES.Decrypt(Decrypt.getDecodeM3u8File(), key);
            JLog.e("原始的串", catologueItem.getScoLocation());
            JLog.e("解密出的m3u8文件", decyStr);
            // Append is false, so this replaces any earlier playlist. If AES.Decrypt returned null
            // for a wrong-length key or a failed decryption, trim throws and the method returns
            // false.
            FileUtils.writeFile(M3U8PATH, decyStr.trim(), false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("解析m3u8文件失败", e.getMessage());
        }
        return false;
    }


    /**
     * 解密m3u8文件 返回m3u8文件内容
     *
     * @return 解密后的m3u8文件内容，失败返回空串
     */
    public static String getDecryM3u8(String enscourl) {
        try {
            String key = Decrypt.desString(enscourl);
            String decyStr = AES.Decrypt(Decrypt.getDecodeM3u8File(), key);
            return decyStr;
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("解析m3u8文件失败", e.getMessage());
        }
        // The empty string is returned only on exceptions; a null from AES.Decrypt is returned as
        // it is.
        return "";
    }

    /**
     * Rewrites a decrypted playlist for offline playback and writes it to filepath. The IV is
     * saved as raw bytes to m3u8keyPath and removed from the key line, and the key URI is pointed
     * at that file through LOCAL_HOST. Each remote segment URL urllist[m] is replaced by the local
     * URL of segment file m.ts, so the order of urllist must match the segment numbering. Empty
     * input writes nothing, and any exception is logged and swallowed.
     */
    public static void saveDecryM3u8(String decyStr, String path, String title, List<String> urllist, String m3u8keyPath, String filepath) {
        try {
            if (!StringUtils.isEmpty(decyStr)) {
                // The playlist goes to the shared M3U8PATH first so the parser utilities can read
                // the IV and key URI from a stream; this overwrites the online playlist.
                FileUtils.writeFile(M3U8PATH, decyStr);
                String IV = M3U8ParserUtiles.getM3u8IVKey(new FileInputStream(M3U8PATH));
                String keyUrl = M3U8ParserUtiles.getM3u8Key(new FileInputStream(M3U8PATH));
                BytesUtil.toSaveHexString(IV, m3u8keyPath);
                // Removes the attribute together with its trailing comma, e.g. IV=0xAB12,URI=k
                // becomes URI=k.
                decyStr = decyStr.replace("IV=0x" + IV + ",", "");
                // m3u8keyPath is appended directly after the host, so it needs a leading '/' to
                // form a URL path; LocalM3u8HttpServer then opens that path as a file.
                decyStr = decyStr.replace("URI=" + keyUrl, "URI=" + LOCAL_HOST + m3u8keyPath);
                for (int m = 0; m < urllist.size(); m++) {
                    String dest = FileUtil.getVideoDirPath(path + File.separator + title + File.separator + m + ".ts");

                    String temp = LOCAL_HOST + dest;
                    // Cuts the final character off LOCAL_HOST plus dest, so the substituted URL is
                    // one character shorter than the path getVideoDirPath returns.
                    temp = temp.substring(0, temp.length() - 1);
                    // Replaces every occurrence of segment m's remote URL with its local URL.
                    decyStr = decyStr.replace(urllist.get(m), temp);
                }
                FileUtils.writeFile(filepath, decyStr.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e("saveDecryM3u8", e.getMessage());
        }
    }


}
