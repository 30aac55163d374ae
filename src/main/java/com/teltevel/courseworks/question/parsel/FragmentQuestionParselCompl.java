/*
 * Fetches question index data with the version info parameters and forwards the raw JSON string to
 * the listener given in the constructor. A network failure or a body read error calls onFailure
 * and logs the message.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

public class FragmentQuestionParselCompl implements IFragmentQuestionParsel {
    IBaseNetResoutJsonParseListen listen;
    public FragmentQuestionParselCompl(IBaseNetResoutJsonParseListen listen){
        this.listen=listen;
    }

    @Override
    public void getQuestionData() {
        // The parameters carry only the version info from UrlUtils; no other filter is sent.
        final HashMap params=UrlUtils.addQuestionVersionInfo();
        OkHttpClientManager.post(UrlUtils.getQuestionInexUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                listen.onFailure();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String json=response.body().string();
                    // The string is forwarded unparsed and without an HTTP status check, and
                    // parsing is left to the listener.
                    listen.onResponse(json);
                } catch (IOException e) {
                    listen.onFailure();
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

}
