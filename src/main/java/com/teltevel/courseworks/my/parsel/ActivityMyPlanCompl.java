/*
 * Loads a course's study info and its calendar data with GET requests, showing a progress dialog
 * on the application context before each one. Both report to the callback given at construction,
 * tagging every call with "1" for study info or "2" for calendar data so one receiver can tell the
 * two apart. Failures always carry an empty message.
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

import org.json.JSONObject;

public class ActivityMyPlanCompl implements IMyPlanPresenter {
    /**
     * The single receiver for both requests; set only by the constructor.
     */
    IMyPlanResultCallback myPlanResultCallback;

    public ActivityMyPlanCompl(IMyPlanResultCallback myPlanResultCallback) {
        this.myPlanResultCallback = myPlanResultCallback;
    }

    /**
     * The study-info body is passed on with tag "1" without a code check; any exception while
     * reading it or inside onSuccess leads to onError with tag "1".
     */
    public void getCourseStudyInfo(String userId, String courseId, String infoType) {
        ProgressDialogUtils.showProgressDialog(MyApplication.getInstance(), "");
        String courseStudyInfoUrl = CommonUrlUtils.getCourseStudyInfoUrl(userId, courseId, infoType);
        JLog.e("666666--courseStudyUrl:::::" + courseStudyInfoUrl);
        OkHttpClientManager.get(courseStudyInfoUrl, new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                ActivityMyPlanCompl.this.myPlanResultCallback.onError("1", "");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    ActivityMyPlanCompl.this.myPlanResultCallback.onSuccess("1", result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityMyPlanCompl.this.myPlanResultCallback.onError("1", "");
                }
            }
        });
    }

    /**
     * The URL is built inline from the user id, date range and course id; the dates are passed
     * through as given, unchecked.
     */
    public void getCalendarShowInfo(String userId, String startDate, String endDate, String courseId) {
        ProgressDialogUtils.showProgressDialog(MyApplication.getInstance(), "");
        OkHttpClientManager.get(CommonUrlUtils.getCalendarShowInfoUrl(userId, startDate, endDate, courseId), new OkHttpCallBack() {
            public void onFailure(Request request, IOException e) {
                ActivityMyPlanCompl.this.myPlanResultCallback.onError("2", "");
            }

            public void onResponse(Response response) {
                try {
                    String result = response.body().string();
                    // Only code "1" counts as success, and any other code reports error "2" with
                    // an empty message. A body that is not JSON or has no code field also
                    // reports error "2".
                    if ("1".equals(new JSONObject(result).getString("code"))) {
                        ActivityMyPlanCompl.this.myPlanResultCallback.onSuccess("2", result);
                    } else {
                        ActivityMyPlanCompl.this.myPlanResultCallback.onError("2", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ActivityMyPlanCompl.this.myPlanResultCallback.onError("2", "");
                }
            }
        });
    }
}
