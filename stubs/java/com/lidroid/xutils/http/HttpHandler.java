// Stand-in for xUtils 2's HttpHandler (com.lidroid.xutils, not served by any registry here):
// one request or download run by HttpUtils on a worker thread over okhttp, with its callbacks
// posted to the main thread. cancel() stops it; the callback then gets onCancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpHandler<T> implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** GET url → {text, time it expires}, for requests made with a cache expiry. */
    private static final Map<String, Object[]> CACHE = new HashMap<>();

    private final OkHttpClient client;
    private final Request request;
    private final RequestCallBack<T> callBack;
    private final String charset;
    private final File target;
    private final boolean autoResume;
    private final long cacheExpiry;
    private volatile boolean cancelled;
    private volatile Call call;
    /** Touched on the main thread only: whether onSuccess/onFailure/onCancelled was called. */
    private boolean delivered;

    /** A text request (null when its url was invalid); a GET answer is kept cacheExpiry ms. */
    public HttpHandler(OkHttpClient client, Request request, String charset, long cacheExpiry,
                       RequestCallBack<T> callBack) {
        this(client, request, charset, cacheExpiry, null, false, callBack);
    }

    /** A download into {@code target}, continued from its current length when autoResume. */
    public HttpHandler(OkHttpClient client, Request request, File target, boolean autoResume,
                       RequestCallBack<T> callBack) {
        this(client, request, null, 0, target, autoResume, callBack);
    }

    private HttpHandler(OkHttpClient client, Request request, String charset, long cacheExpiry,
                        File target, boolean autoResume, RequestCallBack<T> callBack) {
        this.client = client;
        this.request = request;
        this.charset = charset;
        this.cacheExpiry = request != null && "GET".equals(request.method()) ? cacheExpiry : 0;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) running.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Calls onStart on the main thread, then runs the request on {@code executor}. */
    public void start(Executor executor) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!delivered) callBack.onStart();
            }
        });
        executor.execute(this);
    }

    @Override
    public void run() {
        if (cancelled) {
            finish(null, null);
            return;
        }
        if (request == null) {
            finish(null, new HttpException("invalid url"));
            return;
        }
        if (cacheExpiry > 0) {
            Object[] cached;
            synchronized (CACHE) {
                cached = CACHE.get(request.urlString());
            }
            if (cached != null && (Long) cached[1] > System.currentTimeMillis()) {
                finish(cast(cached[0]), null);
                return;
            }
        }
        try {
            Request toSend = request;
            long existing = 0;
            if (target != null && autoResume && target.isFile() && target.length() > 0) {
                existing = target.length();
                toSend = request.newBuilder().header("Range", "bytes=" + existing + "-").build();
            }
            call = client.newCall(toSend);
            if (cancelled) call.cancel();
            Response response = call.execute();
            try {
                if (target != null && response.code() == 416 && existing > 0) {
                    finish(cast(target), null);
                } else if (!response.isSuccessful()) {
                    String msg = response.code() + " " + response.message();
                    finish(null, new HttpException(msg));
                } else if (target == null) {
                    String text = new String(response.body().bytes(), Charset.forName(charset));
                    if (cacheExpiry > 0) {
                        synchronized (CACHE) {
                            CACHE.put(request.urlString(), new Object[]{text, System.currentTimeMillis() + cacheExpiry});
                        }
                    }
                    finish(cast(text), null);
                } else {
                    boolean append = existing > 0 && response.code() == 206;
                    save(response, append ? existing : 0);
                    finish(cancelled ? null : cast(target), null);
                }
            } finally {
                response.body().close();
            }
        } catch (IOException | RuntimeException | AssertionError e) {
            finish(null, cancelled ? null : new HttpException(e));
        }
    }

    private void save(Response response, long offset) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        long length = response.body().contentLength();
        final long total = length < 0 ? -1 : length + offset;
        long current = offset;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(target, offset > 0)) {
            int read;
            while (!cancelled && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200 || current == total) {
                    lastReport = now;
                    loading(total, current);
                }
            }
        }
    }

    private void loading(final long total, final long current) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // onLoading is posted only while a download is being written to its file, and
                // isUploading is always false, so form uploads report no progress, unlike xUtils
                // 2, which reports upload progress with isUploading set to true.
                if (!delivered && !cancelled) callBack.onLoading(total, current, false);
            }
        });
    }

    /** Posts the one final callback: onCancelled if cancelled, else onSuccess or onFailure. */
    private void finish(final T result, final HttpException error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (delivered) return;
                delivered = true;
                if (cancelled) {
                    callBack.onCancelled();
                } else if (error != null) {
                    callBack.onFailure(error, error.getMessage());
                } else {
                    // This ResponseInfo carries only the result, whereas xUtils 2's also carries
                    // the status code, reason phrase and response headers.
                    callBack.onSuccess(new ResponseInfo<T>(result));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T cast(Object result) {
        return (T) result;
    }
}
