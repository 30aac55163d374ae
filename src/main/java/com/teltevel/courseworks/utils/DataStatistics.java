/*
 * Static front end for the MobclickAgent/UMConfigure analytics SDK, covering setup, session and
 * page timing, account sign-in and sign-out, and custom events. The set*Param builders each return
 * a new HashMap of named attributes. Callers pass that map to one of the onEventObject variants.
 * Some variants first add the result of Constant.getUserType() under a user key, and all of them
 * send with MyApplication.getInstance() as context. getContentType turns a course type code into a
 * display label, and only setPlayerParam applies it.
 */
package com.teltevel.courseworks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.datastatistics.StatisticsEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;

public class DataStatistics implements StatisticsEvent {

    /**
     * Initialises the SDK with the given context, then switches page collection to automatic mode
     * and turns on process event reporting.
     */
    public static void initMob(Context context) {
        UMConfigure.init(context, 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * The page name is passed as given; onPageEnd must receive the same string to close that page.
     */
    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    /**
     * Uses the application instance as context, so this can be called from code that holds no
     * Context.
     */
    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(MyApplication.getInstance(), eventId);
    }

    /**
     * Writes the user type into the caller's map in place, replacing any earlier value under that
     * key. A null map throws NullPointerException before anything is sent.
     */
    public static void onEventObject(String eventId, HashMap<String, Object> map) {
        map.put("Um_Key_UserLevel", Constant.getUserType());
        MobclickAgent.onEventObject(MyApplication.getInstance(), eventId, map);
    }

    /**
     * Same as onEventObject, but the user type goes under UM_Key_UserClass instead of
     * Um_Key_UserLevel, so the same value ends up in a different attribute.
     */
    public static void onEventObjectUserClass(String eventId, HashMap<String, Object> map) {
        map.put("UM_Key_UserClass", Constant.getUserType());
        MobclickAgent.onEventObject(MyApplication.getInstance(), eventId, map);
    }

    /**
     * Sends no attribute map, only the integer as the event's numeric value.
     */
    public static void onEventValue(String eventId, int value) {
        MobclickAgent.onEventValue(MyApplication.getInstance(), eventId, null, value);
    }

    public static void onEventObjectNoUserLevel(String eventId, HashMap<String, Object> map) {
        MobclickAgent.onEventObject(MyApplication.getInstance(), eventId, map);
    }

    public static void onExit(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    public static void exitMob() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Starts an account session for the given id. The two-argument form also names the provider
     * the id belongs to, and exitMob ends the session.
     */
    public static void loginMob(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    public static void loginMob(String providerWeChat, String openId) {
        MobclickAgent.onProfileSignIn(providerWeChat, openId);
    }

    /**
     * Returns a two-slot array: slot 0 is the general device id and slot 1 is the MAC. Either slot
     * stays null if context is null or if a lookup throws, because the exception is swallowed. If
     * only the MAC lookup fails, slot 0 is still filled.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * Each builder creates a new map per call, so callers can add or overwrite keys before sending
     * without affecting other events.
     */
    public static HashMap<String, Object> setBottomNavParam(String btnName) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("Um_Key_ButtonName", btnName);
        return hashMapParam;
    }

    public static HashMap<String, Object> setFocusMapParam(String sourcePage, String title) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("Um_Key_FocusMapRotatePlace", sourcePage);
        hashMapParam.put("Um_Key_RotateTitle", title);
        return hashMapParam;
    }

    public static HashMap<String, Object> setModularClickParam(String btnName, String sourcePage) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("Um_Key_ButtonName", btnName);
        hashMapParam.put("Um_Key_SourcePage", sourcePage);
        return hashMapParam;
    }

