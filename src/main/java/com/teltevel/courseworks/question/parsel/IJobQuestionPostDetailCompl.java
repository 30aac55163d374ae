/*
 * Loads one page of papers for a position and delivers it as a JobQuestionPostDetail.
 * getJobQuestionPostDetail posts the page number and position id to the recommend URL. The
 * callback reads the body and treats a "code" of "0" as a refusal from the server. For any other
 * code it copies each "paperList" entry into a JobQuestionDetail, then calls listen.onResponse
 * with the code, the msg and the list. A network error, an unreadable or empty body, a "0" code
 * and malformed JSON all end in listen.onFailure.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.model.JobQuestionDetail;
import com.teltevel.courseworks.question.model.JobQuestionPostDetail;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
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
 * 获取推荐试卷的具体试卷
 */
public class IJobQuestionPostDetailCompl implements IJobQuestionPostDetailPresenter {

    /**
     * Set once in the constructor and used by every request from this instance.
     */
    private final IBaseNetResoutJsonParseListen listen;

    public IJobQuestionPostDetailCompl(IBaseNetResoutJsonParseListen listen){
        this.listen = listen;
    }
    @Override
    public void getJobQuestionPostDetail(String page, String positionId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(Constant.PAGE, page);
        params.put("positionId", positionId);
        // Appends both values as a query string only for the log; the request itself carries them
        // in the params map.
        JLog.e(UrlUtils.getJobQuestionRecommendUrl() + "?page=" + page + "&positionId=" + positionId);
        OkHttpClientManager.post(UrlUtils.getJobQuestionRecommendUrl(), params, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                listen.onFailure();
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // string() reads the whole body at once and can throw IOException, which the
                    // outer catch turns into a failure.
                    String json = response.body().string();
                    // An empty body would make the JSONObject constructor throw, so it is reported
                    // as a failure here, without logging.
                    if(!StringUtils.isEmpty(json)){
                        try {
                            JobQuestionPostDetail jobQuestionPostDetail = new JobQuestionPostDetail();
                            JSONObject jobQuestionPostDetailObject = new JSONObject(json);
                            // "code" and "msg" are both required even on success; if either is
                            // missing, JSONException is thrown and the request is reported as a
                            // failure.
                            String code = jobQuestionPostDetailObject.getString("code");
                            String msg = jobQuestionPostDetailObject.getString("msg");
                            // Only the exact string "0" means failure; any other value, such as
                            // "1" or "200", is taken as success and parsed.
                            if ("0".equals(code)) {
                                listen.onFailure();
                                JLog.e(msg);
                            } else {
                                JSONArray JS_paperListArray = jobQuestionPostDetailObject.getJSONArray("paperList");

                                List<JobQuestionDetail> paperList = new LinkedList<>();
                                for (int i = 0; i < JS_paperListArray.length(); i++) {
                                    JobQuestionDetail perRecommendPaper = new JobQuestionDetail();
                                    // Each entry needs all five keys: title, id, difficulty,
                                    // questionNum and userNum. One missing key rejects the whole
                                    // page. For example,
                                    // {"code":"1","msg":"ok","paperList":[{"title":"A","id":5,"difficulty":2,"questionNum":20,"userNum":3}]}
                                    // yields one JobQuestionDetail holding those values.
                                    JSONObject perRecommendPaperObject = (JSONObject) JS_paperListArray.get(i);
                                    perRecommendPaper.setTitle(perRecommendPaperObject.getString("title"));
                                    perRecommendPaper.setId(perRecommendPaperObject.getLong("id"));
                                    perRecommendPaper.setDifficulty(perRecommendPaperObject.getInt("difficulty"));
                                    perRecommendPaper.setQuestionNum(perRecommendPaperObject.getInt("questionNum"));
                                    perRecommendPaper.setUserNum(perRecommendPaperObject.getInt("userNum"));
                                    paperList.add(perRecommendPaper);
                                }
                                // code and msg are stored only on success; on the "0" path the
                                // model object built above is discarded.
                                jobQuestionPostDetail.setCode(code);
                                jobQuestionPostDetail.setMsg(msg);
                                jobQuestionPostDetail.setPaperList(paperList);

                                listen.onResponse(jobQuestionPostDetail);

                            }
                        } catch (JSONException e) {
                            listen.onFailure();
                            JLog.e(e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        listen.onFailure();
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
