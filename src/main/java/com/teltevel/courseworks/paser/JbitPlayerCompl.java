/*
 * Sends two plain GET requests through OkHttpClientManager.get and keeps no state of its own.
 * updateWatchLivePersion is fire-and-forget: success and failure only write to the log, and nobody
 * is notified. getArKey reports to the listener passed with each call, so separate calls can use
 * different listeners.
 */
package com.teltevel.courseworks.paser;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

public class JbitPlayerCompl implements IJbitPlayPresenter {

    @Override
    public void updateWatchLivePersion(String url) {
        JLog.e(UrlUtils.getUpdateLivePersonUrl(url));
        OkHttpClientManager.get(UrlUtils.getUpdateLivePersonUrl(url), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read only to log it; a read error is also only logged.
                    JLog.e(response.body().string() );
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getArKey(final IBaseNetResoutJsonParseListen listen) {
        JLog.e(UrlUtils.getArKeyUrl());
        OkHttpClientManager.get(UrlUtils.getArKeyUrl(), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The listener hears of a network error before the message is logged.
                listen.onFailure();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                 // The raw body string is passed on unparsed; if reading it throws, the error is
                 // logged and the listener's onFailure is called.
                 listen.onResponse(response.body().string());
                } catch (IOException e) {
                    listen.onFailure();
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
