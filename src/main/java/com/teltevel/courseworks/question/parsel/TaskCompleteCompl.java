/*
 * Reports a completed task to the server and shows the outcome to the user. taskComplete posts the
 * method name, the stored passport and the task type, and CommonUrlUtils adds its shared version
 * fields. The callback first closes the progress dialog held by ProgressDialogUtils. It then shows
 * a SignSuccessDialog when the server answers with code "1", and a toast otherwise.
 */
package com.teltevel.courseworks.question.parsel;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.widget.SignSuccessDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCompleteCompl implements ITaskCompletePresenter {
    /**
     * Needed to build the SignSuccessDialog on success.
     */
    private final Context context;

    public TaskCompleteCompl(Context context){this.context = context;}

    @Override
    public void taskComplete(String type, final String todaySubjectNum, final String totalSubjectNum, final String from) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "taskComplete");
        // When no passport has been stored, an empty one is sent and the request still goes out.
        params.put("passport", SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        params.put("type", type);

        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, CommonUrlUtils.addJavaPublicVersionInfo(params), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("领取失败");
                ProgressDialogUtils.closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                ProgressDialogUtils.closeProgressDialog();
                String body = null;
                try {
                    body = response.body().string();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(body);
                        if (jsonObject.getString("code").equals("1")) {
                            SignSuccessDialog success = new SignSuccessDialog(context);
                            success.builder(false, todaySubjectNum, totalSubjectNum, from).show();
                        } else {
                            ToastUtils.show("今日已领取兑换奖励，明天再来吧");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show("领取失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
