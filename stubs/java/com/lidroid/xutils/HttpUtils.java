// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served by any registry here):
// send/download over okhttp 2, run on worker threads, callbacks on the main thread. Text
// answers to GET are kept for the configured cache expiry (none by default) by HttpHandler.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final OkHttpClient client = new OkHttpClient();
    /**
     * This defaults to 0, so GET text answers are not cached until configCurrentHttpCacheExpiry
     * sets a positive value, whereas xUtils 2 caches GET answers for 60 seconds by default.
     */
    private long cacheExpiry;
    private String charset = "UTF-8";

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        client.setConnectTimeout(connTimeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(connTimeout, TimeUnit.MILLISECONDS);
    }

    public HttpUtils configTimeout(int timeout) {
        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiryMillis) {
        cacheExpiry = expiryMillis;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charsetName) {
        charset = charsetName;
        return this;
    }

    public HttpUtils configCookieStore(PreferencesCookieStore cookieStore) {
        client.setCookieHandler(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL));
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        Request request = buildRequest(method, url, params);
        HttpHandler<T> handler = new HttpHandler<>(client, request, charset, cacheExpiry, callBack);
        handler.start(EXECUTOR);
        return handler;
    }

    /** autoRename (naming the file from the answer) is not done: the file is always {@code target}. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        Request request = buildRequest(HttpRequest.HttpMethod.GET, url, null);
        HttpHandler<File> handler = new HttpHandler<>(client, request, new File(target), autoResume, callBack);
        handler.start(EXECUTOR);
        return handler;
    }

    /** null when the url can't be parsed. */
    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) return null;
        Request.Builder builder = new Request.Builder();
        if (method == HttpRequest.HttpMethod.GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (String[] field : params.getBodyParams()) urlBuilder.addQueryParameter(field[0], field[1]);
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormEncodingBuilder form = new FormEncodingBuilder();
            boolean any = false;
            if (params != null) {
                for (String[] field : params.getBodyParams()) {
                    form.add(field[0], field[1] == null ? "" : field[1]);
                    any = true;
                }
            }
            builder.url(httpUrl).post(any ? form.build() : RequestBody.create(null, new byte[0]));
        }
        if (params != null) {
            for (String[] header : params.getHeaders()) builder.addHeader(header[0], header[1]);
        }
        return builder.build();
    }
}
