/*
 * Loads one page of upload history and hands it to ActivityUploadHistory as a LinkedList of
 * HistoryEvaluatQuestion. getData posts the page number and a page size, and onResponse parses the
 * reply with org.json. When code is "1", each entry of the list array becomes one item, in server
 * order. An empty list is still delivered through onResout as an empty result, while a wrong code
 * or bad JSON end in onFailure. Network and body-read errors end in onFiled.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.question.model.HistoryEvaluatQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityUploadHistory;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUploadHistoryCompl implements IActivityUploadHistoryPresenter {
    ActivityUploadHistory activityUploadHistory;

    public ActivityUploadHistoryCompl(ActivityUploadHistory activityUploadHistory) {
        this.activityUploadHistory = activityUploadHistory;
    }

    @Override
    public void getData(int pageNo, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as its decimal string; for example, pageNo 3 becomes "3".
        params.put("page", pageNo + "");
        // The page size sent is always the literal "5".
        params.put("pageSize", "5");
        OkHttpClientManager.post(UrlUtils.getHistoryQuestionUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                activityUploadHistory.onFiled();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A reply without a code field throws JSONException here and is reported
                    // through onFailure.
                    String code = jsonObject.getString("code");

                    if ("1".equals(code)) {
                        JSONArray listArry = jsonObject.getJSONArray("list");
                        // The list is created before the length check so that both branches can
                        // deliver it. With zero entries, the view receives this empty list rather
                        // than a failure.
                        LinkedList<HistoryEvaluatQuestion> listsEvaluatQuestions = new LinkedList<>();
                        if (listArry.length() > 0) {
                            HistoryEvaluatQuestion listsEvaluatQuestion;
                            JSONObject jsonObjectChild;
                            for (int i = 0; i < listArry.length(); i++) {
                                listsEvaluatQuestion = new HistoryEvaluatQuestion();
                                jsonObjectChild = (JSONObject) listArry.get(i);
                                // All six fields are required. getString throws on any missing
                                // one, and the whole page then ends in onFailure with no partial
                                // list delivered.
                                listsEvaluatQuestion.setSummary(jsonObjectChild.getString("summary"));
                                listsEvaluatQuestion.setId(jsonObjectChild.getString("id"));
                                listsEvaluatQuestion.setTime(jsonObjectChild.getString("time"));
                                listsEvaluatQuestion.setSource(jsonObjectChild.getString("source"));
                                listsEvaluatQuestion.setStatus(jsonObjectChild.getString("status"));
                                listsEvaluatQuestion.setPositionName(jsonObjectChild.getString("positionName"));
                                listsEvaluatQuestions.add(listsEvaluatQuestion);
                            }
                            activityUploadHistory.onResout(listsEvaluatQuestions);
                        } else {
                            activityUploadHistory.onResout(listsEvaluatQuestions);
                        }
                    } else {
                        activityUploadHistory.onFailure();
                    }
                } catch (JSONException e) {
                    JLog.e(e.getMessage());
                    activityUploadHistory.onFailure();
                    e.printStackTrace();
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    activityUploadHistory.onFiled();
                    e.printStackTrace();
                }
            }
        });
    }
}
