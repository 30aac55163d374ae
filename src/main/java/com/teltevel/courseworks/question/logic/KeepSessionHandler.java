/*
 * Refreshes the session on each handled message and uploads stored interest data. handleMessage
 * runs refreshSession only when Constant.isLogin() is true; that method posts version info from
 * UrlUtils.addQuestionVersionInfo to the exam login URL and only logs the outcome. The static
 * postOrationData reads the user's stored rows through OrationInfoImpl and sends a GET built from
 * the first row's upload URL. On success it deletes the user's rows before calling uploadSuc, and
 * each failure path calls uploadFailure. When no rows are stored, nothing is sent and neither
 * callback method fires.
 */
package com.teltevel.courseworks.question.logic;

import android.os.Handler;
import android.os.Message;

import com.teltevel.courseworks.callback.UpdateInterestCallBack;
import com.teltevel.courseworks.dao.enty.OrationBeanDao;
import com.teltevel.courseworks.dao.impl.OrationInfoImpl;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

/**
 * @Describe 一句话描述功能:它必须由实例化它的线程引用的，即你实例化的时候是主线程
 */
public class KeepSessionHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Nothing is requested while Constant.isLogin() is false, so the handler only does work
        // for a logged-in user.
        if (Constant.isLogin()) {
            refreshSession();
        }

    }

    /**
     * @Describe 定时刷新session
     */
    public void refreshSession() {
        HashMap<String, String> hashMap = UrlUtils.addQuestionVersionInfo();
        // Neither outcome reaches a caller: a network error is logged, and on success the body is
        // read only to be logged, with any read error logged and printed rather than rethrown.
        OkHttpClientManager.post(UrlUtils.getexamLoginUrl(), hashMap, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JLog.e( "定时刷新登录成功", response.body().string());
                } catch (Exception e) {
                    JLog.e( e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @Describe 访问更新提交兴趣爱好到后台分析
     */
    public static void postOrationData(final UpdateInterestCallBack updateInterestCallBack) {
        final OrationInfoImpl orationInfo = new OrationInfoImpl();
        ArrayList<OrationBeanDao> data = orationInfo.findDataByUserId();
        // With zero rows the method returns without calling updateInterestCallBack, so a caller
        // waiting on it gets no answer.
        if (data.size() > 0) {
            JLog.e( UrlUtils.postUsertOration2(data.get(0).getUploade_url(), "1"));
            // Only the first row's upload URL builds the request, even when several rows are
            // stored, and the same URL is logged just before it is sent.
            OkHttpClientManager.get(UrlUtils.postUsertOration2(data.get(0).getUploade_url(), "1"), new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    JLog.e(e.getMessage());
                    // A network failure leaves the stored rows in place.
                    updateInterestCallBack.uploadFailure();
                }

                @Override
                public void onResponse(Response response) {
                    try {

                        JLog.e( response.body().string());
                        // If reading the body throws, the rows are kept and uploadFailure is
                        // called.
                        orationInfo.delectOrationInfoByUserId();
                        updateInterestCallBack.uploadSuc();

                    } catch (Exception e) {
                        e.printStackTrace();
                        updateInterestCallBack.uploadFailure();
                    }
                }
            });
        }

    }

}
