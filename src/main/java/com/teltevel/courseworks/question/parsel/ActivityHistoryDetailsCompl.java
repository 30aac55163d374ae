/*
 * Loads the detail of one history question by id and hands its text and images to
 * ActivityHistoryDetails. getData posts the trimmed id, and onResponse parses the reply with
 * org.json. A reply is accepted only when code is "1" and imageList is non-empty. The entries are
 * then built into a LinkedList of HistoryDetailsQuestion in server order and passed to onResout
 * together with the content string. Network and body-read errors end in onFiled, while a wrong
 * code, an empty list or malformed JSON end in onFailure.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.question.model.HistoryDetailsQuestion;
import com.teltevel.courseworks.question.view.activity.ActivityHistoryDetails;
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

public class ActivityHistoryDetailsCompl implements IActivityHistoryDetailsPresenter {
    ActivityHistoryDetails activityHistoryDetails;

    public ActivityHistoryDetailsCompl(ActivityHistoryDetails activityHistoryDetails) {
        this.activityHistoryDetails = activityHistoryDetails;
    }

    @Override
    public void getData(String id) {
        Map<String, String> params = new HashMap<>();
        // trim drops surrounding whitespace from the id, so " 42 " is sent as "42". A null id
        // throws here, before any request is made.
        params.put("id", id.trim());
        OkHttpClientManager.post(UrlUtils.getHistoryQuestionDetailsUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                activityHistoryDetails.onFiled();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A reply without a code field makes getString throw JSONException, which the
                    // catch below reports through onFailure.
                    String code = jsonObject.getString("code");
                    if ("1".equals(code)) {
                        JSONArray listArry = jsonObject.getJSONArray("imageList");
                        // content is read only after the code check, so a rejected reply that
                        // lacks content does not throw.
                        String content = jsonObject.getString("content");
                        if (listArry.length() > 0) {
                            LinkedList<HistoryDetailsQuestion> list = new LinkedList<>();
                            HistoryDetailsQuestion listsEvaluatQuestion;
                            JSONObject jsonObjectChild;
                            for (int i = 0; i < listArry.length(); i++) {
                                listsEvaluatQuestion = new HistoryDetailsQuestion();
                                // Each entry must carry all three fields. A missing one makes
                                // getString throw, and the whole reply then ends in onFailure with
                                // no partial list delivered.
                                jsonObjectChild = (JSONObject) listArry.get(i);
                                listsEvaluatQuestion.setQuestionInteviewId(jsonObjectChild.getString("questionInteviewId"));
                                listsEvaluatQuestion.setId(jsonObjectChild.getString("id"));
                                listsEvaluatQuestion.setImgUrl(jsonObjectChild.getString("imgUrl"));
                                list.add(listsEvaluatQuestion);
                            }
                            activityHistoryDetails.onResout(content, list);
                        } else {
                            // An empty imageList counts as a failure even though code was "1".
                            activityHistoryDetails.onFailure();
                        }
                    } else {
                        activityHistoryDetails.onFailure();
                    }
                } catch (JSONException e) {
                    JLog.e(e.getMessage());
                    activityHistoryDetails.onFailure();
                    e.printStackTrace();
                } catch (IOException e) {
                    JLog.e(e.getMessage());
                    activityHistoryDetails.onFiled();
                    e.printStackTrace();
                }
            }
        });
    }
}
