/*
 * Fetches the user's sign-in list and performs a sign-in with GET requests, reporting to the
 * callback given at construction. The list request shows a progress dialog first and reports
 * onSuccess or onError, while the sign-in request uses the separate onWin and onFault pair, so one
 * receiver handles both.
 */
package com.teltevel.courseworks.my.parsel;

import com.teltevel.courseworks.MyApplication;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

public class ActivitySignInfoCompl implements ISignInfoPresenter {
    ISignInfoResultCallback signInfoResultCallback;

    public ActivitySignInfoCompl(ISignInfoResultCallback signInfoResultCallback) {
        this.signInfoResultCallback = signInfoResultCallback;
    }

    /**
     * The progress dialog is shown first, on the application context; getSignMethod shows none.
     */
    public void getSignInfoMethod(String userId) {
        ProgressDialogUtils.showProgressDialog(MyApplication.getInstance(), "");
        String signListUrl = CommonUrlUtils.getuserSignListUrl(userId);
        JLog.e("8989892222222:::" + signListUrl);
        OkHttpClientManager.get(signListUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                ActivitySignInfoCompl.this.signInfoResultCallback.onError("");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    // The raw body is passed on without its code being checked. If reading it or
                    // the callback throws, the stack trace is printed and onError is reported.
                    ActivitySignInfoCompl.this.signInfoResultCallback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivitySignInfoCompl.this.signInfoResultCallback.onError("");
                }
            }
        });
    }

    /**
     * A network failure reports onFault with an empty string. If reading the body or onWin throws,
     * the exception is only printed and no callback method runs.
     */
    public void getSignMethod(String userId) {
        String signUrl = CommonUrlUtils.getuserSignUrl(userId);
        JLog.e("8989892222222:::" + signUrl);
        OkHttpClientManager.get(signUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                ActivitySignInfoCompl.this.signInfoResultCallback.onFault("");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    ActivitySignInfoCompl.this.signInfoResultCallback.onWin(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
