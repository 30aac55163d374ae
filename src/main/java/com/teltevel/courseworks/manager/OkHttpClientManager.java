/*
 * Wraps one lazily created OkHttp 2 client and a main-thread Handler behind static request
 * helpers. Each request helper first calls getInstance, which builds the shared client (20-second
 * read and write timeouts, retry on connection failure, in-memory cookies) and the Handler. get,
 * post and uplodaPicturePost send their callbacks through onMainThread, which buffers the body on
 * the worker thread and posts the result to the UI thread. getResoutAnty passes its raw callback
 * straight through, and getSyncRequest blocks the caller. Requests from get, getResoutAnty and
 * getSyncRequest are tagged with their URL, so canCleRequest can cancel them.
 */
package com.teltevel.courseworks.manager;

import android.os.Handler;
import android.os.Looper;

import com.bugtags.library.agent.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.crosswall.photo.pick.common.manager.OkHttpProgressCallBack;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class OkHttpClientManager {
    private static final String TAG = OkHttpClientManager.class.getSimpleName();
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile OkHttpClientManager mInstance;
    /**
     * The shared client, set by the constructor; static helpers can rely on it only after
     * getInstance has run once.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper; every main-thread result delivery and every progress update is
     * posted through it.
     */
    private static Handler mDelivery;

    /**
     * 重写拦截器内容
     */
    Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // A Response is never a Response.Builder, so the copy is always made with newBuilder.
            return (!((Object) originalResponse instanceof Response.Builder)
                    ? originalResponse.newBuilder()
                    : OkHttp2Instrumentation.newBuilder((Response.Builder)(Object)originalResponse))
                    .removeHeader("Pragma")
                    .header("Cache-Control", String.format("max-age=%d", 60))
                    .build();
        }
    };

    /**
     * OKhttp
     */
    private OkHttpClientManager() {
        // 10 * 1024 * 1024 = 10,485,760 bytes, in a directory under the app's cache dir.
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(new File(MyApplication.getInstance().getCacheDir().getPath()), cacheSize);
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);//写入超时
        mOkHttpClient.setReadTimeout(20, TimeUnit.SECONDS);//读取超时
        mOkHttpClient.setRetryOnConnectionFailure(true);//失败重试设置
        // A null store gives CookieManager its default in-memory store, so cookies last only as
        // long as this client. ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the
        // server that sent them.
        mOkHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));

        // Created here so it exists before any callback can be posted.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
    * 使用单例模式
    * */
    public static OkHttpClientManager getInstance() {
        // The unlocked test skips locking once the instance is built. The second test inside the
        // lock stops two racing threads from both constructing, which would replace the shared
        // client and Handler.
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    /*
    * Get方式的请求
    * */
    public static void get(final String url, final OkHttpCallBack mMyHttpCallBcak) {
        // Called for its side effect: it makes sure mOkHttpClient and mDelivery exist before they
        // are used below.
        getInstance();
        // Tagging with the URL lets canCleRequest(url) cancel this call.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .tag(url);
        // builder is always a Request.Builder here, so the request is built through
        // OkHttp2Instrumentation; the client check below likewise always takes the
        // OkHttp2Instrumentation branch.
        Request request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp2Instrumentation.build(builder);

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp2Instrumentation.newCall(mOkHttpClient,request);
        // The callback is handed the result on the main thread.
        call.enqueue(onMainThread(mMyHttpCallBcak));
    }

    /**
     * Reads the body on OkHttp's worker thread, then hands the response (with the body kept in
     * memory) or the failure to the callback on the main thread.
     */
    private static Callback onMainThread(final OkHttpCallBack mMyHttpCallBcak) {
        return new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        mMyHttpCallBcak.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Response response) {
                final Response buffered;
                try {
                    ResponseBody body = response.body();
                    // bytes() reads the whole body and closes it on the worker thread, so the
                    // main-thread callback reads an in-memory copy without network I/O. The
                    // response is passed on for any HTTP status, not only 2xx.
                    buffered = response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build();
                } catch (IOException e) {
                    // A failed body read is reported like a network failure, through the same
                    // main-thread post.
                    onFailure(response.request(), e);
                    return;
                }
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        mMyHttpCallBcak.onResponse(buffered);
                    }
                });
            }
        };
    }

    /**
     * Get方式的同步请求: the body, or null when the request fails. Not for the main thread.
     */
    public static String getSyncRequest(String url) {
        getInstance();
        try {
            // execute() blocks the calling thread; the URL tag lets canCleRequest abort the call.
            Response response = mOkHttpClient.newCall(new Request.Builder().url(url).tag(url).build()).execute();
            if (!response.isSuccessful()) {
                // Closing the unread body frees the connection. A non-2xx status and an
                // IOException both give null, so callers can't tell them apart.
                response.body().close();
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }

    public static MyApplication getApplication() {
        return MyApplication.getInstance();
    }

    /**
     * Get方式的请求
     */
    public static void getResoutAnty(String url, Callback mMyHttpCallBcak) {
        getInstance();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .tag(url);
        Request request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp2Instrumentation.build(builder);

        Call call = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp2Instrumentation.newCall(mOkHttpClient,request);
        // Unlike get, the callback is enqueued as given: it runs on OkHttp's worker thread and
        // must read the body itself.
        call.enqueue(mMyHttpCallBcak);
    }

    /**
     * post方式的请求
     */
    public static void post(final String url, final Map mHashMap,final OkHttpCallBack mMyHttpCallBcak) {
        getInstance();

        // This local client hides the shared field, so the timeouts and cookie handler set in the
        // constructor don't apply. canCleRequest cancels only on the shared client, so it cannot
        // reach this call. getInstance above is still needed for mDelivery.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Keys and values become strings by concatenation, so a null value is sent as the text
        // "null".
        Iterator iter = mHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key= entry.getKey();
            Object val = entry.getValue();
            // An array value (the question bank's batch answers) goes as the name repeated.
            if (val instanceof String[]) {
                // For example, {"ids": ["3","5"]} is sent as ids=3&ids=5, and an empty array sends
                // nothing for that key.
                for (String item : (String[]) val) {
                    builder.add(key + "", item);
                }
                continue;
            }
            builder.add(key+"", val+"");
        }
        // No tag is set here, unlike in get.
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(builder.build());
        Request request = !(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp2Instrumentation.build(requestBuilder);
        Call mCall = !(mOkHttpClient instanceof OkHttpClient) ? mOkHttpClient.newCall(request) : OkHttp2Instrumentation.newCall(mOkHttpClient,request);
        mCall.enqueue(onMainThread(mMyHttpCallBcak));

    }

    /**
     * 上传图片: a multipart post of the fields and the files (each under "file"); the progress of
     * the upload and the result reach the callback on the main thread.
     */
    public static void uplodaPicturePost(String url, Map<String, String> params, ArrayList<String> paths,
                                         final OkHttpProgressCallBack callBack) {
        getInstance();
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Concatenating with "" turns a null value into the text "null".
            builder.addFormDataPart(entry.getKey(), entry.getValue() + "");
        }
        for (String path : paths) {
            File file = new File(path);
            // Every file part uses the name "file", so the server sees repeated fields in the
            // order of paths. A missing file surfaces only when the body is written, as an
            // IOException delivered to onFailure.
            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        final RequestBody body = builder.build();
        // Wraps the multipart body so that bytes can be counted as OkHttp writes them. Content
        // type and length are passed through unchanged.
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Read once per write pass; the done flag below is measured against it.
                final long total = contentLength();
                // The buffer gathers bytes and passes them to the forwarding sink in chunks, so
                // progress is posted once per chunk, not once per byte.
                BufferedSink counter = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // Copied to a final local because the Runnable runs later, by which time
                        // written may have grown.
                        final long current = written;
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is true only when the counted bytes equal the content
                                // length, e.g. current 5000 of total 5000.
                                callBack.onProgress(total, current, current == total);
                            }
                        });
                    }
                });
                body.writeTo(counter);
                // Without this flush the last buffered bytes would not reach the network sink, and
                // the final progress post would not happen.
                counter.flush();
            }
        };
        Request request = new Request.Builder().url(url).post(counting).build();
        // Uses the shared client with an untagged request; the result goes through onMainThread as
        // in get.
        mOkHttpClient.newCall(request).enqueue(onMainThread(callBack));
    }

    public static void canCleRequest(String url) {
        // Cancels queued or running calls on the shared client whose tag equals url. It reads the
        // static client directly, so getInstance must already have run.
        mOkHttpClient.cancel(url);
    }
}
