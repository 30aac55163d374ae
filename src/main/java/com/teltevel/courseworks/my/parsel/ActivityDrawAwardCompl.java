/*
 * Fetches the lucky-draw list and the draw result with GET requests and relays each raw body to
 * the callback given at construction. The two requests use separate callback pairs: the list
 * reports onSuccess or onError, the result reports onResult or onFault, so one receiver can serve
 * both without tagging. Both log the URL and the body before delivering it.
 */
package com.teltevel.courseworks.my.parsel;

import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class ActivityDrawAwardCompl implements IDrawAwardPresenter {
    IDrawAwardResultCallback drawAwardResultCallback;

    public ActivityDrawAwardCompl(IDrawAwardResultCallback drawAwardResultCallback) {
        this.drawAwardResultCallback = drawAwardResultCallback;
    }

    /**
     * The catch takes any Exception, so an exception thrown inside onSuccess is also caught and
     * followed by onError for the same request.
     */
    public void getLuckDraw(String userId) {
        String luckDrawListUrl = CommonUrlUtils.getLuckDrawListUrl(userId);
        JLog.e("22222222:::" + luckDrawListUrl);
        OkHttpClientManager.get(luckDrawListUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                ActivityDrawAwardCompl.this.drawAwardResultCallback.onError("");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    JLog.e("22222222:::" + result);
                    ActivityDrawAwardCompl.this.drawAwardResultCallback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityDrawAwardCompl.this.drawAwardResultCallback.onError("");
                }
            }
        });
    }

    /**
     * Failures here go to onFault rather than onError, keeping result errors apart from list
     * errors; the user id is logged separately from the URL.
     */
    public void getLuckDrawResult(String userId) {
        String luckDrawResultUrl = CommonUrlUtils.getLuckDrawResultUrl(userId);

        JLog.e("111111122222222:::" + luckDrawResultUrl);
        JLog.e("3333333322222222:::" + userId);
        OkHttpClientManager.get(luckDrawResultUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                ActivityDrawAwardCompl.this.drawAwardResultCallback.onFault("");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    JLog.e("111111122222222:::" + result);
                    ActivityDrawAwardCompl.this.drawAwardResultCallback.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityDrawAwardCompl.this.drawAwardResultCallback.onFault("");
                }
            }
        });
    }
}
