/*
 * Sends the three requests of IGetAttentionFansPresenter and reports each outcome to one of two
 * listeners given at construction. Each method builds its URL with CommonUrlUtils, starts a new
 * Thread and calls OkHttpClientManager from it. The callback hands the raw response body string,
 * unparsed, to the listener, or reports a failure with an empty message. The listeners decide what
 * the text means.
 */
package com.teltevel.myattentionandfans.parser;

import android.util.Log;

import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

public class GetAttentionFansActivityPresenterCompl implements IGetAttentionFansPresenter {

    /**
     * Receives getAttentionFans outcomes only.
     */
    private final IGetAttentionFansResult iGetResult;
    /**
     * Receives outcomes of getRecommentd and getUploadAddressList.
     */
    private final IGetRecommandFriendResult iGetRecomResult;

    public GetAttentionFansActivityPresenterCompl(IGetAttentionFansResult iGetResult, IGetRecommandFriendResult iGetRecomResult) {
        this.iGetResult = iGetResult;
        this.iGetRecomResult = iGetRecomResult;
    }

    @Override
    public void getAttentionFans(final String passport, final String type, final String page, final String pageSize) {
        // The same four values go both into the URL and into the posted form map.
        final String urlStr = CommonUrlUtils.getAttentionUrl(passport, type, page, pageSize);
        final HashMap<String, String> paramsMap = new HashMap<>();
        // Form fields: a fixed method name plus the four arguments.
        paramsMap.put("method", "getCareList");
        paramsMap.put("passport", passport);
        paramsMap.put("type", type);
        paramsMap.put("page", page);
        paramsMap.put("pageSize", pageSize);
        // Logs the URL and form fields at error level under a fixed tag.
        Log.e("11111111", urlStr);
        Log.e("11111111", paramsMap.toString());
        // The caller returns at once; the result reaches the listener later.
        new Thread() {
            @Override
            public void run() {
                OkHttpClientManager.post(urlStr, paramsMap, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request arg0, IOException arg1) {

                        // The IOException is dropped; the listener gets an empty message.
                        iGetResult.getResultFaild("");

                    }

                    @Override
                    public void onResponse(Response response) {
                        // A null response calls neither listener method.
                        if (null != response) {
                            try {
                                // The body is read once into a string. A read error is reported
                                // the same way as a network failure.
                                String searchResult = response.body().string();
                                JLog.e("212121212121::" + searchResult);
                                iGetResult.getResultSucc(searchResult);
                            } catch (IOException e) {
                                e.printStackTrace();
                                iGetResult.getResultFaild("");
                            }
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    public void getRecommentd(String passport, int page) {
        // Sends a GET with no form fields; the raw body goes to getRecomResultSucc.
        final String searchRecUrl = CommonUrlUtils.getRecommendListUrl(page, passport);
        new Thread() {
            @Override
            public void run() {
                OkHttpClientManager.get(searchRecUrl, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request arg0, IOException arg1) {
                        iGetRecomResult.getRecomResultFaild("");

                    }

                    @Override
                    public void onResponse(Response response) {
                        if (null != response) {
                            try {
                                String myRecommendResult = response.body().string();
                                iGetRecomResult.getRecomResultSucc(myRecommendResult);
                            } catch (IOException e) {
                                // A body read error is only printed here, so the listener gets
                                // neither callback.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    public void getUploadAddressList(String passport, String action) {
        // Sends a GET; the raw body goes to getMeMobileSucc and failures go to
        // getMeMobileFaild("").
        final String uploadMobilesUrlStr = CommonUrlUtils.uploadMobileListUrl(passport, action);
        new Thread() {
            @Override
            public void run() {
                OkHttpClientManager.get(uploadMobilesUrlStr, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request arg0, IOException arg1) {
                        iGetRecomResult.getMeMobileFaild("");

                    }

                    @Override
                    public void onResponse(Response response) {
                        if (null != response) {

                            try {
                                String uploadMobilesResult = response.body().string();
                                iGetRecomResult.getMeMobileSucc(uploadMobilesResult);
                            } catch (IOException e) {
                                // As in getRecommentd, a body read error reaches no listener.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }.start();

    }

}
