package com.teltevel.courseworks.actionrecord;

import android.content.Intent;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.actionrecord.dao.ActionRecordDao;
import com.teltevel.courseworks.actionrecord.dao.impl.ActionRecordImpl;
import com.teltevel.courseworks.actionrecord.service.ActionRecordCommitService;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import me.crosswall.photo.pick.util.ParameterUtils;

/**
 * The usage events of the app. An event is built with addAction(...).addParam(...) and
 * commit() stores its report address, which ActionRecordCommitService then sends and removes.
 */
public class ActionRecord {

    private static final String TAG = "ActionRecord";

    public static final String CLICKE_STUDY = "ClickStudy";
    public static final String BFQ_XJ = "bfq-xj";
    public static final String LIKE_TEACHER = "LikeTeacher";
    public static final String FOLLOW_TEACHER = "FollowTeacher";

    /** "1" marks the events as test events. */
    public static String IS_TEST = "0";

    private final ActionRecordDao actionRecordDao = new ActionRecordImpl();
    private String type;
    private String action;
    private String value;
    private final Map<String, Object> params = new LinkedHashMap<>();

    /** A new event. */
    public static ActionRecord getInstance() {
        return new ActionRecord();
    }

    /**
     * @param type   the kind of event ("1" account, "3" use of a screen, "4" dialog, "6" app…)
     * @param action the event's name
     * @param value  what it concerns (a teacher's id, a gift's name…), may be ""
     */
    public ActionRecord addAction(String type, String action, String value) {
        this.type = type;
        this.action = action;
        this.value = value;
        return this;
    }

    public ActionRecord addAction(String type, String action) {
        return addAction(type, action, "");
    }

    /** The study state of a course's lessons ("lessonId:status,…"). */
    public ActionRecord addRecordStudyStatus(String courseId, String lessonStatus) {
        return addAction("3", "StudyStatus", courseId).addParam("lessonStatus", lessonStatus);
    }

    public ActionRecord addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Stores the event and starts sending the stored ones. */
    public void commit() {
        String url = getUrl();
        actionRecordDao.insert(url);
        try {
            Intent intent = new Intent(MyApplication.getInstance(), ActionRecordCommitService.class);
            intent.setAction(ActionRecordCommitService.ACTION_COMMIT_ACTION_RECORD);
            MyApplication.getInstance().startService(intent);
        } catch (Exception e) {
            JLog.e(TAG, e.getMessage());
        }
    }

    /** The signed report address; the free-text values are sent URL-encoded. */
    String getUrl() {
        String paramJson = new JSONObject(params).toString();
        String uid = SharedPrefsUtils.getValue(Constant.UID, "");
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(Constant.METHOD, "userActionRecord");
        parameterUtils.addParam(Constant.TYPE, type);
        parameterUtils.addParam(Constant.ACTION, action);
        parameterUtils.addParam(Constant.VALUE, value);
        parameterUtils.addParam("params", paramJson);
        parameterUtils.addParam(Constant.UID, uid);
        parameterUtils.addParam("time", String.valueOf(System.currentTimeMillis()));
        parameterUtils.addParam("isTest", IS_TEST);
        String url = parameterUtils.getUrl();
        url = encode(url, Constant.ACTION, action);
        url = encode(url, Constant.VALUE, value);
        return encode(url, "params", paramJson);
    }

    private static String encode(String url, String key, String raw) {
        try {
            return url.replace("&" + key + "=" + raw + "&", "&" + key + "=" + URLEncoder.encode(raw, "UTF-8") + "&")
                    .replace("?" + key + "=" + raw + "&", "?" + key + "=" + URLEncoder.encode(raw, "UTF-8") + "&");
        } catch (Exception e) {
            return url;
        }
    }
}
