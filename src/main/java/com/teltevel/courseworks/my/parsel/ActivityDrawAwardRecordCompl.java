/*
 * Requests one page of the user's lucky-draw records with a GET call and passes the raw body to
 * the callback given at construction, reporting onSuccess with the text or onError with an empty
 * string.
 */
package com.teltevel.courseworks.my.parsel;

import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class ActivityDrawAwardRecordCompl implements IDrawAwardRecordPresenter {
    IDrawAwardRecordCallback drawAwardRecordCallback;

    public ActivityDrawAwardRecordCompl(IDrawAwardRecordCallback drawAwardRecordCallback) {
        this.drawAwardRecordCallback = drawAwardRecordCallback;
    }

    /**
     * page and pageSize go straight into the URL built by getluckDrawRecordUrl, with no range
     * check here.
     */
    public void getLuckDrawRecordList(String userId, int page, int pageSize) {
        String recordUrl = CommonUrlUtils.getluckDrawRecordUrl(userId, page, pageSize);
        JLog.e("555522222222222:::" + recordUrl);
        OkHttpClientManager.get(recordUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                ActivityDrawAwardRecordCompl.this.drawAwardRecordCallback.onError("");
            }

            public void onResponse(Response response) {
                // The IOException clause must come before the general Exception clause, since the
                // reverse order would not compile; both do the same thing, so any failure after
                // the response arrives, including one thrown by onSuccess, ends in onError.
                try {
                    String result = response.body().string();
                    JLog.e("5555555556666666622222222:::" + result);
                    ActivityDrawAwardRecordCompl.this.drawAwardRecordCallback.onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                    ActivityDrawAwardRecordCompl.this.drawAwardRecordCallback.onError("");
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityDrawAwardRecordCompl.this.drawAwardRecordCallback.onError("");
                }
            }
        });
    }
}
