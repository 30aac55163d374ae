/*
 * Fetches skill points for one level, optionally under a parent skill, and turns the JSON reply
 * into QuestionCustomSkillPoint objects for the listener. When the reply's code is "1", its
 * skillTree array is mapped in server order to points with id, name and any counts that are
 * present. Any other code, or a JSON error, calls onFailure. An IOException while reading the body
 * is only logged, and the listener gets no call.
 */
package com.teltevel.courseworks.question.parsel;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.question.model.QuestionCustomSkillPoint;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ICustomQuestionCompl implements ICustomQuestionParesenter {
    private final IBaseNetResoutJsonParseListen listen;
    public ICustomQuestionCompl(IBaseNetResoutJsonParseListen listen){
        this.listen=listen;
    }

    @Override
    public void getSkillPointList(int level, int skillId) {
        final HashMap map = new HashMap();
        map.put("level",""+level);
        // -1 means no parent: level 2 with skillId 15 sends level "2" and skillId "15", while
        // skillId -1 sends level "2" alone.
        if(skillId!=-1){
            map.put("skillId",""+skillId);
        }
        OkHttpClientManager.post(UrlUtils.getSkillPointList(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
                listen.onFailure();
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String json=response.body().string();

                    JSONObject object=new JSONObject(json);
                    // The code is read as a string and compared with "1"; a missing code key
                    // throws JSONException and leads to onFailure.
                    if("1".equals(object.getString("code"))){
                        JSONArray array=object.getJSONArray("skillTree");
                        JSONObject item;
                        // The LinkedList keeps the server order of skillTree.
                        List<QuestionCustomSkillPoint> list = new LinkedList<>();
                        for (int i=0;i<array.length();i++){
                            QuestionCustomSkillPoint point=new QuestionCustomSkillPoint();
                             item=(JSONObject) array.get(i);
                            // id and name are required. If either is missing, a JSONException is
                            // logged and listen gets onFailure.
                            point.setId(item.getInt("id"));
                            point.setName(item.getString("name"));
                            // Each count is optional, and when its key is absent its setter is not
                            // called.
                            if(item.has("correctCount")) {
                                point.setCorrectCount(item.getLong("correctCount"));
                            }
                            if(item.has("totalCount")) {
                                point.setTotalCount(item.getLong("totalCount"));
                            }
                            list.add(point);
                        }
                        // An empty skillTree still counts as success and delivers an empty list.
                        listen.onResponse(list);
                    }else {
                        listen.onFailure();
                    }
                } catch (JSONException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                    listen.onFailure();
                }catch (IOException e) {
                    JLog.e(e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }
}
