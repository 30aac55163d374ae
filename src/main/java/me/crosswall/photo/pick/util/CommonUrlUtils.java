/*
 * Holds the server base addresses and builds signed request URLs for each backend call.
 * setHostType writes one of three address sets into public static fields, so it must run before
 * any builder; until then every base is empty and builders return only "?query&auth=hash". Each
 * builder fills a ParameterUtils with a method name and its arguments, adds the shared client
 * fields through addVersionInfo, and finishes with getUrl (base URL) or getJavaUrl (base JAVAURL).
 * Those two sort the pairs and append an MD5 auth value. The fields are unsynchronized statics
 * shared by all callers.
 */
package me.crosswall.photo.pick.util;

import java.util.Map;

import com.teltevel.courseworks.manager.OkHttpClientManager;

public class CommonUrlUtils {
    /**
     * All bases are empty until setHostType fills them. ParameterUtils uses URL, JAVAURL and
     * PHPURL as the bases for getUrl, getJavaUrl and getPhpUrl.
     */
    public static String QUESTION_HOST_URL = "";// 接口域名
    public static String EXAM_IMAGE_URL = "";// 接口域名
    public static String URL = "";// 域名
    public static String PHPURL = "";// 域名
    public static String BASE_URL = "";// 域名
    public static String JAVAURL = "";
    /**
     * These are fixed literals, not read from the device. addVersionInfo sends them as osVersion
     * and version.
     */
    final static String osVersion = "5.9.8";// 手机操作系统版本
    final static String version = "5.9.8";// 客户端版本号


    public static String CATCH_CONFIG__URL = "";// 缓存列表
    public static String CATCH_CONFIG__DOWALD_URL = "";// 下载缓存zip

    public static String VERSION_URL = "";// 版本更新接口

    // 参数
    public static String METHOD = "method";
    /**
     * METHOD and UID are parameter names. BDQN is appended to the sorted query before MD5 hashing
     * and never appears in the URL itself. AUTH is the prefix written before the resulting hash.
     */
    public static String UID = "uid";
    public static String BDQN = "YOUR_AUTH_SALT";
    public static String AUTH = "auth=";

    /**
     * Both DeviceUtiles identifier getters return this value, so it is what addVersionInfo sends
     * as muid. It starts empty, and nothing in this class assigns it.
     */
    public static String DEVICE_UNID = "";//唯一标志

    /**
     * Types 1, 2 and 3 each overwrite the same nine fields. Any other value matches no case and
     * leaves the previous addresses, or the empty defaults, in place. URLs built before a later
     * call keep the old host.
     */
    public static void setHostType(int type) {
        switch (type) {
            case 1:// 正式服务器地址
                QUESTION_HOST_URL = "https://tiku.service.example/testing/";
                EXAM_IMAGE_URL = "https://tiku.service.example/resources/";
                URL = "https://api.service.example/services/youke/";
                PHPURL = "https://www.portal.example/services/youke/";
                JAVAURL = "https://api-app.service.example/appapi/services/youke/";
                BASE_URL = "https://api-app.service.example/";
                VERSION_URL = "https://api.update.example/version.xml";
                CATCH_CONFIG__URL = "https://a1.service.example/preloading/Catalog.json";

                CATCH_CONFIG__DOWALD_URL = "https://a1.service.example/preloading/zipFile/";
                break;
            case 2:// 测试地址
                QUESTION_HOST_URL = "https://exam-test.service.example/testing/";
                EXAM_IMAGE_URL = "https://exam-test.service.example/resources/";
                URL = "https://api-test.service.example/services/youke/";
                PHPURL = "http://www-test.portal.example/services/youke/";
                JAVAURL = "https://api-app-test.service.example/appapi/services/youke/";
                BASE_URL = "https://api-app-test.service.example/";
                VERSION_URL = "https://api.update.example/version.xml";
                CATCH_CONFIG__URL = "http://assets.portal-dev.example/preloading/Catalog.json";
                CATCH_CONFIG__DOWALD_URL = "http://assets.portal-dev.example/preloading/zipFile/";
                break;
            case 3:// 开发环境
                QUESTION_HOST_URL = "http://exam.service-dev.example/testing/";
                EXAM_IMAGE_URL = "http://exam.service-dev.example/resources/";
                URL = "http://www.update-dev.example/services/youke/";
                PHPURL = "http://www.portal-dev.example/services/youke/";
                JAVAURL = "http://api-app.service-dev.example/appapi/services/youke/";
                BASE_URL = "http://api-app.service-dev.example/";
                VERSION_URL = "http://api.update-dev.example/html/version.xml";
                CATCH_CONFIG__URL = "http://assets.portal-dev.example/preloading/Catalog.json";

                CATCH_CONFIG__DOWALD_URL = "http://assets.portal-dev.example/preloading/zipFile/";
                break;
        }
    }