    /**
     * Unlike the other builders, the content fields use plain keys without the Um_Key prefix; only
     * the source page uses a prefixed key.
     */
    public static HashMap<String, Object> setContentClickParam(String contentType, String contentName, String sourcePage) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("contentType", contentType);
        hashMapParam.put("contentName", contentName);
        hashMapParam.put("Um_Key_SourcePage", sourcePage);
        return hashMapParam;
    }

    public static HashMap<String, Object> setCourseViewParam(String sourcePage, String courseName, String courseId, String tearcherName, String courseType) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("Um_Key_SourcePage", sourcePage);
        hashMapParam.put("UM_Key_CourseName", courseName);
        hashMapParam.put("UM_Key_CourseID", courseId);
        hashMapParam.put("UM_Key_TearcherName", tearcherName);
        hashMapParam.put("UM_Key_CourseType", courseType);
        return hashMapParam;
    }

    /**
     * Money and discount are stored as the strings given; nothing here formats or validates them.
     */
    public static HashMap<String, Object> setPaySuccessParam(String courseType, String courseName, String courseId, String money, String discountHint, String tearcherName, String payType) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("UM_Key_CourseType", courseType);
        hashMapParam.put("UM_Key_CourseName", courseName);
        hashMapParam.put("UM_Key_CourseID", courseId);
        hashMapParam.put("UM_Key_PayMoney", money);
        hashMapParam.put("UM_Key_DiscountType", discountHint);
        hashMapParam.put("UM_Key_TearcherName", tearcherName);
        hashMapParam.put("Um_Key_PaymentMethod", payType);
        return hashMapParam;
    }

    public static HashMap<String, Object> setCourseApplyParam(String courseName, String courseId, String money, String tearcherName, String courseType) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("UM_Key_CourseName", courseName);
        hashMapParam.put("UM_Key_CourseID", courseId);
        hashMapParam.put("UM_Key_CourseMoney", money);
        hashMapParam.put("UM_Key_TearcherName", tearcherName);
        hashMapParam.put("UM_Key_CourseType", courseType);
        return hashMapParam;
    }

    public static HashMap<String, Object> setCourseLearnParam(String sourcePage, String courseName, String courseId, String tearcherName, String courseType, String LearnWay) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("Um_Key_SourcePage", sourcePage);
        hashMapParam.put("UM_Key_CourseName", courseName);
        hashMapParam.put("UM_Key_CourseID", courseId);
        hashMapParam.put("UM_Key_TearcherName", tearcherName);
        hashMapParam.put("UM_Key_CourseType", courseType);
        hashMapParam.put("Um_Key_ButtonName", LearnWay);
        return hashMapParam;
    }

    /**
     * Maps "0", "1" and "2" to three course-type labels, and any other value to a fourth. This
     * includes null, since TextUtils.equals accepts null on either side. Example: "2" returns the
     * third label and "7" returns the fourth.
     */
    public static String getContentType(String courseType) {
        if (TextUtils.equals("0", courseType)) {
            return "技能课";
        } else {
            if (TextUtils.equals("1", courseType)) {
                return "系列课";
            } else {
                return TextUtils.equals("2", courseType) ? "岗位课" : "直播课";
            }
        }
    }

    /**
     * The course type code goes through getContentType before it is stored.
     * setPlayerParamNoOperation stores its contentType exactly as passed.
     */
    public static HashMap<String, Object> setPlayerParam(String operation, String contentType, String courseName, String duration) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("operation", operation);
        hashMapParam.put("UM_Key_UserClass", Constant.getUserType());
        hashMapParam.put("UM_Key_CourseType", getContentType(contentType));
        hashMapParam.put("UM_Key_CourseName", courseName);
        hashMapParam.put("Um_Key_Duration", duration);
        return hashMapParam;
    }

    public static HashMap<String, Object> setPlayerParamNoOperation(String contentType, String courseName, String duration) {
        HashMap<String, Object> hashMapParam = new HashMap();
        hashMapParam.put("UM_Key_UserClass", Constant.getUserType());
        hashMapParam.put("UM_Key_CourseType", contentType);
        hashMapParam.put("UM_Key_CourseName", courseName);
        hashMapParam.put("Um_Key_Duration", duration);
        return hashMapParam;
    }
}
