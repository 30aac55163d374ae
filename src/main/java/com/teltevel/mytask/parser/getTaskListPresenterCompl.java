/*
 * Sends task requests to the server and reports each outcome to an IGetTaskListResult. getTaskList
 * and taskComplete POST a parameter map naming the server method, extended by
 * CommonUrlUtils.addJavaPublicVersionInfo, to CommonUrlUtils.JAVAURL, while sign issues a GET to a
 * URL built from the passport. Sign-in outcomes go through the task-list callbacks. Reward claims
 * go through the task-completion callbacks and also toast the coin amount. The stored context is
 * used for the dialog and toast raised inside response callbacks.
 */
package com.teltevel.mytask.parser;

import android.content.Context;
import android.widget.Toast;

import com.teltevel.mytask.view.SignSuccessDialog;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class getTaskListPresenterCompl implements IGetTaskListPresenter {
    private final Context context;
    private final IGetTaskListResult result;

    public getTaskListPresenterCompl(IGetTaskListResult result, Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public void getTaskList(String passport,String isQq,String isWechat) {
        Map<String, String> getTaskListParams = new HashMap<>();
        getTaskListParams.put("method", "getTaskList");
        getTaskListParams.put("passport", passport);
        getTaskListParams.put("isQq", isQq);
        getTaskListParams.put("isWechat", isWechat);
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, CommonUrlUtils.addJavaPublicVersionInfo(getTaskListParams), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                result.getTaskListFaild(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    result.getTaskListSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    result.getTaskListFaild(e.getMessage());
                }
            }
        });

    }

    @Override
    public void sign(String passport) {
        // A blank or whitespace-only passport returns with no request and no callback, so the
        // caller is never told; a null passport throws on trim.
        if (passport.trim().equals("")) {
            return;
        }
        String url = CommonUrlUtils.getSignUrl(passport);
        JLog.e("-----Url-----",url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network failure reports the same fixed sign-in failure message used for refusals
                // below.
                result.getTaskListFaild("签到失败");
            }

            @Override
            public void onResponse(Response response) {
                    // The server refuses a sign-in (already signed today, passport no longer
                    // valid) with HTTP 200 and a code other than 1 in the body.
                    boolean ok = false;
                    try {
                        String body = response.body().string();
                        // Both a 2xx status and a JSON code of 1 are required; optInt yields 0 for
                        // a missing field, so a body like {"msg":"x"} counts as a refusal.
                        ok = response.isSuccessful() && new JSONObject(body).optInt("code") == 1;
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    // A read or parse exception leaves ok false, so it is reported as an ordinary
                    // failure.
                    if (!ok) {
                        result.getTaskListFaild("签到失败");
                        return;
                    }
                    // An accepted sign-in shows the success dialog and reports
                    // "2" as the task-list result.
                    new SignSuccessDialog(context).builder().show();
                    result.getTaskListSuccess("2");
            }
        });

    }

    @Override
    public void taskComplete(String passport, final String type) {
        // Same map shape as getTaskList, with the task type in place of the login-method flags.
        Map<String, String> getTaskListParams = new HashMap<>();
        getTaskListParams.put("method", "taskComplete");
        getTaskListParams.put("passport", passport);
        getTaskListParams.put("type", type);
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, CommonUrlUtils.addJavaPublicVersionInfo(getTaskListParams), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                result.taskCompleteFaild("领取失败");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Success is reported with the raw body before any status or content check, so
                    // every readable response counts as a claim.
                    result.taskCompleteSuccess(response.body().string());
                    String str = "";
                    // Picks the coin amount announced in the toast, for example "reg" gives 10 and
                    // "look" 2; an unlisted type leaves str empty and an empty toast still shows,
                    // and a null type throws here.
                    switch (type) {
                        case "look":
                            str = "2K币已经到账啦，再接再厉哦";
                            break;
                        case "exam":
                            str = "1K币已经到账啦，再接再厉哦";
                            break;
                        case "reg":
                            str = "10K币已经到账啦";
                            break;
                        case "cnm":
                        case "uqq":
                        case "fsg":
                        case "fjy":
                            str = "3K币已经到账啦";
                            break;
                        case "ema":
                        case "upl":
                        case "fkc":
                        case "fwt":
                        case "fgt":
                        case "fgu":
                            str = "2K币已经到账啦";
                            break;
                    }
                    Toast.makeText(context,str, Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    result.taskCompleteFaild("领取失败");
                }

            }
        });
    }
}
