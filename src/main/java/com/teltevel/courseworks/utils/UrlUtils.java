/*
 * Builds the request URLs and parameter maps that the app sends to its remote API, one static
 * method per remote operation. Most builders create a fresh ParameterUtils and add a METHOD value
 * naming the operation, then their own fields. Many also add the stored passport or UID, only when
 * Constant.isLogin() is true. They then call addVersionInfo for the shared client fields and
 * render the result with getUrl, getJavaUrl or getPhpUrl. Free-text values are percent-encoded
 * afterwards by encodeToUtf8, which rewrites one name=value pair inside the rendered string, so
 * that step must come after rendering. Most map-returning builders skip ParameterUtils and add a
 * smaller field set through addJavaPublicVersionInfo, a few builders read and clear static flags
 * on MyApplication, and the address getters near the end only join
 * CommonUrlUtils.QUESTION_HOST_URL with a path.
 */
package com.teltevel.courseworks.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.login.paser.LoginCompl;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.Md5Utils;
import me.crosswall.photo.pick.util.ParameterUtils;

/**
 * Url工具类
 *
 */

public class UrlUtils {

    /**
     * 账号密码登录
     *
     * @param username 用户名
     * @param password 密码
     * @return
     */
    public static HashMap getNormalLoginMap(String username, String password) {
        // A username or password that is empty or made only of whitespace gives null instead of a
        // map, so callers must check the result before sending it.
        if (username.trim().equals("") || password.trim().equals("")) {
            return null;
        }
        HashMap params = new HashMap();
        // TYPE "1" marks account-and-password login; getPhoneNumberLoginMap uses the same LOGIN
        // method value with TYPE "2", so TYPE is what separates the two request shapes.
        params.put(Constant.METHOD, Constant.LOGIN);
        // The username is not sent as typed: its platform-default bytes are Base64-encoded first.
        // The device id comes from the IMEI helper on the application instance.
        params.put(Constant.PASSPORT, Base64.encode(username.getBytes()));
        params.put(Constant.TYPE, "1");
        params.put(Constant.DEVICELD, DeviceUtiles.getIMEI(MyApplication.getInstance()));
        try {
            // The password is replaced by its MD5 digest from Md5Utils before it is put under
            // PASSWORD.
            password = Md5Utils.md5Encode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put(Constant.PASSWORD, password);
        // Adds only OSTYPE, VERSION and OSVERSION to this same map and returns it. Unlike
        // addVersionInfo, no mechanism, muid or source field is added.
        return addJavaPublicVersionInfo(params);
    }

    /**
     * 手机号验证码登录
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     * @param token      mobileToken
     * @return
     */
    public static HashMap getPhoneNumberLoginMap(String mobile, String verifyCode, String token) {
        // Each of mobile, verification code and token must pass StringUtils.isEmpty as non-empty;
        // if any fails, the method returns null instead of a map.
        if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(verifyCode) || StringUtils.isEmpty(token)) {
            return null;
        }
        HashMap params = new HashMap();
        params.put(Constant.METHOD, Constant.LOGIN);
        params.put(Constant.TYPE, "2");
        // As with the username in account login, the phone number is Base64-encoded. The
        // verification code and token are stored exactly as given.
        params.put(Constant.MOBILE, Base64.encode(mobile.getBytes()));
        params.put(Constant.VERIFYCODE, verifyCode);
        params.put(Constant.MOBILELOGINTOKEN, token);
        params.put(Constant.DEVICELD, DeviceUtiles.getIMEI(MyApplication.getInstance()));
        return addJavaPublicVersionInfo(params);
    }

