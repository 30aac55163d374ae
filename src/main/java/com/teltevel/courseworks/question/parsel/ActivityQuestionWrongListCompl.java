/*
 * Fetches the wrong-question list for a given type and passes it to the listener as a
 * CourseStructureResult. The status argument is sent as the "type" form field. Inside onResponse,
 * the response body is read and parsed with Gson directly, with no worker Job in between.
 * Transport errors and body-read errors both reach onFailure.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.model.CourseStructureResult;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivityQuestionWrongListCompl implements IJobQuestionWrongListPresenter {

    IBaseNetResoutJsonParseListen IBaseNetResoutJsonParseListen;

    public ActivityQuestionWrongListCompl(IBaseNetResoutJsonParseListen IBaseNetResoutJsonParseListen) {
        this.IBaseNetResoutJsonParseListen = IBaseNetResoutJsonParseListen;
    }


    @Override
    public void getJobQuestionList(String status) {
        Map<String, String> params = new HashMap<>();
        // The caller's status becomes the type value; for example, getJobQuestionList("1") sends
        // "1" under type.
        params.put("type", status);
        OkHttpClientManager.post(UrlUtils.getQuestionWrongListUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                IBaseNetResoutJsonParseListen.onFailure();
            }

            @Override
            public void onResponse(final Response response) {
                try {
                    // Reading the body and parsing it happen in one expression. If the read
                    // throws, onResponse is never called on the listener and it gets onFailure
                    // instead.
                    IBaseNetResoutJsonParseListen.onResponse(GsonUtiles.getInstance().fromJson(response.body().string(), CourseStructureResult.class));
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                    IBaseNetResoutJsonParseListen.onFailure();
                }
            }
        });
    }
}
