/*
 * Sends the account binding requests as GET calls to URLs built by CommonUrlUtils and hands each
 * raw response body to the one callback given at construction. The bind-state query reports
 * through onResult, while binding and unbinding both report through onSuccess, so the receiver
 * tells a state result from an action result by which method fires. Every network failure and
 * every failed body read reports onError with an empty string, so no error detail reaches the
 * callback.
 */
package com.teltevel.courseworks.my.parsel;

import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class AccountSafeBindCompl implements ISafeBindActivityPresenter {
    /**
     * Set only by the constructor and used by all three requests, so it must be non-null before
     * any of them is sent.
     */
    ISafeBindResultCallback safeBindResultCallback;

    public AccountSafeBindCompl(ISafeBindResultCallback safeBindResultCallback) {
        this.safeBindResultCallback = safeBindResultCallback;
    }

    /**
     * Logs the built URL, then delivers the body text as is through onResult; nothing in the body,
     * including any failure code, is inspected here.
     */
    public void getUserBindState(String userId) {
        String bindStateUrl = CommonUrlUtils.getBindStateUrl(userId);
        JLog.e("8989892222222:::" + bindStateUrl);
        OkHttpClientManager.get(bindStateUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                AccountSafeBindCompl.this.safeBindResultCallback.onError("");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    AccountSafeBindCompl.this.safeBindResultCallback.onResult(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    AccountSafeBindCompl.this.safeBindResultCallback.onError("");
                }
            }
        });
    }

    /**
     * userBindUrl takes messageCode first, then bindWay, bindValue and phoneNum, unlike this
     * method's order; three of these are strings, so swapping them would still compile.
     */
    public void userBindMethod(int bindWay, String bindValue, String messageCode, String phoneNum) {
        String bindUrl = CommonUrlUtils.userBindUrl(messageCode, bindWay, bindValue, phoneNum);
        JLog.e("8989895555:::" + bindUrl);
        OkHttpClientManager.get(bindUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                AccountSafeBindCompl.this.safeBindResultCallback.onError("");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    AccountSafeBindCompl.this.safeBindResultCallback.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    AccountSafeBindCompl.this.safeBindResultCallback.onError("");
                }
            }
        });
    }

    /**
     * unBindUrl takes the phone number before the type, the reverse of this method's order. The
     * result goes through onSuccess just as a bind does, so the callback cannot tell bind from
     * unbind by method alone.
     */
    public void userUnbindMethod(int type, String phoneNum) {
        String unbindUrl = CommonUrlUtils.unBindUrl(phoneNum, type);
        JLog.e("8989896666:::" + unbindUrl);
        OkHttpClientManager.get(unbindUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                AccountSafeBindCompl.this.safeBindResultCallback.onError("");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    AccountSafeBindCompl.this.safeBindResultCallback.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    AccountSafeBindCompl.this.safeBindResultCallback.onError("");
                }
            }
        });
    }
}
