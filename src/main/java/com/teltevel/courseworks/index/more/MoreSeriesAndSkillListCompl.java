/*
 * Posts the category id, type and page to a shared endpoint through OkHttpClientManager and passes
 * the outcome to the IMoreSeriesAndSkillListResult given at construction. Network errors and
 * body-read errors both lead to the failure callback. Any body that is received, whatever its
 * content, goes to the success callback as a raw string for the caller to parse.
 */
package com.teltevel.courseworks.index.more;

import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class MoreSeriesAndSkillListCompl implements IMoreSeriesAndSkillListPresenter {
    private final IMoreSeriesAndSkillListResult result;

    public MoreSeriesAndSkillListCompl(IMoreSeriesAndSkillListResult result) {
        this.result = result;
    }

    @Override
    public void getMoreSeriesAndSkillList(String twoCategoryId, String type, int page) {
        // Each call starts its own request, and nothing here cancels or orders earlier ones, so
        // replies to two quick calls can arrive in either order.
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.getMoreSeriesAndSkillListMap(twoCategoryId, type, page), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The exception message is logged before the listener is told of the failure.
                JLog.e(e.getMessage());
                result.getMoreSeriesAndSkillListFailure();
            }

            @Override
            public void onResponse(Response response) {
                // The whole body is read to a string and logged before it is handed on. An
                // IOException while reading is reported through the failure callback.
                try {
                    String s = response.body().string();
                    JLog.e(s);
                    result.getMoreSeriesAndSkillListSuccess(s);
                } catch (IOException e) {
                    e.printStackTrace();
                    result.getMoreSeriesAndSkillListFailure();
                }
            }
        });
    }

}
