/*
 * Holds one process-wide xUtils HttpUtils client and builds request parameters that carry a saved
 * session cookie. getInstence lazily creates the shared client. Both addRequestParams overloads
 * reconfigure that same client, so getInstence must run first, or httpUtils is still null when
 * they use it. Each call swaps in a freshly cleared cookie store. The session is then sent as a
 * Cookie header, read from shared preferences under "session", or under "examsession" for exam
 * requests.
 */
package com.teltevel.courseworks.utils;

import com.teltevel.courseworks.MyApplication;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.PreferencesCookieStore;

public class HttpClientManager {

    private static HttpUtils httpUtils;
    static PreferencesCookieStore preferencesCookieStore;

    /**
     * Synchronized so two threads arriving on first use cannot both see null and build separate
     * clients; every later call returns the same instance. Timeouts are in milliseconds, so 15000
     * is 15 seconds.
     */
    public synchronized static HttpUtils getInstence() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(15000);   //设置链接超时
            httpUtils.configSoTimeout(15000);  //设置读取超时
            httpUtils.configCurrentHttpCacheExpiry(0); //设置缓存时间0秒
            httpUtils.configResponseTextCharset("UTF-8"); //设置数据编码
        }
        return httpUtils;
    }

    public static RequestParams addRequestParams(boolean isExam){
        // Clearing a new store removes stored cookies the client could otherwise send, leaving the
        // header added below as the only session sent.
        preferencesCookieStore = new PreferencesCookieStore(MyApplication.getInstance());
        preferencesCookieStore.clear();
        httpUtils.configCookieStore(preferencesCookieStore);
        RequestParams params = new RequestParams();
        if(!isExam) {
            String cookie = SharedPrefsUtils.getValue("session", "");
            if(!StringUtils.isEmpty(cookie)) {
                params.addHeader("Cookie", cookie);
            }
        }else{
            String cookie = SharedPrefsUtils.getValue("examsession", "");
            if(!StringUtils.isEmpty(cookie)) {
                params.addHeader("Cookie", cookie);
            }
        }


        return params;
    }



    /**
     * Adds the same header to a caller's existing params instead of returning a new object; an
     * empty or missing preference value adds no header.
     */
    public static void addRequestParams(RequestParams params, boolean isExam){
        preferencesCookieStore = new PreferencesCookieStore(MyApplication.getInstance());
        preferencesCookieStore.clear();
        httpUtils.configCookieStore(preferencesCookieStore);
        if(!isExam) {
            String cookie = SharedPrefsUtils.getValue("session", "");
            if(!StringUtils.isEmpty(cookie)) {
                params.addHeader("Cookie", cookie);
                JLog.e("lc", "cookie-------yun---------->set");
            }
        }else{
            String cookie = SharedPrefsUtils.getValue("examsession", "");
            if(!StringUtils.isEmpty(cookie)) {
                params.addHeader("Cookie", cookie);
                JLog.e("lc", "cookie-------exam---------->set");
            }
        }
    }

}
