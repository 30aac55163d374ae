/*
 * Fetches the category list from the all-question URL and turns it into a JobAllQuestion for the
 * listener. getJobAllQuestion posts an empty parameter map through OkHttpClientManager. The
 * anonymous OkHttpCallBack reads the body, builds one PerJobAllQuestion per entry of the
 * "position" array, and calls listen.onResponse once with the whole list. A network error, an
 * unreadable body or malformed JSON each end in listen.onFailure instead.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.model.JobAllQuestion;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取所有属于该该专业的分类试题
 */
public class IJobAllQuestionCompl implements IJobAllQuestionPresenter{

    /**
     * Receives either the parsed result or the failure signal; it is set once in the constructor
     * and used by every request this instance sends.
     */
    private final IBaseNetResoutJsonParseListen listen;

    public IJobAllQuestionCompl(IBaseNetResoutJsonParseListen listen){
        this.listen = listen;
    }

    @Override
    public void getJobAllQuestion() {
        JLog.e(UrlUtils.getJobAllQuestionUrl());
        Map<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.post(UrlUtils.getJobAllQuestionUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                listen.onFailure();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if(response != null){
                        String json = response.body().string();
                        JLog.e(json);

                        try {
                            JobAllQuestion jobAllQuestion = new JobAllQuestion();
                            LinkedList<JobAllQuestion.PerJobAllQuestion> position = new LinkedList<>();
                            JSONObject jobAllQuestionObject = new JSONObject(json);
                            // getJSONArray throws JSONException when "position" is missing or is
                            // not an array, so the catch below reports a failure rather than an
                            // empty list.
                            JSONArray JS_positionArray = jobAllQuestionObject.getJSONArray("position");
                            for (int i = 0; i < JS_positionArray.length(); i++) {
                                // PerJobAllQuestion is an inner class and needs an enclosing
                                // JobAllQuestion, so a fresh one is built here for that purpose,
                                // separate from jobAllQuestion.
                                JobAllQuestion.PerJobAllQuestion perRecommendPaper = new JobAllQuestion().new PerJobAllQuestion();
                                JSONObject perRecommendPaperObject = (JSONObject) JS_positionArray.get(i);
                                // getString, getInt and getLong throw on a missing or mistyped
                                // key, so one bad entry fails the whole response instead of being
                                // skipped.
                                String name = perRecommendPaperObject.getString("name");
                                int randomPaperNum = perRecommendPaperObject.getInt("randomPaperNum");
                                perRecommendPaper.setId(perRecommendPaperObject.getLong("id"));
                                perRecommendPaper.setName(name);
                                perRecommendPaper.setRandomPaperNum(randomPaperNum);
                                position.add(perRecommendPaper);
                            }
                            jobAllQuestion.setPosition(position);
                            // Reached only after every entry has parsed; an empty "position" array
                            // gives an empty list, not a failure.
                            listen.onResponse(jobAllQuestion);
                        } catch (JSONException e) {
                            listen.onFailure();
                            JLog.e(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } catch (IOException e) {
                    listen.onFailure();
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
