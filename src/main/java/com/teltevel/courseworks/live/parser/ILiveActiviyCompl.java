/*
 * Sends a gift request over HTTP and forwards the outcome to the listener given at construction.
 * On failure it shows a toast and calls onFailure; on a response it passes the raw body string to
 * onResponse.
 */
package com.teltevel.courseworks.live.parser;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

public class ILiveActiviyCompl implements ILiveActivityParser {

    IBaseNetResoutJsonParseListen liveActivity;

    public ILiveActiviyCompl(IBaseNetResoutJsonParseListen liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void sendGift(String giftId, String giftStarNum) {
        JLog.e(UrlUtils.getSendGiftUrl(giftId, giftStarNum));
        OkHttpClientManager.get(UrlUtils.getSendGiftUrl(giftId, giftStarNum), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("Sorry~购买失败,请稍后再试~");
                liveActivity.onFailure();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                // If reading the body throws an IOException, the stack trace is printed and the
                // listener receives neither callback.
                try {
                    liveActivity.onResponse(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
