package com.teltevel.courseworks.callback;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import me.crosswall.photo.pick.common.parse.OkJsonParser;

/**
 * The callback of a request whose answer is parsed into T. The parsing runs on OkHttp's worker
 * thread; onSuccess (with the HTTP status and the parsed answer) or onFailure runs on the main
 * thread. A failed request, an HTTP error, an empty answer and an answer that does not parse all
 * end in onFailure.
 */
public abstract class OkCallback<T> implements Callback {

    private static final Handler DELIVERY = new Handler(Looper.getMainLooper());

    private final OkJsonParser<T> mParser;

    public OkCallback(OkJsonParser<T> parser) {
        mParser = parser;
    }

    public abstract void onSuccess(int code, T data);

    public abstract void onFailure(Throwable e);

    @Override
    public void onFailure(Request request, final IOException e) {
        fail(e);
    }

    @Override
    public void onResponse(final Response response) {
        final T data;
        try {
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("HTTP " + response.code());
            }
            data = mParser.parse(response);
            if (data == null) {
                throw new IOException("Empty answer");
            }
        } catch (Exception e) {
            fail(e);
            return;
        }
        DELIVERY.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(response.code(), data);
            }
        });
    }

    private void fail(final Throwable e) {
        DELIVERY.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }
}
