/*
 * Requests the skill list and turns the reply into a SkillListResult for the listener given to the
 * constructor. The HTTP callback hands the response to a Job. The Job's run reads the body into
 * the Job's own strJson, and its onPostRun parses that text with Gson and passes the result to
 * onResponse. If no body was read, onPostRun calls onFailure instead. Transport errors skip the
 * Job and go straight to onFailure.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.model.SkillListResult;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.job.DataRequestThreadPool;
import com.teltevel.courseworks.utils.job.Job;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.GsonUtiles;

public class ActivityClassSkillTestCompl implements IJobQuestionWrongListPresenter {
    /**
     * Not used by the request; each request keeps its own copy of the response body between
     * run() and onPostRun().
     */
    String strJson = null;
    /**
     * Receives both the success and the failure outcomes of the request. It is set once in the
     * constructor and only read from the callbacks.
     */
    IBaseNetResoutJsonParseListen IBaseNetResoutJsonParseListen;

    public ActivityClassSkillTestCompl(IBaseNetResoutJsonParseListen IBaseNetResoutJsonParseListen) {
        this.IBaseNetResoutJsonParseListen = IBaseNetResoutJsonParseListen;
    }


    @Override
    public void getJobQuestionList(String status) {
        // No entries are added, so the post carries an empty parameter map.
        Map<String, String> params = new HashMap<>();
        OkHttpClientManager.post(UrlUtils.getSkillList(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                IBaseNetResoutJsonParseListen.onFailure();
            }

            @Override
            public void onResponse(final Response response) {

                // Read the body on a worker thread, then parse and deliver in onPostRun
                DataRequestThreadPool.submit(new Job() {
                    // Stays null when reading the body throws, and onPostRun treats that null as a
                    // failed request.
                    private String strJson = null;

                    @Override
                    protected void run() {
                        try {
                            strJson = response.body().string();
                        } catch (IOException e) {
                            // The exception is only logged here. The failure is reported later,
                            // when onPostRun finds strJson still null.
                            JLog.e(e.getMessage());
                        }
                    }

                    @Override
                    protected void onPostRun() {
                        super.onPostRun();
                        // onPostRun depends on run having filled strJson, so the null check is the
                        // only thing that tells a read error apart from a received body.
                        if (strJson == null) {
                            IBaseNetResoutJsonParseListen.onFailure();
                            return;
                        }
                        // Gson maps the whole body onto SkillListResult, and the listener gets the
                        // parsed object without any check of its content.
                        IBaseNetResoutJsonParseListen.onResponse(GsonUtiles.getInstance().fromJson(strJson, SkillListResult.class));
                    }
                });

            }
        });
    }
}