    /***
     * 微信登录
     */
    public static String getWXLoginUrl(String mobile) {
        // The login code is not an argument: it is read from the static MyApplication.code. A
        // missing or empty code means no URL can be built, so null is returned.
        if (MyApplication.code == null || MyApplication.code.equals("")) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, Constant.WXLOGIN);
        parameter.addParam(Constant.WXCODE, MyApplication.code);
        parameter.addParam(Constant.DEVICELD, DeviceUtiles.getIMEI(MyApplication.getInstance()));
        // The mobile number is optional here. Unlike the login maps and the verify-code builders,
        // it is added raw, without Base64.
        if (!StringUtils.isEmpty(mobile)) {
            parameter.addParam(Constant.MOBILE, mobile);
        }
        // The shared code is cleared once it has been copied into the parameters, so each stored
        // code serves one URL only. A second call returns null until something stores a new code.
        MyApplication.code = null;
        addVersionInfo(parameter);
        // Rendered with getJavaUrl, as are most builders in this class. The rest use getUrl,
        // except getCancelUnpaidOrderUrl, which uses getPhpUrl.
        return parameter.getJavaUrl();
    }


    /***
     * 获取某个课程签到信息
     *
     * @param id
     * @return
     */
    public static String getSignCheckUrl(String id) {
        // Only null is rejected; an empty id still produces a URL.
        if (id == null) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, Constant.COURSECHECKINFO);
        // The course id is sent under the PASSPORT key, not under ID.
        parameter.addParam(Constant.PASSPORT, id);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }


    /***
     * 获取他人课程信息
     *
     * @param uid
     * @param page
     * @return
     */
    public static String getOatherCourseUrl(String uid, int page) {
        ParameterUtils parameter = new ParameterUtils();
        // The remote method name is a literal here rather than a Constant field.
        parameter.addParam(Constant.METHOD, "orderPurchaseList");
        parameter.addParam(Constant.UID, uid);
        // The stored passport is attached only for a logged-in user, so a guest request lacks the
        // field entirely instead of sending it empty.
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        parameter.addParam(Constant.PAGE, page + "");
        // SHOWJOB is sent as "1" here but as "true" in getSearchUrl.
        parameter.addParam(Constant.SHOWJOB, "1");
        addVersionInfo(parameter);
        return parameter.getUrl();
    }


    /*
     * 获取验证码是否正确
     */
    public static String getCheckVerifyCodeUrl(String phone, String code, String type, String from) {
        // A null phone or code gives null; type and from are not checked. The three-argument
        // overload further down passes null for from, which the check below turns into "no from
        // parameter".
        if (phone == null || code == null) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "checkVerifyCode");
        // The phone number goes out Base64-encoded under MOBILE, while the code itself is sent
        // raw.
        parameter.addParam(Constant.MOBILE, Base64.encode(phone.getBytes()));
        parameter.addParam(Constant.TYPE, type);
        parameter.addParam(Constant.CODE, code);
        // from is optional and is added only when non-empty.
        if (!StringUtils.isEmpty(from)) {
            parameter.addParam("from", from);
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 根据类型获取验证码
     */
    public static String getVerifyCodeUrl(String userName, String type) {
        // userName here is the phone number. It is Base64-encoded under MOBILE, and a null value
        // gives null.
        if (userName == null) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        // The remote method name suggests one request both checks the mobile and triggers the
        // code; type is passed through unchecked, even when null.
        parameter.addParam(Constant.METHOD, "checkMobileAndGetVerifyCode");
        parameter.addParam(Constant.MOBILE, Base64.encode(userName.getBytes()));
        parameter.addParam(Constant.TYPE, type);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 获取手机端时间戳
     */
    public static String getTimeStampUrl() {
        ParameterUtils parameter = new ParameterUtils();
        // Same shape as getTimeStampJavaUrl but with a different remote method name and rendered
        // with getUrl. The two are not interchangeable.
        parameter.addParam(Constant.METHOD, "getTimestamp");
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /*
     * 获取手机端时间戳
     */
    public static String getTimeStampJavaUrl() {
        ParameterUtils parameter = new ParameterUtils();
        // The Java-side timestamp variant, rendered with getJavaUrl; callers pass the returned
        // timestamp into builders such as boundMobile or rechargeOrder.
        parameter.addParam(Constant.METHOD, "getJavaTimestamp");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 获取随机昵称
     */
    public static String getRandomNameUrl() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD and the shared version fields are sent; no user identity is attached.
        parameter.addParam(Constant.METHOD, "getRandomName");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 获取随机头像
     */
    public static String getRandomImageUrl() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getRandomImage");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 保存随机头像
     */
    public static String saveRandomImageUrl(String passport, String imgUrl) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "saveRandomImage");
        // The passport is taken from the argument, not from stored preferences, and the image URL
        // goes under the ID key. Neither value is checked or re-encoded.
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam(Constant.ID, imgUrl);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 获取课程视频详细描述
     */
    public static String getCourseDescriptionUrl(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseDescription");
        // The id is added even when null or empty; there is no guard in this builder.
        parameter.addParam(Constant.ID, id);
        addVersionInfo(parameter);
        return parameter.getUrl();

    }

    /*
     * 获得课程视频下载网址
     */
    public static String getMp4CdnUrl(String file) {
        String mp4Url;
        // The timestamp is the current time in epoch milliseconds, read through
        // Calendar.getTime(); getPdfUrl asks for the same remote method using
        // System.currentTimeMillis().
        Calendar cal = Calendar.getInstance();
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseCdnUrl");
        parameter.addParam(Constant.FILE, file);
        // Sending the current time makes each generated URL differ from the previous one, even for
        // the same file.
        parameter.addParam(Constant.TIMESTAMP, cal.getTime().getTime() + "");
        addVersionInfo(parameter);
        mp4Url = parameter.getUrl();
        return mp4Url;
    }

    /*
     * 购买课程
     * 支持续费
     */
    public static String getRenewalOrBuyCourseUrl(int type, String id, String code) {
        ParameterUtils parameter = new ParameterUtils();
        // code is sent under IS_SCHOOL and type becomes its decimal string, for example 2 gives
        // "2".
        parameter.addParam(Constant.METHOD, "coursePurchase");
        parameter.addParam(Constant.IS_SCHOOL, code);
        // The stored passport is read without a login check, so a guest request carries an empty
        // passport rather than none.
        parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        parameter.addParam(Constant.ID, id);
        parameter.addParam(Constant.TYPE, type + "");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 获取视频的测试题目
     */
    public static String getExamUrl(String xmlUrl) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseTest");
        // The exam XML location is passed as a single raw value and is not re-encoded after
        // rendering.
        parameter.addParam(Constant.XMLURL, xmlUrl);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();

    }

    /*
     * 获得课程PDF地址
     */
    public static String getPdfUrl(String file) {

        // Uses the same remote method as getMp4CdnUrl but does not call addVersionInfo. Only
        // VERSION is set by hand, so OSTYPE, OSVERSION, the mechanism, muid and source are absent.
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseCdnUrl");
        parameter.addParam(Constant.FILE, file);
        parameter.addParam(Constant.TIMESTAMP, System.currentTimeMillis() + "");
        parameter.addParam(Constant.VERSION, "5.9.8");
        return parameter.getUrl();
    }

    /*
     * 充值下单
     */
    public static String rechargeOrder(String timestamp, String type, String couponId, String product_id, String pay_type, String orderId, String requestType, String fee) {
        ParameterUtils parameter = new ParameterUtils();
        // Built without addVersionInfo: OSTYPE is added by hand, and no version, mechanism, muid
        // or source fields go out.
        parameter.addParam(Constant.METHOD, "rechargeOrder");
        // The passport comes from stored preferences with "" as the default, so the order can be
        // built even before login.
        parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        parameter.addParam(Constant.TIMESTAMP, timestamp);
        parameter.addParam(Constant.OSTYPE, "android");
        // type, couponId, product_id and fee are each added only when non-empty, so any of them
        // may be missing from the URL.
        if (!StringUtils.isEmpty(type)) {
            parameter.addParam(Constant.TYPE, type);
        }
        if (!StringUtils.isEmpty(couponId)) {
            parameter.addParam(Constant.COUPONID, couponId);
        }
        if (!StringUtils.isEmpty(product_id)) {
            parameter.addParam(Constant.ID, product_id);
        }
        if (!StringUtils.isEmpty(fee)) {
            parameter.addParam(Constant.FEE, fee);
        }

        // pay_type is added unconditionally, even when null.
        parameter.addParam(Constant.PAYTYPE, pay_type);
        // requestType is normalised: only the exact string "1" passes through. Null, "" or any
        // other value such as "2" is sent as "0".
        if (requestType != null && "1".equals(requestType)) {
            parameter.addParam("requestType", requestType);
        } else {
            parameter.addParam("requestType", "0");
        }
        // orderId is optional; it is added only when non-empty.
        if (!StringUtils.isEmpty(orderId)) {
            parameter.addParam("orderId", orderId);
        }
        return parameter.getJavaUrl();
    }

    /*
     * 意见和反馈
     */
    public static String getFeedbackUrl(String description) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseGuestbook");
        // The raw message goes in first so that the rendered URL has a MESSAGE pair for
        // encodeToUtf8 to rewrite afterwards.
        parameter.addParam(Constant.MESSAGE, description);
        // Reading with a null default lets a missing passport be left out instead of sent empty.
        String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, null);
        if (passport != null) {
            parameter.addParam(Constant.PASSPORT, passport);
        }
        // A device description; for brand b, model m, release 11 and incremental 7 it reads "b m
        // Android11 7". It contains spaces, which is why it is re-encoded after rendering.
        String osInfo = Build.BRAND + " " + Build.MODEL + " Android" + Build.VERSION.RELEASE + " " + Build.VERSION.INCREMENTAL;
        parameter.addParam(Constant.OSINFO, osInfo);
        addVersionInfo(parameter);
        String url = parameter.getUrl();
        // Each encodeToUtf8 call rewrites the pair for one name in the rendered string. A message
        // "a b&c" ends up as "a+b%26c", and the description above as "b+m+Android11+7".
        url = encodeToUtf8(url, Constant.MESSAGE, description);
        url = encodeToUtf8(url, Constant.OSINFO, osInfo);
        return url;
    }

    /**
     * 保存用户反馈信息
     *
     * @param description  问题描述
     * @param feedbackType 反馈类型
     * @param mobileNo     手机号码
     * @param id           反馈id
     */
    public static String saveFeedbackInfoUrl(String description, String feedbackType, String mobileNo, String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "saveUserFeedbackInfo");
        // Description, feedback type and mobile number are literal keys, added even when null.
        parameter.addParam("userDescription", description);
        parameter.addParam("feedbackType", feedbackType);
        parameter.addParam("mobileNo", mobileNo);
        // id is optional; TextUtils.isEmpty treats null and "" alike, so a first submission leaves
        // it out.
        if (!TextUtils.isEmpty(id)) {
            parameter.addParam("id", id);
        }
        // Uses a null default so that a missing passport is omitted rather than sent empty.
        String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, null);
        if (passport != null) {
            parameter.addParam(Constant.PASSPORT, passport);
        }
        parameter.addParam("mobileType", Build.MODEL);
        // The model and OS version go out as separate raw fields. Only the description is
        // re-encoded after rendering.
        parameter.addParam("operateSystem", DeviceUtiles.getdeviceVersion());
        addVersionInfo(parameter);
        // Rendered with getJavaUrl before encoding; the description pair is then replaced by its
        // UTF-8 percent-encoded form.
        String url = parameter.getJavaUrl();
        url = encodeToUtf8(url, "userDescription", description);
        return url;
    }


    /**
     * Progress-report overload that takes the record id from dbCourse.getId() and renders with
     * getJavaUrl. The String-id overload below renders with getUrl; both finish with UrlEncode.
     */
    public static String getUpdateCourseProgressUrl(DBCourse dbCourse, String lessonStatus, String lessonLocation, String endTime, String courseId, String onlineTime, String pid) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseProgress");
        parameter.addParam(Constant.ID, dbCourse.getId());
        // The stored passport is read without a login check, so a guest report carries an empty
        // passport.
        parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        parameter.addParam(Constant.pid, pid);
        parameter.addParam(Constant.LESSONSTATUS, lessonStatus);
        parameter.addParam(Constant.LESSONLOCATION, lessonLocation);
        parameter.addParam(Constant.ONLINETIME, onlineTime);
        parameter.addParam(Constant.ENDTIME, endTime);
        parameter.addParam(Constant.COURSEID, courseId);
        addVersionInfo(parameter);
        String url = parameter.getJavaUrl();
        // In the rendered string, every ':' from the LESSONSTATUS name onward becomes %3A. A
        // lesson location "00:12:30" is sent as "00%3A12%3A30"; colons before that name are kept.
        url = UrlEncode(url);
        return url;
    }

    /***
     * 上传课程更新记录
     */
    public static String getUpdateCourseProgressUrl(String lessonStatus, String lessonLocation, String endTime, String courseId, String id, String onlineTime, String pid) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseProgress");
        // Same fields and order as the overload above, but the id is taken straight from the
        // argument instead of a DBCourse.
        parameter.addParam(Constant.ID, id);
        parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        parameter.addParam(Constant.pid, pid);
        parameter.addParam(Constant.LESSONSTATUS, lessonStatus);
        parameter.addParam(Constant.LESSONLOCATION, lessonLocation);
        parameter.addParam(Constant.ONLINETIME, onlineTime);
        parameter.addParam(Constant.ENDTIME, endTime);
        parameter.addParam(Constant.COURSEID, courseId);
        addVersionInfo(parameter);
        // Rendered with getUrl instead of getJavaUrl, so the two overloads build URLs for
        // different renderers.
        String url = parameter.getUrl();
        url = UrlEncode(url);
        return url;
    }

    /**
     * Percent-encodes one parameter value inside an already rendered URL. If the name does not
     * occur anywhere in the URL, the string is returned unchanged.
     */
    public static String encodeToUtf8(String url, String parameterName, String parameter) {
        if (url.indexOf(parameterName) == -1)
            return url;
        // The raw pair is kept before encoding so its length can mark where the old value ends.
        String rawParameter = parameterName + "=" + parameter;
        try {
            // URLEncoder uses form encoding: a space becomes "+", and reserved or non-ASCII
            // characters become %XX for each UTF-8 byte, for example "&" becomes "%26".
            parameter = parameterName + "=" + URLEncoder.encode(parameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the first occurrence of the name is used, so later copies of the same parameter
        // keep their raw value.
        int indexBegin = url.indexOf(parameterName);
        // If the raw pair sits at that position, the old value ends right after it. Otherwise the
        // renderer wrote the value in another form, and the end is taken as the next "&". Example:
        // "x?a=1&t=a b&v=2" with name "t" and value "a b" matches the raw pair, keeps "&v=2", and
        // gives "x?a=1&t=a+b&v=2".
        int indexEnd = url.startsWith(rawParameter, indexBegin)
                ? indexBegin + rawParameter.length() : url.indexOf("&", indexBegin);
        String urlBegin = url.substring(0, indexBegin);
        String urlEnd = url.substring(indexEnd);
        // The encoded pair replaces exactly the span found above, so text before and after it is
        // untouched.
        url = urlBegin + parameter + urlEnd;
        return url;
    }

    /**
     * Works on the rendered URL: it splits at the first occurrence of the LESSONSTATUS name and
     * encodes only the tail.
     */
    private static String UrlEncode(String url) {
        int index = url.indexOf(Constant.LESSONSTATUS);
        String urlBegin = url.substring(0, index);
        String urlEnd = url.substring(index);
        // Only ':' is replaced; other characters in the tail stay as the renderer wrote them. For
        // example, "12:30" becomes "12%3A30".
        urlEnd = urlEnd.replace(":", "%3A");
        return urlBegin + urlEnd;
    }

    /*
     * 用户注册
     */
    public static String getRegistUrl(String userName, String timeStamp,
                                      String code, String password, String invitation, String mobileToken) {
        // A null user name, timestamp, code or password gives null. invitation and mobileToken may
        // be null or empty.
        if (userName == null || timeStamp == null || code == null
                || password == null) {
            return null;
        }
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "mobileRegister");
        // MOBILE carries the Base64 form of the number, while the KEY digest below is computed
        // from the raw number.
        parameter.addParam(Constant.MOBILE, Base64.encode(userName.getBytes()));
        parameter.addParam(Constant.TIMESTAMP, timeStamp);
        parameter.addParam(Constant.CODE, code);
        // mobileToken is sent under the TYPE key. The five-argument overload passes "", so its
        // requests carry an empty TYPE.
        parameter.addParam(Constant.TYPE, mobileToken);
        parameter.addParam(Constant.DEVICELD,
                DeviceUtiles.getIMEI(MyApplication.getInstance()));
        // isGeneraResest acts as a one-shot flag: when set, the stored INVITE_UID is attached and
        // the flag is cleared, so only the next URL built here carries that inviter.
        if (MyApplication.isGeneraResest) {
            parameter.addParam(Constant.INVITEUID, MyApplication.INVITE_UID);
            MyApplication.isGeneraResest = false;
        }
        // The typed invitation code is separate from INVITE_UID and is added only when non-empty,
        // so both can appear in one request.
        if (invitation != null && !invitation.equals("")) {
            parameter.addParam(Constant.INVITATION, invitation);
        }
        try {
            password = Md5Utils.md5Encode(password);
            parameter.addParam(Constant.PASSWORD, password);
            // KEY is the MD5 of Constant.BDQN followed by the raw user name. getRegistInfoUrl,
            // getChangePwdUrl and boundMobile use the same recipe.
            String key = Md5Utils.md5Encode(Constant.BDQN + userName);
            parameter.addParam(Constant.KEY, key);
            // The version fields are added only after hashing succeeds, inside the same try block.
            addVersionInfo(parameter);
            url = parameter.getUrl();
            return url;
        } catch (Exception e) {
            // A hashing failure makes the whole method return null rather than a URL without
            // password or key.
            e.printStackTrace();
            return null;
        }
    }

    // ---- 账号: 旧版注册、邮箱绑定、修改密码 ----

    /*
     * 用户注册 (无 mobileToken 的旧版注册页)
     */
    public static String getRegistUrl(String userName, String timeStamp,
                                      String code, String password, String invitation) {
        // Delegates with an empty mobileToken, so TYPE goes out as "".
        return getRegistUrl(userName, timeStamp, code, password, invitation, "");
    }

    /*
     * 用户注册并完善资料: 学生 (identity "1")
     */
    public static String getRegistUrl2(String userName, String timeStamp, String code, String password, String invitation,
                                       String sex, String age, String city, String school, String professional, String identity) {
        // Student profile: school and professional go into the extra map so that getRegistInfoUrl
        // can add them and later re-encode them by name.
        HashMap<String, String> info = new HashMap<>();
        info.put("school", school);
        info.put("professional", professional);
        return getRegistInfoUrl(userName, timeStamp, code, password, invitation, sex, age, city, identity, info);
    }

    /*
     * 用户注册并完善资料: 在职 (identity "2")
     */
    public static String getRegistUrl3(String userName, String timeStamp, String code, String password, String invitation,
                                       String sex, String age, String city, String work, String identity) {
        // Working profile: only work goes into the extra map. identity is whatever the caller
        // passes; it is not forced to "2".
        HashMap<String, String> info = new HashMap<>();
        info.put("work", work);
        return getRegistInfoUrl(userName, timeStamp, code, password, invitation, sex, age, city, identity, info);
    }

    /**
     * Shared registration builder for the profile variants. Unlike getRegistUrl, it sends no TYPE
     * and does not read the INVITE_UID flag.
     */
    private static String getRegistInfoUrl(String userName, String timeStamp, String code, String password, String invitation,
                                           String sex, String age, String city, String identity, Map<String, String> info) {
        // The same four required arguments as getRegistUrl; any null gives null before any
        // parameter is built.
        if (userName == null || timeStamp == null || code == null || password == null) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "mobileRegister");
        parameter.addParam(Constant.MOBILE, Base64.encode(userName.getBytes()));
        parameter.addParam(Constant.TIMESTAMP, timeStamp);
        parameter.addParam(Constant.CODE, code);
        parameter.addParam(Constant.DEVICELD, DeviceUtiles.getIMEI(MyApplication.getInstance()));
        // The invitation code is added only when non-empty by StringUtils.isEmpty.
        if (!StringUtils.isEmpty(invitation)) {
            parameter.addParam(Constant.INVITATION, invitation);
        }
        // sex, age and identity are added raw and are not re-encoded later; city and the extra
        // fields are.
        parameter.addParam(Constant.SEX, sex);
        parameter.addParam("age", age);
        parameter.addParam(Constant.CITY, city);
        parameter.addParam("identity", identity);
        // Each extra entry becomes a parameter under its own key. HashMap order is unspecified,
        // which is harmless because each value is re-encoded by name later.
        for (Map.Entry<String, String> entry : info.entrySet()) {
            parameter.addParam(entry.getKey(), entry.getValue());
        }
        try {
            // Password and KEY are both MD5 digests; KEY hashes BDQN plus the raw user name, as in
            // getRegistUrl.
            parameter.addParam(Constant.PASSWORD, Md5Utils.md5Encode(password));
            parameter.addParam(Constant.KEY, Md5Utils.md5Encode(Constant.BDQN + userName));
        } catch (Exception e) {
            e.printStackTrace();
            // A hashing failure returns null before the version fields are added or anything is
            // rendered.
            return null;
        }
        addVersionInfo(parameter);
        // Rendering must happen before the free-text values can be encoded in place.
        String url = parameter.getUrl();
        // city and each extra value are re-encoded one by one after rendering, so Chinese or
        // spaced text reaches the server percent-encoded.
        url = encodeToUtf8(url, Constant.CITY, city);
        for (Map.Entry<String, String> entry : info.entrySet()) {
            url = encodeToUtf8(url, entry.getKey(), entry.getValue());
        }
        return url;
    }

    /*
     * 获取验证码是否正确 (不区分来源)
     */
    public static String getCheckVerifyCodeUrl(String phone, String code, String type) {
        // Passes null for from, so the full method omits that parameter.
        return getCheckVerifyCodeUrl(phone, code, type, null);
    }

    /*
     * 向邮箱发送验证码
     */
    public static String getEmailVerifyCodeUrl(String passport, String email) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getEmailVerifyCode");
        // The passport comes from the argument rather than stored preferences; the email address
        // is added raw.
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam(Constant.EMAIL, email);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /*
     * 校验邮箱验证码
     */
    public static String getCheckEmailVerifyCodeUrl(String passport, String code) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "checkEmailVerifyCode");
        // Pairs with getEmailVerifyCodeUrl: the same passport plus the code the user received.
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam(Constant.CODE, code);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /*
     * 绑定邮箱
     */
    public static String boundEmail(String passport, String email, String type, String timestamp) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "boundEmail");
        // passport, email, type and timestamp are all taken from the caller and added without
        // checks.
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam(Constant.EMAIL, email);
        parameter.addParam(Constant.TYPE, type);
        parameter.addParam(Constant.TIMESTAMP, timestamp);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /*
     * 用旧密码修改密码
     */
    public static String getChangePasswordUrl(String passport, String oldPassword, String newPassword, String timestamp) {
        // Both old and new passwords go out as MD5 digests. If hashing fails, the method returns
        // null instead of a partial URL.
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "changePassword");
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam(Constant.TIMESTAMP, timestamp);
        try {
            parameter.addParam("oldPassword", Md5Utils.md5Encode(oldPassword));
            parameter.addParam("newPassword", Md5Utils.md5Encode(newPassword));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /*
     * 短信验证后重设密码
     */
    public static String getChangePwdUrl(String mobile, String password, String timestamp) {
        // All three arguments are required; any null gives null.
        if (mobile == null || password == null || timestamp == null) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "resetPassword");
        // MOBILE carries the Base64 form of the number, while KEY below hashes BDQN with the raw
        // number, as in registration.
        parameter.addParam(Constant.MOBILE, Base64.encode(mobile.getBytes()));
        parameter.addParam(Constant.TIMESTAMP, timestamp);
        try {
            parameter.addParam(Constant.PASSWORD, Md5Utils.md5Encode(password));
            parameter.addParam(Constant.KEY, Md5Utils.md5Encode(Constant.BDQN + mobile));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The version fields come last, after the hashed values, and then the URL is rendered with
        // getUrl.
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    // ---- 账号 结束 ----

    /*
     * 旧版课程页：我的课程、相关课程、课程评价列表（分页），岗位课的课程树和节点描述
     */
    public static String getMyCourseUrl(String passport, int page) {
        // These list builders go through getNormalMethodUrlWithParams, so they are rendered with
        // getUrl and get the shared version fields from addParamsToMap.
        return getNormalMethodUrlWithParams("myCourseList", getPageParams(Constant.PASSPORT, passport, page));
    }

    public static String getRelationCourseList(String courseId, int page) {
        return getNormalMethodUrlWithParams("relationCourseList", getPageParams(Constant.ID, courseId, page));
    }

    public static String getCommentUrl(String courseId, int page) {
        return getNormalMethodUrlWithParams("courseCommentList", getPageParams(Constant.ID, courseId, page));
    }

    /**
     * Returns a two-entry map: one key/value plus PAGE as a decimal string. For example, (ID,
     * "42", 3) gives {ID:"42", PAGE:"3"}.
     */
    private static Map<String, String> getPageParams(String key, String value, int page) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put(Constant.PAGE, page + "");
        return params;
    }

    public static String getJobCourseList(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put(Constant.ID, courseId);
        // Uses the context-free SharedPrefsUtils.getValue overload; the passport is added only for
        // a logged-in user.
        if (Constant.isLogin()) {
            params.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        return getNormalMethodUrlWithParams("jobCourseList", params);
    }

    public static String getJobCourseDescription(String id) {
        // singletonMap is immutable, which is fine here because addParamsToMap only reads the map.
        return getNormalMethodUrlWithParams("jobCourseDescription", Collections.singletonMap(Constant.ID, id));
    }

    /*
     * 旧版试题：只含method和版本信息的网址、试题列表（空的条件不传）、POST参数
     */
    public static String getNormalMethodUrlWithNoParams(String method) {
        // Passing null makes addParamsToMap add no entries, leaving only METHOD and the shared
        // version fields.
        return getNormalMethodUrlWithParams(method, null);
    }

    public static String getQuestionListUrl(String tag, String company, String type, String diff, int page, int pageSize, String order) {
        // getPageParams is reused with PAGESIZE as its key, so the map starts with page size and
        // page.
        Map<String, String> params = getPageParams(Constant.PAGESIZE, pageSize + "", page);
        // Each row is a name and a value. Only non-empty values are added: tag "java" with empty
        // company and null type adds just tag.
        String[][] filters = {{"tag", tag}, {"company", company}, {Constant.TYPE, type}, {"diff", diff}, {Constant.ORDER, order}};
        for (String[] filter : filters) {
            if (!TextUtils.isEmpty(filter[1])) {
                params.put(filter[0], filter[1]);
            }
        }
        return getNormalMethodUrlWithParams("questionList", params);
    }

    /**
     * Copies every entry of a plain map into a body parameter of the xUtils RequestParams. The
     * values stay as they are; no version fields are added here.
     */
    public static RequestParams getRequestParamsByInputParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        return requestParams;
    }

    /*
     * 签名网址的参数(含auth)，用POST表单发送，密码等不进网址
     */
    public static HashMap<String, String> getFormParams(String url) {
        // Parses the query after the first '?'. With no '?', indexOf gives -1, and +1 makes 0, so
        // the whole string is parsed.
        HashMap<String, String> params = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            // Each pair is split at its first '=', so values that contain '=' survive. Values are
            // decoded with Uri.decode: "x?a=1&b=c%20d" gives {a:"1", b:"c d"}, and a repeated key
            // keeps its last value.
            int index = pair.indexOf('=');
            params.put(pair.substring(0, index), Uri.decode(pair.substring(index + 1)));
        }
        return params;
    }

    /*
     * 获取分类下所有课程
     */
    public static String getCourseListUrl(String categoryId, int page,
                                          String order, int pageSize, String courseType, String courseMode) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseList");
        // The category is optional; null or "" leaves the URL uncategorised.
        if (categoryId != null && !categoryId.equals("")) {
            parameter.addParam(Constant.CATALOGID, categoryId);
        }
        parameter.addParam(Constant.PAGESIZE, pageSize + "");
        parameter.addParam(Constant.PAGE, page + "");
        // order "0" maps to "time" and "1" to "hot". Any other non-empty value adds no ORDER at
        // all.
        if (order != null && !order.equals("")) {
            if (order.equals("0")) {
                parameter.addParam(Constant.ORDER, "time");
            } else if (order.equals("1")) {
                parameter.addParam(Constant.ORDER, "hot");
            }
        }

        if (courseType != null && !courseType.equals("")) {
            parameter.addParam(Constant.TYPE, courseType);
        }

        // courseMode is sent under the LEVEL key, and only when non-empty.
        if (courseMode != null && !courseMode.equals("")) {
            parameter.addParam(Constant.LEVEL, courseMode);
        }

        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        url = parameter.getUrl();
        return url;
    }

    /**
     * 使用pid获取课程信息
     */
    public static String getCourseListUrlNew(StringBuffer ids) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getProductInfo");
        // ids is sent as the buffer's current text; any separators between product ids must
        // already be in it.
        parameter.addParam(Constant.PRODUCT_IDS, ids.toString());
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /*
     * 搜索课程
     */
    public static String getSearchUrl(String keyword, int page, String isOpen) {
        // A null keyword or a page of zero or less gives null, so paging here starts at 1.
        if (keyword == null || page <= 0) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "search");
        parameter.addParam(Constant.KEYWORD, keyword);
        parameter.addParam(Constant.PAGE, page + "");
        // SHOWJOB is "true" in this request, unlike the "1" used by getOatherCourseUrl.
        parameter.addParam(Constant.SHOWJOB, "true");
        // The isOpen flag is sent under TYPE, even when null.
        parameter.addParam(Constant.TYPE, isOpen);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        String url = parameter.getUrl();
        // The keyword is re-encoded after rendering, so non-ASCII search text goes out
        // percent-encoded.
        url = encodeToUtf8(url, Constant.KEYWORD, keyword);
        return url;
    }

    /**
     * 获取课程大纲
     */
    public static String getCourseCatalog(String id) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseCatalog");
        parameter.addParam(Constant.ID, id);
        // equipNo carries the IMEI, in addition to the hashed muid that addVersionInfo adds.
        parameter.addParam("equipNo", DeviceUtiles.getIMEI(MyApplication.getInstance()));
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        url = parameter.getJavaUrl();
        return url;
    }


    public static String getCourseCatalogCoreContent(String id) {
        String url;
        // Unlike getCourseCatalog, any exception while building yields "" rather than propagating
        // to the caller.
        try {
            ParameterUtils parameter = new ParameterUtils();
            parameter.addParam(Constant.METHOD, "courseCatalogCoreContent");
            parameter.addParam(Constant.ID, id);
            parameter.addParam("equipNo", DeviceUtiles.getIMEI(MyApplication.getInstance()));
            if (Constant.isLogin()) {
                parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
            }
            addVersionInfo(parameter);
            url = parameter.getJavaUrl();
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    public static String getQQPartRegistUrl(LoginCompl.QQInfo info, String mobile) {
        String url;
        // The third-party account passport and nickname are required; a missing one gives null.
        // The other profile fields are optional and added only when non-null.
        if (info.passport == null || info.nickname == null) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "passportRegister");
        parameter.addParam(Constant.DEVICELD, DeviceUtiles.getIMEI(MyApplication.getInstance()));
        try {
            parameter.addParam(Constant.PASSPORT, info.passport);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        parameter.addParam(Constant.NICKNAME, info.nickname);
        // Each optional field is checked for null only, so an empty string is still sent as an
        // empty parameter.
        if (info.sex != null) {
            parameter.addParam(Constant.SEX, info.sex);
        }
        if (info.country != null) {
            parameter.addParam(Constant.COUNTRY, info.country);
        }
        if (info.province != null) {
            parameter.addParam(Constant.PROVINCE, info.province);
        }
        if (info.city != null) {
            parameter.addParam(Constant.CITY, info.city);
        }
        if (info.headimg != null) {
            parameter.addParam(Constant.HEADIMG, info.headimg);
        }
        // The mobile number is optional and added raw, without Base64.
        if (!StringUtils.isEmpty(mobile)) {
            parameter.addParam(Constant.MOBILE, mobile);
        }
        addVersionInfo(parameter);

        // After rendering, nickname, country, province, city and head image URL are re-encoded in
        // turn; encodeToUtf8 returns the URL unchanged for any name that does not occur in it.
        url = parameter.getJavaUrl();
        url = encodeToUtf8(url, Constant.NICKNAME, info.nickname);
        url = encodeToUtf8(url, Constant.COUNTRY, info.country);
        url = encodeToUtf8(url, Constant.PROVINCE, info.province);
        url = encodeToUtf8(url, Constant.CITY, info.city);
        url = encodeToUtf8(url, Constant.HEADIMG, info.headimg);
        return url;
    }

    public static String getWeiboPartRegistUrl(String token, String mobile) {
        // The token is required and the mobile is optional; as in the QQ-style builder above, the
        // mobile is added raw.
        if (token == null) {
            return null;
        }
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "weiboRegister");
        parameter.addParam(Constant.TOKEN, token);
        parameter.addParam(Constant.DEVICELD,
                DeviceUtiles.getIMEI(MyApplication.getInstance()));
        if (!StringUtils.isEmpty(mobile)) {
            parameter.addParam(Constant.MOBILE, mobile);
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 获取用户信息
     *
     * @param passport
     * @return
     */
    public static String getUserInfo(String passport) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getUserInfo");
        parameter.addParam(Constant.PASSPORT, passport);
        // equipNo carries the device IMEI alongside the passport argument.
        parameter.addParam("equipNo", DeviceUtiles.getIMEI(MyApplication.getInstance()));
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 获取用户新的反馈
     *
     * @param passport
     * @return
     */
    public static String getUserReadFeedback(String passport) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "isUserReadFeedback");
        // The passport comes from the caller; nothing else beyond the shared fields is sent.
        parameter.addParam(Constant.PASSPORT, passport);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 扫描二维码登录
     *
     * @param passport
     * @return
     */
    public static String getscanCodeLogin(String passport, String guid, String status) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "scanCodeLogin");
        parameter.addParam(Constant.PASSPORT, passport);
        // guid and status come from the caller unchanged; the builder does not interpret them.
        parameter.addParam("guid", guid);
        parameter.addParam("status", status);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 文章点赞
     *
     * @param passport
     * @return
     */
    public static String getIsLikeArticle(String passport, String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "isLikeArticle");
        parameter.addParam(Constant.PASSPORT, passport);
        // The article id uses the literal key "id" rather than Constant.ID.
        parameter.addParam("id", id);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static String getUserInfo() {
        // Reads the stored passport, "" when none is stored, and delegates, so a guest still gets
        // a URL with an empty passport.
        String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        return getUserInfo(passport);
    }

    /**
     * 保存用户信息
     *
     * @param passport
     * @param action
     * @param value
     * @param timeStamp
     * @return
     */
    public static String saveUserInfo(String passport, String action, String value, String timeStamp) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "saveUserInfo");
        parameter.addParam(Constant.PASSPORT, passport);
        // action and value together describe one profile edit; value is free text.
        parameter.addParam(Constant.ACTION, action);
        parameter.addParam(Constant.VALUE, value);
        parameter.addParam(Constant.TIMESTAMP, timeStamp);
        addVersionInfo(parameter);
        url = parameter.getJavaUrl();
        // Only value is re-encoded after rendering; passport, action and timestamp stay as
        // rendered.
        url = encodeToUtf8(url, Constant.VALUE, value);
        return url;
    }

    /**
     * 完善用户信息
     *
     * @param passport
     * @param birthday
     * @param education
     * @param workingState
     * @param timeStamp
     * @param qq
     * @return
     */
    public static String savePerfectUserInfo(String passport, String birthday, String education, String workingState, String timeStamp, String qq) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        // Reuses the saveUserInfo method name, but with separate profile fields instead of an
        // action/value pair.
        parameter.addParam(Constant.METHOD, "saveUserInfo");
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam("birthday", birthday);
        parameter.addParam("education", education);
        parameter.addParam("workStatus", workingState);
        parameter.addParam(Constant.TIMESTAMP, timeStamp);
        parameter.addParam("qq", qq);
        addVersionInfo(parameter);
        url = parameter.getJavaUrl();
        // Each of the four profile fields is re-encoded in turn after rendering; passport and
        // timestamp are left as rendered.
        url = encodeToUtf8(url, "birthday", birthday);
        url = encodeToUtf8(url, "education", education);
        url = encodeToUtf8(url, "workStatus", workingState);
        url = encodeToUtf8(url, "qq", qq);
        return url;
    }

    public static String setInvitationCode(String passport, String invitation, String timeStamp) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "setInvitationCode");
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam(Constant.TIMESTAMP, timeStamp);
        // The invitation code is added without an emptiness check and is not re-encoded.
        parameter.addParam(Constant.INVITATION, invitation);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String boundMobile(String passport, String userName, String type, String timestamp, String from) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "boundMobile");
        // The passport is optional here. The mobile is Base64-encoded and from is added only when
        // non-empty.
        if (!StringUtils.isEmpty(passport)) {
            parameter.addParam(Constant.PASSPORT, passport);
        }
        parameter.addParam(Constant.MOBILE, Base64.encode(userName.getBytes()));
        parameter.addParam(Constant.TYPE, type);
        parameter.addParam(Constant.TIMESTAMP, timestamp);
        if (!StringUtils.isEmpty(from)) {
            parameter.addParam("from", from);
        }
        try {
            // KEY is the same BDQN-plus-raw-number digest used in registration.
            String key = Md5Utils.md5Encode(Constant.BDQN + userName);
            parameter.addParam(Constant.KEY, key);
        } catch (Exception e) {
            // A hashing failure is only logged, and the URL is still built without KEY.
            // getRegistUrl returns null in that case instead.
            e.printStackTrace();
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getUploadFileUrl(String passport) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "uploadFile");
        // Rendered with getUrl; the file itself is not part of this URL.
        parameter.addParam(Constant.PASSPORT, passport);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /*
     * 分享获取奖励
     */
    public static String shareReward() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "shareReward");
        // The stored passport is attached only when logged in, through the context-free preference
        // reader.
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String loadMessage(String passport, String page) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "messageList");
        parameter.addParam(Constant.PASSPORT, passport);
        // Messages use a fixed page size of 15; loadFeedbackList also uses 15 and loadArticleList
        // uses 10. page is a String here and is added unchecked.
        parameter.addParam(Constant.PAGESIZE, "15");
        parameter.addParam(Constant.PAGE, page);
        addVersionInfo(parameter);
        url = parameter.getUrl();
        return url;
    }

    public static String loadFeedbackList(String passport, String page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "queryFeedbackList");
        parameter.addParam(Constant.PASSPORT, passport);
        parameter.addParam(Constant.PAGESIZE, "15");
        // Same paging as loadMessage, but rendered with getJavaUrl.
        parameter.addParam(Constant.PAGE, page);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 文章列表
     *
     * @param page
     * @return
     */
    public static String loadArticleList(String page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "queryArticleList");
        // Articles are requested ten per page; no identity is attached.
        parameter.addParam(Constant.PAGESIZE, "10");
        parameter.addParam(Constant.PAGE, page);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getArticleDetail(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "queryArticleDetail");
        parameter.addParam("id", id);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String deleteMessage(String passport, String ids) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "deleteMessages");
        parameter.addParam(Constant.PASSPORT, passport);
        // ids is added only when non-null and non-empty, so an empty selection sends only the
        // passport.
        if (ids != null && !"".equals(ids)) {
            parameter.addParam(Constant.IDS, ids);
        }
        addVersionInfo(parameter);
        url = parameter.getUrl();
        return url;
    }

    public static String updateMessageStatus(String passport, String ids) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "updateStatus");
        parameter.addParam(Constant.PASSPORT, passport);
        // Same optional-ids rule as deleteMessage, under a different remote method.
        if (ids != null && !"".equals(ids)) {
            parameter.addParam(Constant.IDS, ids);
        }
        addVersionInfo(parameter);
        url = parameter.getUrl();
        return url;
    }

    public static String getMessageDetail(String passport, String messageId,
                                          String type) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "messageDetail");
        parameter.addParam(Constant.PASSPORT, passport);
        // messageId and type are both passed through unchanged.
        parameter.addParam(Constant.MESSAGEID, messageId);
        parameter.addParam(Constant.TYPE, type);
        addVersionInfo(parameter);
        url = parameter.getUrl();
        return url;
    }

    /*
     * 通知中心注册
     */
    public static String updateRegistrationId(String passport, String regId) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "updateRegistration");
        parameter.addParam(Constant.PASSPORT, passport);
        // The push registration id is tied to the passport given by the caller.
        parameter.addParam(Constant.REGISTRATIONID, regId);
        addVersionInfo(parameter);
        url = parameter.getUrl();
        return url;
    }

    /*
     * 获取未读消息数量
     */
    public static String getMessageUnread(String passport) {
        String url;
        ParameterUtils parameter = new ParameterUtils();
        // Only the passport and the shared fields are sent.
        parameter.addParam(Constant.METHOD, "messageUnread");
        parameter.addParam(Constant.PASSPORT, passport);
        addVersionInfo(parameter);
        url = parameter.getUrl();
        return url;
    }

    /*
     * 课程系列详情
     */
    public static HashMap<String, String> getSeriesCourseDescriptionMap(String id) {
        // Map-based variant: the METHOD key sits in the map with the other fields, and the caller
        // sends the map instead of a rendered URL.
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "seriesCourseDescription");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        objectHashMap.put(Constant.ID, id);
        // The returned map is the same object, extended with OS type and version.
        return addJavaPublicVersionInfo(objectHashMap);
    }

    /*
     * 获取系列课程下所有课程
     */
    public static HashMap getJobCourseProductListMap(String id) {
        // Raw HashMap with the same layout as the series description map, but with a different
        // remote method.
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "jobCourseProductList");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        objectHashMap.put(Constant.ID, id);
        return addJavaPublicVersionInfo(objectHashMap);
    }

    /*
     * 获取系列课程学习信息
     */
    public static HashMap jobCourseStudyInfoMap(String id) {
        // The id is put last in the map; key order in a HashMap has no effect on the result.
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "jobCourseStudyInfo");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        objectHashMap.put(Constant.ID, id);
        return addJavaPublicVersionInfo(objectHashMap);
    }

    /*
     * 获取技能课程信息
     */
    public static HashMap skillCourseInfoMap(String id) {
        // The passport is added only for a logged-in user; id is added even when null.
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "skillCourseInfo");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        objectHashMap.put(Constant.ID, id);
        return addJavaPublicVersionInfo(objectHashMap);
    }

    /*
     * 获取技能课程进度
     */
    public static HashMap skillCourseScheduleMap(String id) {
        // The same layout as skillCourseInfoMap, with a different remote method name.
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "skillCourseSchedule");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        objectHashMap.put(Constant.ID, id);
        return addJavaPublicVersionInfo(objectHashMap);
    }

    /***
     * 获取一般网址，包含method、参数和版本信息
     *
     * @param method
     * @param params
     * @return
     */
    public static String getNormalMethodUrlWithParams(String method, Map<String, String> params) {
        // Generic builder for the paged-list helpers above. METHOD goes first, then the caller's
        // entries and the shared version fields through addParamsToMap, and the result is rendered
        // with getUrl.
        ParameterUtils mParameter = new ParameterUtils();
        mParameter.addParam(Constant.METHOD, method);
        addParamsToMap(params, mParameter);
        return mParameter.getUrl();
    }

    /***
     * 把params放入到parameterUtils中
     * @param params
     * @param mParameter
     */
    private static void addParamsToMap(Map<String, String> params, ParameterUtils mParameter) {
        // A null or empty map adds no entries, but the version fields below are added either way.
        if (params != null && params.size() > 0) {
            // Keys are visited in the map's own iteration order, which for a HashMap is
            // unspecified.
            for (String key : params.keySet()) {
                mParameter.addParam(key, params.get(key));
            }
        }
        addVersionInfo(mParameter);
    }

    /***
     * 获取加密的网址
     *
     * @param params
     * @return
     */
    public static String getAuthParamWithParams(Map<String, String> params) {
        // Fills a fresh builder from params plus the shared version fields before computing the
        // auth value.
        ParameterUtils mParameter = new ParameterUtils();
        addParamsToMap(params, mParameter);
        // 版本信息写回调用方传入的params
        params.put(Constant.OSTYPE, "android");
        // The caller's map is modified: after this call it holds the same version, mechanism, muid
        // and source fields that addVersionInfo put into the builder.
        params.put(Constant.VERSION, "5.9.8");
        params.put(Constant.OSVERSION, "5.9.8");
        params.put(Constant.MECHANISM, "kgc");
        params.put("muid", DeviceUtiles.getMd5Imei(MyApplication.getInstance()));
        // Applies the same channel-to-SOURCE rules as addVersionInfo; see there.
        String channelValue = MyApplication.getChannelValue();
        if ("xiaomi".equals(channelValue)) {
            params.put(Constant.SOURCE, "2");
        }
        if ("kgc".equals(channelValue) || "ditui".equals(channelValue)) {
            params.put(Constant.SOURCE, "0");
        }
        if ("FEEDS".equals(channelValue) || "LED_DAPING".equals(channelValue) || "YUAN_SHENG".equals(channelValue)) {
            params.put(Constant.SOURCE, "1");
        }
        // The returned value comes from the builder through getAuthParam. The map writes above do
        // not feed into it.
        return mParameter.getAuthParam();
    }

    /***
     * 添加ostype，osversion，version及渠道等公共参数
     *
     * @param parameter
     * @return
     */
    public static ParameterUtils addVersionInfo(ParameterUtils parameter) {
        // Every builder that calls this gets OS type, the fixed client version twice (as OSVERSION
        // and VERSION), a fixed mechanism value, and muid, the MD5 of the IMEI.
        parameter.addParam(Constant.OSTYPE, "android");
        parameter.addParam(Constant.OSVERSION, "5.9.8");
        parameter.addParam(Constant.VERSION, "5.9.8");
        parameter.addParam(Constant.MECHANISM, "kgc");
        parameter.addParam("muid", DeviceUtiles.getMd5Imei(MyApplication.getInstance()));
        // The channel sets SOURCE: one literal gives "2", two give "0" and three give "1". The
        // literals are distinct, so at most one SOURCE is added; any other channel, including
        // null, adds none.
        String channelValue = MyApplication.getChannelValue();
        if ("xiaomi".equals(channelValue)) {
            parameter.addParam(Constant.SOURCE, "2");
        }
        if ("kgc".equals(channelValue) || "ditui".equals(channelValue)) {
            parameter.addParam(Constant.SOURCE, "0");
        }
        if ("FEEDS".equals(channelValue) || "LED_DAPING".equals(channelValue) || "YUAN_SHENG".equals(channelValue)) {
            parameter.addParam(Constant.SOURCE, "1");
        }
        // Returns the same builder; callers here ignore the return value.
        return parameter;
    }

    public static String getInfo(int i, int pid) {

        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getAddressList");
        // i is sent as the TYPE value, for example 1 gives "1".
        parameter.addParam(Constant.TYPE, i + "");
        // A pid of -1 leaves the pid parameter out.
        if (-1 != pid) {
            parameter.addParam(Constant.pid, "" + pid);
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String getSpersionCentelData(String uid) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "member");
        // uid names the member being viewed; the viewer's passport is added separately, when
        // logged in.
        parameter.addParam(Constant.UID, uid);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }


    public static String getUsertOrations() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD, the optional passport and the shared fields are sent.
        parameter.addParam(Constant.METHOD, "indexOneCategory");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getPopNoticeInfo(int categoryId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "popNoticeInfo");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        // A categoryId of -1 leaves CATEGORYID out.
        if (categoryId != -1) {
            parameter.addParam(Constant.CATEGORYID, categoryId + "");
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getPopNoticeClick(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "popNoticeSave");
        // The notice id is the only request-specific field; no identity is attached.
        parameter.addParam(Constant.ID, id);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getIndexAdvertisementInfos(String userId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "indexAdvertisementInfo");
        // The argument named userId is sent under "oneCategoryId".
        parameter.addParam("oneCategoryId", userId);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getIndexContentList(String userId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "indexContentList");
        // As in getIndexAdvertisementInfos, the argument goes out under "oneCategoryId".
        parameter.addParam("oneCategoryId", userId);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();

    }

    public static String postUsertOration2(String oneCategoryId, String isLocal) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "saveUserSelectCategory");
        parameter.addParam("oneCategoryId", oneCategoryId);
        // isLocal is passed through under ISLOCAL without checks.
        parameter.addParam(Constant.ISLOCAL, isLocal);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();

    }


    public static String getHotData() {
        ParameterUtils parameter = new ParameterUtils();
        // No user identity; only METHOD and the shared fields.
        parameter.addParam(Constant.METHOD, "getSearchHotKeyword");
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String getClassData(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "urlToInfo");
        // The id argument is sent under URL2.
        parameter.addParam(Constant.URL2, id);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String PaymoneyData(String amount, String timestamp) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "moneyToKcoin");
        parameter.addParam(Constant.TIMESTAMP, timestamp);
        // amount and timestamp are added as given; the passport is only attached when logged in.
        parameter.addParam(Constant.AMOUNT, amount);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }


    public static String getFirstScreenData() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "screenAd");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }


    public static String getParseUrl(String url) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "parseUrl");
        try {
            // The URL is trimmed and percent-encoded before it is added, so it travels as a single
            // value. UTF-8 is a charset every Java platform must support, so the catch branch is
            // not expected to run; if it did, URL2 would be missing.
            parameter.addParam(Constant.URL2, URLEncoder.encode(url.trim(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            JLog.e(e.getMessage());
            e.printStackTrace();
        }

        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getMoneyDetailData(int page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "moneyList");
        // page goes out as its decimal string; getKbDetailData sends the same fields but renders
        // with getJavaUrl.
        parameter.addParam(Constant.PAGE, page + "");
        if (Constant.isLogin()) {
            String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
            parameter.addParam(Constant.PASSPORT, passport);
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String getKbDetailData(int page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "kcoinList");
        parameter.addParam(Constant.PAGE, page + "");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getCourseRecycleData(String ids, String from) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseRecycle");
        // ids and from go under IDS and TYPE unchanged.
        parameter.addParam(Constant.IDS, ids);
        parameter.addParam(Constant.TYPE, from);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String getStudyInfo() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getStudyInfo");
        // equipNo carries the IMEI, as in the course catalog builders.
        parameter.addParam("equipNo", DeviceUtiles.getIMEI(MyApplication.getInstance()));
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 累计学习数据折线图
     *
     * @return
     */
    public static String getLearnLineData() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD, the optional passport and the shared fields are sent.
        parameter.addParam(Constant.METHOD, "getSevenStudyTime");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getLiveCourseInfo(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getLiveInfo");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        // Rendered with getUrl; getNewLiveCourseInfo below builds identical fields but uses
        // getJavaUrl.
        parameter.addParam(Constant.ID, id);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String getNewLiveCourseInfo(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getLiveInfo");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        parameter.addParam(Constant.ID, id);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getLivePlayInfo(String id) {
        ParameterUtils parameter = new ParameterUtils();
        // Same layout as the live info builders, under a different remote method.
        parameter.addParam(Constant.METHOD, "getLiveAddressInfo");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        parameter.addParam(Constant.ID, id);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String getUpdateLivePersonUrl(String id) {
        ParameterUtils parameter = new ParameterUtils();
        // Only the live id and the optional passport identify the request.
        parameter.addParam(Constant.METHOD, "updateLiveWatch");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        parameter.addParam(Constant.ID, id);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    public static String getArKeyUrl() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD plus the shared fields.
        parameter.addParam(Constant.METHOD, "getArMobileKey");
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /**
     * 获取课程分类页面分类数据
     *
     * @return
     */
    public static String getCatagoryListUrl() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD plus the shared fields, rendered with getUrl.
        parameter.addParam(Constant.METHOD, "categoryList");
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /**
     * 直播界面送礼物
     *
     * @param course_id
     * @param giftId
     * @return
     */
    public static String getSendGiftUrl(String course_id, String giftId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "liveInteractive");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        // The course id goes under PRODUCT_ID and the gift under GIFT_ID.
        parameter.addParam(Constant.PRODUCT_ID, course_id);
        parameter.addParam(Constant.GIFT_ID, giftId);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /**
     * 支付界面获取充值单价和充值金额
     *
     * @return
     */
    public static String getPriceList() {
        ParameterUtils parameter = new ParameterUtils();
        // The price list depends only on the optional passport.
        parameter.addParam(Constant.METHOD, "getRechargeOrderList");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /**
     * 获取新手礼包
     *
     * @return
     */
    public static String getNewcomersGift() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getNewcomersGift");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 获取优惠券列表
     *
     * @return
     */
    public static String getSaverTicket() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getCouponList");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 获取课程分类页面适合级别数据
     *
     * @return
     */
    public static String getFitCourse(String strategyId, String page) {
        // strategyId goes under the literal key "strategy_id"; page is a String passed through
        // unchanged.
        ParameterUtils mParETER = new ParameterUtils();
        mParETER.addParam(Constant.METHOD, "exclusiveCourseList");
        mParETER.addParam("strategy_id", strategyId);
        mParETER.addParam(Constant.PAGE, page);
        if (Constant.isLogin()) {
            mParETER.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(mParETER);
        return mParETER.getUrl();
    }

    //课程系列课程
    public static String getSeriesCoursesUrl(int i, String rankId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "seriesCourseList");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        // page goes out as its decimal string; rankId is sent under PRODUCT_ID.
        parameter.addParam(Constant.PAGE, i + "");
        parameter.addParam(Constant.PRODUCT_ID, rankId);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /**
     * Builds a question-service map with a different shape from addJavaPublicVersionInfo. The
     * passport is always present ("" when none is stored), CLIENTTYPE has a fixed code, VERSION
     * carries a "Version_" prefix, and no METHOD is set.
     */
    public static HashMap addQuestionVersionInfo() {
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        objectHashMap.put(Constant.CLIENTTYPE, "009");
        objectHashMap.put(Constant.VERSION, "Version_5.9.8");
        return objectHashMap;
    }

    /**
     * Modifies and returns the given map, adding OS type and the fixed version under both VERSION
     * and OSVERSION.
     */
    public static HashMap addJavaPublicVersionInfo(HashMap object) {
        object.put(Constant.OSTYPE, "android");
        object.put(Constant.VERSION, "5.9.8");
        object.put(Constant.OSVERSION, "5.9.8");
        return object;
    }

    public static String getQuestionInexUrl() {
        // The question-service getters that follow only append a path to
        // CommonUrlUtils.QUESTION_HOST_URL. They add no parameters or version fields, so callers
        // supply their own.
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/index";
    }

    public static String getJobTestUrl() {
        // Returns the same address as simulationTestAssembly.
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/evalPaperStart";
    }

    public static String getJobQuestionRecommendUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/position/postDetail";
    }

    public static String getJobAllQuestionUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/findAllPosition";
    }

    public static String getExamReport() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/paper/report";
    }

    public static String getSaveExamQuestionResultUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/question/answer";
    }

    public static String getPostAnswerUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/saveExamPaper";
    }

    public static String simulationTestAssembly() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/evalPaperStart";
    }

    public static String getRandomProfessionUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/randomProfession";
    }

    public static String getPostionEvalStartUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/postionEvalStart";
    }

    public static String getChangeCollectUrl() {
        // Returns the same address as getCollectQuestion.
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/collectQuestion";
    }

    public static String getAnalysisTestPaperUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/paper/solutions";
    }

    public static String getAnalysisExaminationUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/paperAnalysis";
    }

    public static String getexamLoginUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/login";
    }

    public static String getQuestionWrongListUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/favoriteOrIncorrect";
    }

    public static String getWrongdetails() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/incorrectList";
    }

    public static String getMutilQuestionAnalysises() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/getMutilQuestionAnalysises";
    }

    public static String getDeleteWrong() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/deleteIncorrect";
    }

    public static String getFavoritedetails() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/favoriteList";
    }

    public static String getCollectQuestion() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/collectQuestion";
    }

    public static String getQuestionHistory() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/paper/history";
    }

    public static String getSkillList() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/skillList";
    }

    public static String getSkillTopTwoList() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/skillTopTwoList";
    }

    public static String getThirdSkillList() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/thirdSkillList";
    }

    //跳转到去专项模拟的接口
    public static String getRandomSkillPaper() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/randomSkillPaper";
    }

    public static String getRandomIncorrectPaper() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/randomIncorrectPaper ";
    }

    public static String getCollectionQuestion() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/collectionQuestion ";
    }

    public static String getSkillExamQuestion() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/randomCourse";
    }

    /**
     * 获取单项列表
     *
     * @return
     */
    public static String getSkillPointList() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/getSkillTree";
    }

    public static String getCustomQuestionTest() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/randomTestCustom";
    }

    public static String getDataReport() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/getDataReport";
    }

    /**
     * 移除自定义
     *
     * @return
     */
    public static String removeTestCustom() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/removeTestCustom";
    }

    /**
     * 添加自定义
     *
     * @return
     */
    public static String addTestCustom() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/addTestCustom";
    }

    /**
     * 获取历史面试题
     *
     * @return
     */
    public static String getHistoryQuestionUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/historyInterviewQuestion";
    }

    public static String getPositionUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/getPosition";
    }

    public static String getHistoryQuestionDetailsUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/getImageList";
    }

    public static String getHistoryQuestionEvaluateUrl() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/updateQuestionOpinion";
    }

    /**
     * 支付和充值订单列表
     */
    public static HashMap getPayAndRechargeOrderListMap(int type, int page) {
        // No version fields are added to this map, and the passport is read without a login check,
        // so a guest sends an empty one.
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "getPayAndRechargeOrderList");
        objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        objectHashMap.put(Constant.TYPE, type + "");
        // page goes out as its decimal string, with a fixed page size of 10.
        objectHashMap.put(Constant.PAGE, page + "");
        objectHashMap.put(Constant.PAGESIZE, "10");
        return objectHashMap;

    }

    /**
     * 订单详情
     */
    public static HashMap getOrderDetailMap(String orderId) {
        // Like the order list map, it has no version fields; the order id uses the literal key
        // "orderId".
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "getPayAndRechargeOrderListDetail");
        objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        objectHashMap.put("orderId", orderId);
        return objectHashMap;

    }

    /**
     * 提交面试题图片
     *
     * @return
     */
    public static String uploadPicUrl() {
        // The address ends with "?", so a query string can be appended directly.
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/saveInterviewQuestion?";
    }

    /**
     * 院校列表
     *
     * @param page
     * @param to   每页数量
     * @return
     */
    public static HashMap getSchoolListUrl(int page, int to) {
        // Returns a map despite its name. Its version fields are set inline rather than through
        // addJavaPublicVersionInfo.
        HashMap objectHashMap = new HashMap();
        String provinceName = SharedPrefsUtils.getValue(Constant.PROVINCE, "");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        objectHashMap.put(Constant.OSTYPE, "android");
        objectHashMap.put(Constant.VERSION, "5.9.8");
        objectHashMap.put(Constant.OSVERSION, "5.9.8");
        objectHashMap.put(Constant.PAGE, page + "");
        objectHashMap.put(Constant.METHOD, "schoolList");
        objectHashMap.put(Constant.PAGESIZE, to + "");
        // The province comes from stored preferences and is added only when non-empty.
        if (!StringUtils.isEmpty(provinceName)) {
            objectHashMap.put(Constant.PROVINCE, provinceName);
        }
        return objectHashMap;
    }


    /**
     * 直播课程列表
     *
     * @return
     */
    public static String getLiveCoursesListUrl(int page, int pageSize) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "liveCourseList");
        parameter.addParam(Constant.PAGE, page + "");
        parameter.addParam(Constant.PAGESIZE, pageSize + "");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }


    /**
     * 绑定院校
     */
    public static String getUploadeContentUrl() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bingSchool");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 退出登录
     */
    public static String getExamLoginOut() {
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/logout";
    }

    /**
     * 院校分类列表
     */
    public static String getCollegesDetailesUrl(String page, String pageSize, String schoolId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "schoolCategoryList");
        // page and pageSize arrive as Strings and are added unchecked.
        parameter.addParam(Constant.PAGE, page);
        parameter.addParam(Constant.PAGESIZE, pageSize);
        parameter.addParam("schoolId", schoolId);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();

    }

    /**
     * 根据院校id获取课程
     */
    public static String getSchoolCouseUrl(String page, String pageSize, String schoolId, String categoryId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "schoolCourseList");
        parameter.addParam(Constant.PAGE, page);
        parameter.addParam(Constant.PAGESIZE, pageSize);
        parameter.addParam("schoolId", schoolId);
        // schoolId and categoryId are both required by the remote method but not checked here.
        parameter.addParam(Constant.CATEGORYID, categoryId);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();

    }

    public static String getFavoriteTeacherList(String page, String began) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "favoriteTeacherList");
        // The teacher builders identify the user by the stored UID rather than the passport.
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        parameter.addParam(Constant.PAGE, page);
        // The argument named began is sent under "row".
        parameter.addParam("row", began);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getTeacherTags() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "teacherTag");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 获取讲师列表
     *
     * @return
     */
    public static String getTeacherList(String page, String began, String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "teacherList");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        parameter.addParam(Constant.PAGE, page);
        parameter.addParam("row", began);
        // tagId is left out when id is exactly "0".
        if (!"0".equals(id)) {
            parameter.addParam("tagId", id);
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getTeacherDetailesUrl(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "teacherDetail");
        // The teacher id goes under TID; the viewer's UID is optional.
        parameter.addParam(Constant.TID, id);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getTeacherLikeUrl(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "teacherOpt");
        parameter.addParam(Constant.TID, id);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 是否更新我的讲师开课
     *
     * @return
     */
    public static String getIsUpdateTeacherCourse() {
        ParameterUtils parameter = new ParameterUtils();
        // Only the stored UID, when logged in, plus the shared fields.
        parameter.addParam(Constant.METHOD, "isUpdateTeacherCourse");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getTeacherCourseUrl(String id, String page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "teacherCourse");
        parameter.addParam(Constant.TID, id);
        // page is passed through as a String.
        parameter.addParam(Constant.PAGE, page);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getTeacherFavoriteUrl(String id, String type) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "teacherFavorite");
        parameter.addParam(Constant.TID, id);
        // type is passed through unchanged; the builder does not decide between favouriting and
        // unfavouriting.
        parameter.addParam(Constant.TYPE, type);
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 点击收藏和取消
     *
     * @param isTure   true:收藏单个课程  false:取消收藏
     * @param courseId courseId
     * @return
     */
    public static String getCollectCourseUrl(boolean isTure, String courseId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "operateCollect");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        // true sends one id under PRODUCT_ID with operate type "1"; false sends the value under
        // PRODUCT_IDS with operate type "3".
        if (isTure) {
            parameter.addParam(Constant.PRODUCT_ID, courseId);
            parameter.addParam(Constant.OPERATE_Type, "1");
        } else {
            parameter.addParam(Constant.PRODUCT_IDS, courseId);
            parameter.addParam(Constant.OPERATE_Type, "3");
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getCollectCourseListUrl(String page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "courseCollectionList");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        parameter.addParam(Constant.PAGE, page);
        // Collections are listed with a fixed page size of 10.
        parameter.addParam(Constant.PAGESIZE, "10");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * @param type    排行类型
     * @param isTrue  是否查看好友排行榜
     * @param index   页码
     * @return
     */
    public static String getRankListUrl(String type, boolean isTrue, int index) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "studyTimeRank");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        parameter.addParam(Constant.TYPE,type);
        // ISFRIENDS is the boolean's text, "true" or "false", and index goes out as the page
        // number.
        parameter.addParam(Constant.ISFRIENDS,"" + isTrue);
        parameter.addParam(Constant.PAGE,"" + index);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getRecommendListUrl(int page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "recommendFriends");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        parameter.addParam(Constant.PAGE, "" + page);
        // Recommendations are requested three per page.
        parameter.addParam(Constant.PAGESIZE, "3");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    /**
     * 是否点赞和取消
     *
     * @param id
     * @param type
     * @return
     */
    public static HashMap<String, String> getIsLikeMap(String id, String type) {
        // A typed map: addJavaPublicVersionInfo changes it in place, so its return value is not
        // needed.
        HashMap<String, String> params = new HashMap<>();
        params.put(Constant.METHOD, "setUserLike");
        if (Constant.isLogin()) {
            params.put(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        params.put(Constant.LIKEUSERID, id);
        params.put(Constant.LIKETYPE, type);
        addJavaPublicVersionInfo(params);
        return params;
    }

    /**
     * 支付成功后检测接口
     *
     * @return
     */
    public static String getParseCouponUrl() {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "parseCouponUrl");
        // TYPE is fixed at "1" for this check.
        parameter.addParam(Constant.TYPE, "1");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getProvinceListUrl() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD and the shared fields.
        parameter.addParam(Constant.METHOD, "academyProvinces");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static HashMap getCampusListMap(int page, String province, String productId) {
        HashMap campusMap = new HashMap();
        campusMap.put(Constant.METHOD, "academyList");
        // page is zero-based here and sent one-based: page 0 goes out as "1".
        campusMap.put(Constant.PAGE, (page + 1) + "");
        campusMap.put(Constant.PAGESIZE, "10");
        campusMap.put(Constant.PROVINCE, province);
        // productId is checked after trimming but added untrimmed.
        if(productId != null && !"".equals(productId.trim())){
            campusMap.put(Constant.PRODUCT_ID, productId);
        }
        // Longitude, latitude and UID come from stored preferences and are sent even when empty.
        campusMap.put("lon", SharedPrefsUtils.getValue(Constant.LONGITUDE, ""));
        campusMap.put("lat", SharedPrefsUtils.getValue(Constant.LATITUDE, ""));
        campusMap.put(Constant.UID, SharedPrefsUtils.getValue(Constant.UID, ""));
        return addJavaPublicVersionInfo(campusMap);
    }

    public static String getCorrectionUrl() {
        // A plain address; the body comes from getCorrectionMap.
        return CommonUrlUtils.QUESTION_HOST_URL + "kgc/app/question/correction";
    }

    public static HashMap getCorrectionMap(String catagroyId, String id, String content, String type) {
        // A plain map with literal keys and no METHOD, passport or version fields.
        HashMap questionObj = new HashMap();
        questionObj.put("questionType", catagroyId);
        questionObj.put("questionId", id);
        questionObj.put("content", content);
        questionObj.put("type", type);
        return questionObj;
    }

    public static String getAcademyInterestUrl(int id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "academyInterest");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        // The academy id goes under "aid" as a decimal string.
        parameter.addParam("aid", id + "");
        // source is a fixed label rather than a channel value.
        parameter.addParam("source", "androidCampusRvAdapter");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getBoundWechatUrl(String lessonId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getWechatShare");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        // lessonId is sent under the pid key.
        parameter.addParam(Constant.pid, lessonId);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getAdStatisticsUrl(String adId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "updateAdView");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        // The ad id goes under "adId"; the UID is attached only when logged in.
        parameter.addParam("adId", adId);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getInviteListUrl(int id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "inviteList");
        if (Constant.isLogin()) {
            parameter.addParam(Constant.UID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        // id is used as the page number, with a fixed page size of 10.
        parameter.addParam(Constant.PAGE, "" + id);
        parameter.addParam(Constant.PAGESIZE, "10");
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getKcoinUrl(String id) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "getInviteKB");
        if (Constant.isLogin()) {
            // The stored UID of the current user goes under INVITEUID, while the argument goes
            // under UID.
            parameter.addParam(Constant.INVITEUID, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.UID, ""));
        }
        parameter.addParam(Constant.UID,id);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getusePassModifyPasswordUrl(String timeStamp,String password,String mobile) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "usePassModifyPassword");
        parameter.addParam("timestamp", timeStamp);
        try {
            // The new password is sent as its MD5 digest; if hashing fails, the password field is
            // left out.
            String md5 = Md5Utils.md5Encode(password);
            parameter.addParam("password", md5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored LOGINTYPE decides how the user is identified. With -1, neither type nor
        // identity is added; with 1, the stored passport is added; with any other type, the Base64
        // mobile argument is added.
        int loginType = SharedPrefsUtils.getValue(Constant.LOGINTYPE,-1);
        if(loginType != -1){
            parameter.addParam("type",loginType+"");
            if (loginType == 1) {
                parameter.addParam(Constant.PASSPORT,  SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
            }else {
                parameter.addParam("mobile", Base64.encode(mobile.getBytes()));
            }
        }
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static String getCancelUnpaidOrderUrl(String orderNumber) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "CancelUnpaidOrder");
        parameter.addParam("orderNumber", orderNumber);
        addVersionInfo(parameter);
        // The only builder here rendered with getPhpUrl.
        return parameter.getPhpUrl();
    }

    //获取系列课程数据和技能班数据
    public static HashMap<String, String> getMoreSeriesAndSkillListMap(String tocategoryId, String subjectType, int page) {
        HashMap<String, String> param = new HashMap<>();
        param.put(Constant.METHOD, "moreSeriesAndSkillList");
        if (Constant.isLogin()) {
            param.put(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
        // tocategoryId goes under "twoCategoryId" and subjectType under TYPE, with a fixed page
        // size of 10.
        param.put("twoCategoryId", tocategoryId);
        param.put(Constant.TYPE, subjectType);
        param.put(Constant.PAGE, page + "");
        param.put(Constant.PAGESIZE, "10");
        addJavaPublicVersionInfo(param);
        return param;
    }

    public static String getUpdateAppDateUrl(String lastMod) {

        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "createPreloadingAllFile");
        // lastMod is sent under the literal key "timeStamp".
        parameter.addParam("timeStamp", lastMod);
        addVersionInfo(parameter);
        return parameter.getJavaUrl();
    }

    public static HashMap getPurchaseListCourseTypeMap() {
        HashMap objectHashMap = new HashMap();
        // Only METHOD, the optional passport and the OS/version fields.
        objectHashMap.put(Constant.METHOD, "purchaseListCourseType");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        return addJavaPublicVersionInfo(objectHashMap);
    }


    public static HashMap getPurchaseListMap(int order, int smallOrder, int type, int page) {
        HashMap objectHashMap = new HashMap();
        objectHashMap.put(Constant.METHOD, "purchaseList");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        // order goes under courseType, smallOrder under order and type under queryType. courseType
        // is written twice with the same value, and the second put simply replaces the first.
        objectHashMap.put("courseType", order + "");
        objectHashMap.put("order", smallOrder + "");
        objectHashMap.put("courseType", order + "");
        objectHashMap.put("queryType", type + "");
        objectHashMap.put("page", page + "");
        objectHashMap.put("pageSize", "10");
        return addJavaPublicVersionInfo(objectHashMap);

    }

    public static HashMap getpurchaseListCourseTopMap(String id) {
        HashMap objectHashMap = new HashMap();
        // Same layout as the other purchase maps, plus the id.
        objectHashMap.put(Constant.METHOD, "purchaseListCourseTop");
        if (Constant.isLogin()) {
            objectHashMap.put(Constant.PASSPORT, SharedPrefsUtils.getValue(Constant.PASSPORT, ""));
        }
        objectHashMap.put(Constant.ID, id);
        return addJavaPublicVersionInfo(objectHashMap);
    }

    // ---- 社区 (forum) ----

    /**
     * 参数加上登录用户的passport（已登录时）
     */
    private static void addBbsPassport(ParameterUtils parameter) {
        // Shared by the forum builders: the stored passport is added only for a logged-in user.
        if (Constant.isLogin()) {
            parameter.addParam(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
        }
    }

    private static String getBbsUrl(ParameterUtils parameter) {
        // Every forum builder ends here: passport, then the shared version fields, then getUrl.
        // Free-text fields must be re-encoded on the returned string, not before.
        addBbsPassport(parameter);
        addVersionInfo(parameter);
        return parameter.getUrl();
    }

    /*
     * 社区侧边栏：版块及子版块
     */
    public static String getSideData() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD plus what getBbsUrl adds.
        parameter.addParam(Constant.METHOD, "bbsCategory");
        return getBbsUrl(parameter);
    }

    /*
     * 社区首页轮播图
     */
    public static String getBannerData() {
        ParameterUtils parameter = new ParameterUtils();
        // Same shape as getSideData, with a different remote method.
        parameter.addParam(Constant.METHOD, "bbsBanner");
        return getBbsUrl(parameter);
    }

    /*
     * 社区首页热门版块
     */
    public static String getPlate() {
        ParameterUtils parameter = new ParameterUtils();
        // Only METHOD plus the passport and version fields.
        parameter.addParam(Constant.METHOD, "bbsPlate");
        return getBbsUrl(parameter);
    }

    /*
     * 全部帖子
     */
    public static String getBbList(int page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsAllPost");
        // page goes out as its decimal string.
        parameter.addParam(Constant.PAGE, page + "");
        return getBbsUrl(parameter);
    }

    /*
     * 待解决的问题帖
     */
    public static String getIssueBbList(int page) {
        ParameterUtils parameter = new ParameterUtils();
        // Paged like getBbList, under the unsolved-posts method.
        parameter.addParam(Constant.METHOD, "bbsUnsolvedPost");
        parameter.addParam(Constant.PAGE, page + "");
        return getBbsUrl(parameter);
    }

    /*
     * 版块信息：置顶帖及子版块
     */
    public static String getCiaddifiCation(int categoryId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsCategoryInfo");
        // The int category goes out as its decimal string.
        parameter.addParam(Constant.CATEGORYID, categoryId + "");
        return getBbsUrl(parameter);
    }

    /*
     * 版块下的帖子
     */
    public static String getCiaddifiCationItemDetais(int categoryId, int page, String pcategoryId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsCategoryPost");
        parameter.addParam(Constant.CATEGORYID, categoryId + "");
        // pcategoryId is added even when null; categoryId and page become decimal strings.
        parameter.addParam("pcategoryId", pcategoryId);
        parameter.addParam(Constant.PAGE, page + "");
        return getBbsUrl(parameter);
    }

    /*
     * 是否可在该版块发帖
     */
    public static String checkedPersim(int type) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsCheckPermission");
        // The board type goes under TYPE as a decimal string.
        parameter.addParam(Constant.TYPE, type + "");
        return getBbsUrl(parameter);
    }

    /*
     * 发帖可选的子版块
     */
    public static String getBbsSubCategoryList(String categoryId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsSubCategory");
        // The category id is a String here, unlike the int used by getCiaddifiCation.
        parameter.addParam(Constant.CATEGORYID, categoryId);
        return getBbsUrl(parameter);
    }

    /*
     * 发帖用的图片验证码
     */
    public static String getPhotosVerification(String timeStamp) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsVerifyImage");
        // The timestamp identifies which captcha image is requested; it is passed through
        // unchanged.
        parameter.addParam(Constant.TIMESTAMP, timeStamp);
        return getBbsUrl(parameter);
    }

    /*
     * 发帖（图片在请求体中上传）
     */
    public static String sendBbsData(String categoryId, String fid, String code, String title,
                                     String content, String timeStamp, String kbNumber) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsSendPost");
        parameter.addParam(Constant.CATEGORYID, categoryId);
        parameter.addParam(Constant.FID, fid);
        parameter.addParam(Constant.CODE, code);
        parameter.addParam(Constant.TITLE, title);
        parameter.addParam(Constant.CONTENT, content);
        parameter.addParam(Constant.TIMESTAMP, timeStamp);
        // The coin amount uses the literal key "kcoins".
        parameter.addParam("kcoins", kbNumber);
        // Title and content are re-encoded after rendering; categoryId, fid, code and kcoins stay
        // as rendered.
        String url = getBbsUrl(parameter);
        url = encodeToUtf8(url, Constant.TITLE, title);
        return encodeToUtf8(url, Constant.CONTENT, content);
    }

    /*
     * 帖子详情
     */
    public static String getBbsDetails(String postid) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsPostDetail");
        // Only the post id plus what getBbsUrl adds.
        parameter.addParam(Constant.POSTID, postid);
        return getBbsUrl(parameter);
    }

    /*
     * 帖子的评论（楼层）
     */
    public static String getBbsCommentList(String postid, int page, String floor) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsCommentList");
        parameter.addParam(Constant.POSTID, postid);
        parameter.addParam(Constant.PAGE, page + "");
        // floor is added as given, even when null.
        parameter.addParam("floor", floor);
        return getBbsUrl(parameter);
    }

    /*
     * 某一楼层的回复
     */
    public static String postReplayDta(String pid) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsReplyList");
        // Uses the literal key "pid" for the floor id.
        parameter.addParam("pid", pid);
        return getBbsUrl(parameter);
    }

    /*
     * 回复帖子或楼层
     */
    public static String postReplayManBbs(String pid, String content) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsReply");
        parameter.addParam("pid", pid);
        parameter.addParam(Constant.CONTENT, content);
        // The reply content is re-encoded on the rendered URL, as sendBbsData does for its title
        // and content.
        return encodeToUtf8(getBbsUrl(parameter), Constant.CONTENT, content);
    }

    /*
     * 收藏或取消收藏帖子
     */
    public static String posBbStFaver(String postId, String type) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsFavorite");
        parameter.addParam(Constant.POSTID, postId);
        // type is passed through; this builder does not decide between adding and removing the
        // favourite.
        parameter.addParam(Constant.TYPE, type);
        return getBbsUrl(parameter);
    }

    /*
     * 给评论点赞
     */
    public static String postGood(String pid) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsZan");
        // The comment id goes under the literal "pid" key.
        parameter.addParam("pid", pid);
        return getBbsUrl(parameter);
    }

    /*
     * 他人发的帖子
     */
    public static String getOatherUserPost(String uid, int page) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsUserPost");
        // uid names the author being viewed, while getBbsUrl adds the viewer's own passport.
        parameter.addParam(Constant.UID, uid);
        parameter.addParam(Constant.PAGE, page + "");
        return getBbsUrl(parameter);
    }

    /*
     * 我的帖子
     */
    public static String getMyPostData(int page, int pageSize, String pcategoryId) {
        ParameterUtils parameter = new ParameterUtils();
        parameter.addParam(Constant.METHOD, "bbsMyPost");
        // page and pageSize become decimal strings; pcategoryId is added even when null.
        parameter.addParam(Constant.PAGE, page + "");
        parameter.addParam(Constant.PAGESIZE, pageSize + "");
        parameter.addParam("pcategoryId", pcategoryId);
        return getBbsUrl(parameter);
    }

    /*
     * 我收藏的帖子
     */
    public static String getMyFaverDataAndReply(int page, int pageSize, String pcategoryId) {
        ParameterUtils parameter = new ParameterUtils();
        // Same paging fields as getMyPostData, under the favourites method.
        parameter.addParam(Constant.METHOD, "bbsMyFavorite");
        parameter.addParam(Constant.PAGE, page + "");
        parameter.addParam(Constant.PAGESIZE, pageSize + "");
        parameter.addParam("pcategoryId", pcategoryId);
        return getBbsUrl(parameter);
    }

}
