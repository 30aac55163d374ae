/*
 * Requests skill lists and hands each raw response body to the IFragmentClassSkillTestResult given
 * in the constructor. getSkillTopTwoList posts an empty parameter map, and getThirdSkillList posts
 * the caller's thirdSkillIds string. Neither checks the HTTP status or parses the body: a network
 * failure or a body read error gives the matching failure call, and otherwise the text goes to the
 * success call.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

public class FragmentClassSkillTestCompl implements IFragmentClassSkillTestPresenter {
    /**
     * Package-private and set once in the constructor; every callback reports to it.
     */
    IFragmentClassSkillTestResult result;
    public FragmentClassSkillTestCompl(IFragmentClassSkillTestResult result){
        this.result=result;
    }
    @Override
    public void getSkillTopTwoList() {
        // No version info is added here, unlike the requests built with
        // UrlUtils.addQuestionVersionInfo.
        final HashMap map = new HashMap();
        OkHttpClientManager.post(UrlUtils.getSkillTopTwoList(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                result.getSkillTopTwoListFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String data=response.body().string();
                    JLog.e(data);
                    // The body is passed on unparsed. An IOException while reading it reaches
                    // the failure callback.
                    result.getSkillTopTwoListSuccess(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    result.getSkillTopTwoListFailure();
                }

            }
        });
    }

    @Override
    public void getThirdSkillList(String thirdSkillIds) {
        // The ids go out as one string exactly as the caller built it.
        HashMap map=new HashMap();
        map.put("thirdSkillIds",thirdSkillIds);//多个三级知识点
        OkHttpClientManager.post(UrlUtils.getThirdSkillList(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The message is fetched but not logged; only the failure callback reports the
                // error.
                e.getMessage();
                result.getThirdSkillListFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String data=response.body().string();
                    JLog.e(data);
                    // A non-2xx response still lands here, since only reading the body is checked.
                    result.getThirdSkillListSuccess(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    result.getThirdSkillListFailure();
                }

            }
        });

    }
}
