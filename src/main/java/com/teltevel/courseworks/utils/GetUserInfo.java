package com.teltevel.courseworks.utils;

import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.entity.CourseCheckInfo;
import com.teltevel.courseworks.entity.UserInfoDetail;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import java.io.IOException;

import me.crosswall.photo.pick.util.GsonUtiles;

/**
 * Refreshes what the app keeps of the logged-in user: the download flag of the user info
 * (Constant.ISDOWNLOAD, read by Constant.isInWhiteList) and today's sign-in state ("todaySign",
 * with the level and K-coins of the same answer).
 */
public class GetUserInfo {

    /** Fetches the user info and keeps its download flag; logged out, the flag is cleared. */
    public static void saveIsdownLoad() {
        if (!Constant.isLogin()) {
            SharedPrefsUtils.putValue(Constant.ISDOWNLOAD, "");
            return;
        }
        OkHttpClientManager.get(UrlUtils.getUserInfo(), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e("GetUserInfo", String.valueOf(e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    UserInfoDetail detail = GsonUtiles.getInstance().fromJson(response.body().string(), UserInfoDetail.class);
                    if (detail != null && detail.getCode() == Constant.OK && detail.getUserInfo() != null) {
                        SharedPrefsUtils.putValue(Constant.ISDOWNLOAD, detail.getUserInfo().getIsDownLoad());
                    }
                } catch (Exception e) {
                    JLog.e("GetUserInfo", String.valueOf(e));
                }
            }
        });
    }

    /** Fetches the user's sign-in state for today. */
    public static void getSign(String passport) {
        String url = UrlUtils.getSignCheckUrl(passport);
        if (url == null) {
            return;
        }
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e("GetUserInfo", String.valueOf(e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    CourseCheckInfo info = GsonUtiles.getInstance().fromJson(response.body().string(), CourseCheckInfo.class);
                    if (info != null && info.getCode() == 1) {
                        SharedPrefsUtils.putValue("todaySign", "" + info.getToday());
                        SharedPrefsUtils.putValue(Constant.LV, info.getLevel());
                        SharedPrefsUtils.putValue(Constant.KB, info.getPea() + "");
                    }
                } catch (Exception e) {
                    JLog.e("GetUserInfo", String.valueOf(e));
                }
            }
        });
    }
}