    // -------首页-------

    public static String getTestIndexUrl() {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "homepage");
        parameterUtils.addParam("showJob", "true");
        // For example, method=homepage, showJob=true and the five version pairs are sorted, joined
        // with &, hashed with BDQN, and returned as URL + "?" + query + "&auth=" + 32 hex digits.
        // Only this builder, attentiopnUser and UnfollowUser go through getUrl; all others use
        // getJavaUrl.
        return addVersionInfo(parameterUtils).getUrl();
    }


    /**
     * Adds osType, osVersion, version, mechanism and muid to pu in place, and returns the same
     * instance so calls can chain into a getter. Insertion order does not matter because the
     * getters sort first. Calling it twice on one builder adds every key twice. muid comes from
     * DEVICE_UNID through getMd5Imei.
     */
    public static ParameterUtils addVersionInfo(ParameterUtils pu) {
        pu.addParam("osType", "android");
        pu.addParam("osVersion", CommonUrlUtils.osVersion);
        pu.addParam("version", CommonUrlUtils.version);
        pu.addParam("mechanism", "vendor");
        pu.addParam("muid", DeviceUtiles.getMd5Imei(OkHttpClientManager.getApplication()));
        return pu;
    }

    /**
     * Used for requests sent as a key/value map rather than a signed query. Adds only osType,
     * version and osVersion, overwrites any existing entries with those keys, and returns the same
     * map. The map is raw, so any key and value types are accepted.
     */
    public static Map addJavaPublicVersionInfo(Map map) {
        map.put("osType", "android");
        map.put("version", CommonUrlUtils.version);
        map.put("osVersion", CommonUrlUtils.osVersion);
        return map;
    }


    /**
     * 用户关注
     *
     * @param passport 用户标识
     * @param appId    APP标识
     * @param appType  APP类型
     * @param version  APP版本
     * @return
     */
    public static String getAttentionUrl(String passport, String appId, String appType, String version) {
        ParameterUtils parameterUtils = new ParameterUtils();
        addVersionInfo(parameterUtils);
        return parameterUtils.getJavaUrl();
    }

    /**
     * 用户关注
     *
     * @param uid      用户ID
     * @param passport 被关注的用户标识
     * @return
     */
    public static String attentiopnUser(String uid, String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "userFollow");
        parameterUtils.addParam(UID, uid);
        parameterUtils.addParam("passport", passport);
        return addVersionInfo(parameterUtils).getUrl();
    }

    /**
     * 推荐人列表
     *
     * @param page
     * @return
     */
    public static String getRecommendListUrl(int page, String uid) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "recommendFriends");
        parameterUtils.addParam(UID, uid);
        // The page number becomes text with page + "", so 2 becomes "2". The page size is fixed at
        // three.
        parameterUtils.addParam("page", page + "");
        parameterUtils.addParam("pageSize", "3");
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 取消关注人
     *
     * @param uid      用户
     * @param passport 被取消人
     * @return
     */
    public static String UnfollowUser(String uid, String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "userCancelFollow");
        parameterUtils.addParam(UID, uid);
        parameterUtils.addParam("passport", passport);
        return addVersionInfo(parameterUtils).getUrl();
    }

    /**
     * 单个邀请
     *
     * @param mobile 邀请人
     * @param uid    用户ID
     */
    public static String inviteFriendUrl(String mobile, String uid) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "inviteFriend");
        parameterUtils.addParam(UID, uid);
        parameterUtils.addParam("mobile", mobile);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 读取手机通讯录
     *
     * @param page 页数
     * @param uid  用户ID
     */
    public static String getMobileBookUrl(int page, String uid) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "mobileBook");
        parameterUtils.addParam(UID, uid);
        // Unlike getRecommendListUrl, this sends only page and no pageSize.
        parameterUtils.addParam("page", page + "");
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 邀请通讯录好友
     *
     * @param mobiles 手机号列表
     * @param uid     用户ID
     */
    public static String uploadMobileListUrl(String mobiles, String uid) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "uploadMobileBook");
        parameterUtils.addParam(UID, uid);
        // Values are concatenated into the query without URL encoding (see addslashes). mobiles
        // must therefore contain no & or =, or it would be read as extra pairs.
        parameterUtils.addParam("mobiles", mobiles);
        return addVersionInfo(parameterUtils).getJavaUrl();

    }


    /**
     * 约伴儿签到接口
     *
     * @param passport 用户passport
     */
    public static String getSignUrl(String passport) {
        // A null passport returns null instead of a URL, so callers must check the result. The
        // other builders pass null arguments straight to addParam.
        if (passport != null) {
            ParameterUtils parameterUtils = new ParameterUtils();
            parameterUtils.addParam(METHOD, "courseCheck");
            parameterUtils.addParam("passport", passport);
            return addVersionInfo(parameterUtils).getJavaUrl();
        } else {
            return null;

        }
    }

    public static String videoFeedbackUrl() {
        ParameterUtils parameterUtils = new ParameterUtils();
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 保存课程星级
     *
     * @return
     */
    public static String saveCourseScore() {
        ParameterUtils parameterUtils = new ParameterUtils();
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 获取是否拥有学币道具
     *
     * @param passport
     * @param productId
     * @return
     */
    public static String getUserVirtualSalary(String passport, String productId) {
        ParameterUtils parameterUtils = new ParameterUtils();
        // The literal "method" is the same key as METHOD.
        parameterUtils.addParam("method", "getUserVirtualSalary");
        parameterUtils.addParam("passport", passport);
        parameterUtils.addParam("productId", productId);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 上传网络反馈信息
     *
     * @return
     */
    public static String uploadDataUrl(String accountId, String networkType, String ipAddress,
                                       String nowLine, String nowNetworkSpeed,
                                       String notUseLine, String notUseNetworkSpeed) {
        ParameterUtils parameterUtils = new ParameterUtils();
        // Each of the seven arguments becomes one name=value pair, signed and sorted together with
        // the version fields.
        parameterUtils.addParam("method", "saveUserFeedbackNetworkRecord");
        parameterUtils.addParam("accountId", accountId);//用户ID
        parameterUtils.addParam("networkType", networkType);//网络类型
        parameterUtils.addParam("ipAddress", ipAddress);//ip地址
        parameterUtils.addParam("nowLine", nowLine);//使用线路
        parameterUtils.addParam("nowNetworkSpeed", nowNetworkSpeed);//使用线路带宽值
        parameterUtils.addParam("notUseLine", notUseLine);//未使用线路Id
        parameterUtils.addParam("notUseNetworkSpeed", notUseNetworkSpeed);//未使用线路带宽值
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

//======================= 约伴儿 ==========================

    /**
     * 获取福利信息
     *
     * @param passport
     * @return
     */
    public static String getWelfareUrl(String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "getWelfare");
        parameterUtils.addParam("passport", passport);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 获取绑定状态
     *
     * @param passport
     * @return
     */
    public static String getBindStateUrl(String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "getUserBindType");
        parameterUtils.addParam("passport", passport);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 根据绑定类型绑定微信或邮箱
     *
     * @param passport
     * @param type
     * @param authStatus
     * @return
     */
    public static String userBindUrl(String passport, int type, String authStatus, String name) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "userBindFromType");
        parameterUtils.addParam("passport", passport);
        // type is sent as text, and authStatus goes out under the key only_sign.
        parameterUtils.addParam("type", type + "");
        parameterUtils.addParam("only_sign", authStatus);
        parameterUtils.addParam("name", name);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 根据绑定类型解除绑定微信或邮箱
     *
     * @param passport
     * @param type
     * @return
     */
    public static String unBindUrl(String passport, int type) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "userUnbindFromType");
        parameterUtils.addParam("passport", passport);
        // Unbinding sends only passport and type, with no name or only_sign.
        parameterUtils.addParam("type", type + "");
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 验证微信公众号是否开启绑定
     *
     * @return
     */
    public static String isCheckUrl() {
        // addVersionInfo is skipped, so the query has only these three pairs and no muid.
        // osVersion is sent as "0" instead of the fixed client version.
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "isCheck");
        parameterUtils.addParam("appStr", "app_oneClickLogin");
        parameterUtils.addParam("osVersion", "0");
        return parameterUtils.getJavaUrl();
    }

    /**
     * 签到获取金币动态展示
     *
     * @param passport
     * @return
     */
    public static String getuserSignListUrl(String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "userSignList");
        parameterUtils.addParam("passport", passport);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 签到功能
     *
     * @param passport
     * @return
     */
    public static String getuserSignUrl(String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "userSign");
        parameterUtils.addParam("passport", passport);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 约伴儿抽奖装置展示
     *
     * @return
     */
    public static String getLuckDrawListUrl(String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "luckDrawList");
        // The passport argument is sent under the key requestToken, as in the other two draw
        // builders.
        parameterUtils.addParam("requestToken", passport);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 获取转盘展示各种所需要的地址
     *
     * @return
     */
    public static String getLuckDrawResultUrl(String passport) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "luckDraw");
        parameterUtils.addParam("requestToken", passport);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 大转盘抽奖记录
     *
     * @param passport
     * @return
     */
    public static String getluckDrawRecordUrl(String passport, int page, int pageSize) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "luckDrawRecord");
        parameterUtils.addParam("requestToken", passport);
        // page and pageSize are turned into text the same way, e.g. 1 and 10 become "1" and "10".
        parameterUtils.addParam("page", page + "");
        parameterUtils.addParam("pageSize", pageSize + "");
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 获取用户课程信息
     * 包括：学习天数和学习负荷
     *
     * @param passport
     * @param queryDate
     * @param headId
     * @return
     */
    public static String getCourseStudyInfoUrl(String passport, String queryDate, String headId) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "getCourseStudyInfo");
        parameterUtils.addParam("passport", passport);
        // The date strings are passed on unchanged; no format is checked here.
        parameterUtils.addParam("queryDate", queryDate);
        parameterUtils.addParam("headId", headId);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    /**
     * 课表显示信息获取
     *
     * @return
     */
    public static String getCalendarShowInfoUrl(String passport, String startDate, String endDate, String headId) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam("method", "getCalendarShowInfo");
        parameterUtils.addParam("passport", passport);
        // The date range is sent as given, with no check that startDate comes before endDate.
        parameterUtils.addParam("startDate", startDate);
        parameterUtils.addParam("endDate", endDate);
        parameterUtils.addParam("headId", headId);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    public static String vipInfo() {
        ParameterUtils parameterUtils = new ParameterUtils();
        // Takes no user argument: only the method and version fields are signed.
        parameterUtils.addParam(METHOD, "vipInfo");
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

    public static String vipBuy(String passport, String payType, String id, String timestamp) {
        ParameterUtils parameterUtils = new ParameterUtils();
        parameterUtils.addParam(METHOD, "rechargeOrder");
        parameterUtils.addParam("passport", passport);
        parameterUtils.addParam("payType", payType);
        parameterUtils.addParam("id", id);
        // requestType is fixed at "1". The caller's timestamp is part of the signed query, so the
        // auth value changes with every timestamp.
        parameterUtils.addParam("requestType", "1");
        parameterUtils.addParam("timestamp", timestamp);
        return addVersionInfo(parameterUtils).getJavaUrl();
    }

}
