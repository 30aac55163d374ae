/*
 * Gathers shared string keys and integer codes used across the app, plus static helpers. The
 * helpers read and write login, download, category and coupon state through SharedPrefsUtils,
 * start the home screen, log a lesson view through ActionRecord, and build hint text. Login state
 * comes from two stored values, not one flag. appRun and getSelectOrationImeiTag also need
 * MyApplication.getInstance() to return the running application.
 */
package com.teltevel.courseworks.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.actionrecord.ActionRecord;

/**
 * App-wide names (request parameters, intent extras, stored settings), the request and result
 * codes of the screens, and the login and setting state read from SharedPrefsUtils.
 */
public class Constant {

    /** Response code of a successful request. */
    public static final Integer OK = 1;
    /** Response code: the account was signed in on another phone (the kick dialog is shown). */
    public static final int KICK = 8;
    /** Response code: the login has lapsed; the user is signed out without the dialog. */
    public static final int KICK_1 = 9;

    /** Salt of the request signature; MyApplication sets it from JniUtils at start. */
    public static String BDQN = "";
    /** Playback speed of the player, kept equal to the chosen speed. */
    public static float PLAY_SPEED = 1.0f;

    /** Service address of form posts (the production URL of CommonUrlUtils). */
    public static final String URL = "https://api.service.example/services/youke/";
    /** Host that relative image paths of the offline catalogue are read from. */
    public static final String IMAGE_URL_HOSTS = "https://a1.service.example/";

    // Method names of requests.
    public static final String LOGIN = "login";
    public static final String WXLOGIN = "wxLogin";
    public static final String COURSECHECKINFO = "courseCheckInfo";
    /** Paper type of a mock exam. */
    public static final String MONI = "moni";

    // Upload state of a lesson's progress, kept in the lesson table.
    public static final String UPLODE_COURSE_PROGRESS_SUCCEED = "1";
    /**
     * Stored as a string in the lesson table, so comparisons must use equals against "0" or "1"
     * rather than numbers.
     */
    public static final String UPLODE_COURSE_PROGRESS_FAILE = "0";

    // Prefixes of the class links in QR codes, one per server; the rest of the link is the code.
    // QrCodeEnge reads only http:// links.
    public static final String SUBSTRINGURL_PROD = "http://www.portal.example/qrcode/";
    /**
     * Each prefix ends in a slash; for example, for a link ending in /qrcode/ABC, the code taken
     * is ABC.
     */
    public static final String SUBSTRINGURLKGC_PROD = "http://m.portal.example/qrcode/";
    public static final String SUBSTRINGURL_TEST = "http://www-test.portal.example/qrcode/";
    public static final String SUBSTRINGURLKGC_TEST = "http://m-test.portal.example/qrcode/";
    public static final String SUBSTRINGURL_DEV = "http://www.portal-dev.example/qrcode/";
    public static final String SUBSTRINGURLKGC_DEV = "http://m.portal-dev.example/qrcode/";
    /**
     * A single prefix, without a KGC partner like the pairs above.
     */
    public static final String SUBSTRINGURL_CAOLIAO = "http://qrcode.example/";

    // Keys: request parameters, intent extras and stored settings.
    public static final String ACCESS_KEY = "accessKey";
    /**
     * The values are the exact strings that requests, intents and stored settings use. Renaming a
     * constant changes no behaviour, but changing a value breaks stored settings and requests that
     * use the old string.
     */
    public static final String ACTION = "action";
    public static final String AMOUNT = "amount";
    public static final String CATALOGID = "catalogId";
    public static final String CATEGORYID = "categoryId";
    public static final String CIADD_DIFI_CATION_TITLE = "ciaddDifiCationTitle";
    public static final String CITY = "city";
    public static final String CLASSSKILLTEST = "classskilltest";
    public static final String CLIENTTYPE = "clienttype";
    public static final String CLOSELEANING = "closeleaning";
    public static final String CODE = "code";
    public static final String COMMENT_STATE = "commentState";
    public static final String CONTENT = "content";
    public static final String COUNTRY = "country";
    public static final String COUPONDISCOUNT = "coupondiscount";
    public static final String COUPONID = "couponid";
    /**
     * Case matters: couponType has a capital T, while couponid and coupondiscount are all lower
     * case, and each key is sent exactly as written.
     */
    public static final String COUPONTYPE = "couponType";
    public static final String COURSEID = "courseId";
    public static final String COURSENAME = "courseName";
    /**
     * Holds the same string as COURSEID, so either name reads and writes the same parameter or
     * extra.
     */
    public static final String COURSERID = "courseId";
    public static final String DAYS = "days";
    /**
     * Holds the same string as QUESTIONID.
     */
    public static final String DELQUESTIONID = "questionId";
    /**
     * Holds the same string as ISCOLLECT.
     */
    public static final String DELQUESTIONISCOLLECT = "isCollect";
    public static final String DEVICELD = "deviceId";
    public static final String DICTNAME = "dictname";
    public static final String DISCOUNTNUMBER = "discountnumber";
    public static final String EMAIL = "email";
    public static final String ENDTIME = "endTime";
    public static final String EXAMRESULTID = "examresultid";
    public static final String EXAMTYPE = "examType";
    public static final String FEE = "fee";
    public static final String FID = "fid";
    public static final String FILE = "file";
    public static final String FLOOR = "floor";
    public static final String GIFT_ID = "giftId";
    public static final String GRADE = "grade";
    public static final String HAS_ANSWER = "hasAnswer";
    public static final String HEADIMG = "headImg";
    public static final String HOSTTYPE = "hosttype";
    public static final String ID = "id";
    public static final String IDS = "ids";
    public static final String IMAGE_LIST = "imagelist";
    public static final String IMAGE_URI = "image_uri";
    public static final String IMAGE_URL = "imageUrl";
    /**
     * A different string from IMAGE_URL (imgUrl against imageUrl); the two keys do not read each
     * other's values.
     */
    public static final String IMG_URL = "imgUrl";
    public static final String INBIATION_KB = "inbiationKb";
    public static final String INTENTPUTEXTRASIMAGESURLS = "intentputextrasimagesurls";
    public static final String INTENTPUTEXTRASINDEX = "intentputextrasindex";
    public static final String INTENTPUTEXTRASTYPE = "intentputextrastype";
    public static final String INTENTTYPE = "intenttype";
    public static final String INVITATION = "invitation";
    public static final String INVITATIONTION = "invitationtion";
    public static final String INVITEUID = "inviteuid";
    public static final String ISBIND = "isbind";
    /**
     * A separate key from ISBIND, with different case and wording, so the two store separate
     * values.
     */
    public static final String ISBINDWECHAT = "isBindWeChat";
    public static final String ISCOLLECT = "isCollect";
    /**
     * Read by isInWhiteList as a string; only the exact string "1" counts.
     */
    public static final String ISDOWNLOAD = "isdownload";
    public static final String ISFRIENDS = "isfriends";
    public static final String ISLOCAL = "islocal";
    /**
     * Stored as an int, read by isOpen and written by setIsOpen.
     */
    public static final String ISOPEN = "isOpen";
    /**
     * Stored as a string; isOrg is true only for "1".
     */
    public static final String ISORG = "isOrg";
    /**
     * Stored as a string and read by isOrgExpired; getUserType counts it the same as ISORG.
     */
    public static final String ISORGEXPIRED = "isorgexpired";
    public static final String ISPLAYACTIVITY = "isplayactivity";
    public static final String IS_FIRST_LOAD_ORATION = "isFirstLoadOration";
    public static final String IS_PLAYING = "isPlaying";
    public static final String IS_QRCODE_REGISTER = "isQrcodeRegister";
    public static final String IS_SCHOOL = "isSchool";
    public static final String JOBID = "jobid";
    public static final String JOBLIST = "joblist";
    public static final String JOBNAME = "jobname";
    public static final String KB = "kb";
    public static final String KEY = "key";
    public static final String KEYWORD = "keyword";
    public static final String LARGE_IMG = "largeImg";
    /**
     * Also a stored setting: BDLocationUtils keeps the latitude here as a string built with
     * String.valueOf.
     */
    public static final String LATITUDE = "latitude";
    public static final String LESSONLOCATION = "lessonlocation";
    public static final String LESSONSTATUS = "lessonStatus";
    public static final String LEVEL = "level";
    public static final String LIKETYPE = "liketype";
    public static final String LIKEUSERID = "likeuserid";
    public static final String LINEPOSITION = "lineposition";
    public static final String LINE_KEY = "lineKey";
    public static final String LOGINTYPE = "logintype";
    /**
     * Stored by BDLocationUtils as a string, alongside LATITUDE.
     */
    public static final String LONGITUDE = "longitude";
    public static final String LV = "lv";
    public static final String MECHANISM = "mechanism";
    public static final String MESSAGE = "message";
    public static final String MESSAGEID = "messageId";
    public static final String METHOD = "method";
    public static final String MOBILE = "mobile";
    public static final String MOBILELOGINTOKEN = "mobileLoginToken";
    public static final String MONEY = "money";
    public static final String NICKNAME = "nickname";
    public static final String OATHER = "oather";
    /**
     * Uses an underscore, unlike most keys here; the value must be kept exactly as written.
     */
    public static final String ONLINETIME = "online_time";
    /**
     * The value is operateType, whatever the mixed case of the constant's name.
     */
    public static final String OPERATE_Type = "operateType";
    public static final String ORDER = "order";
    public static final String OSINFO = "osinfo";
    public static final String OSTYPE = "osType";
    public static final String OSVERSION = "osVersion";
    public static final String OUTLINECODE = "outlinecode";
    public static final String PAGE = "page";
    /**
     * Distinct from PAGE: this key sends the name pageNo.
     */
    public static final String PAGEARG = "pageNo";
    public static final String PAGESIZE = "pageSize";
    public static final String PAPERID = "paperId";
    /**
     * isLogin treats an empty stored passport as signed out, even while STATE is true.
     */
    public static final String PASSPORT = "passport";
    public static final String PASSWORD = "password";
    public static final String PAYTYPE = "payType";
    public static final String PEA = "pea";
    public static final String PHONE = "phone";
    public static final String POSITION = "position";
    public static final String POSTID = "postid";
    /**
     * Differs by one letter from POSITION; the two are separate strings and do not share values.
     */
    public static final String POSTION = "postion";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_IDS = "productIds";
    /**
     * BDLocationUtils stores the geocoded province here, and only when the geocoder returns one.
     */
    public static final String PROVINCE = "province";
    public static final String QQNUMBER = "qqNumber";
    public static final String QUESTIONCOLLECT = "questioncollect";
    public static final String QUESTIONID = "questionId";
    public static final String QUESTIONIDS = "questionids";
    public static final String QUESTIONWRONG = "questionwrong";
    public static final String REGISTRATIONID = "registrationid";
    public static final String SAVEPOSTION = "savepostion";
    public static final String SAVERTICKETEXPIRED = "saverticketexpired";
    public static final String SAVERTICKETMODE = "saverticketmode";
    public static final String SAVERTICKETSELECTPOSITION = "saverticketselectposition";
    public static final String SAVERTICKETYPE = "saverticketype";
    public static final String SECRET_KEY = "secretKey";
    public static final String SELECT_ORATION_ID = "selectOrationId";
    public static final String SELECT_ORATION_NAME = "selectOrationName";
    public static final String SERIES_BUY_STATE = "seriesBuyState";
    public static final String SETTINGTIPS = "settingtips";
    public static final String SEX = "sex";
    public static final String SHOWJOB = "showJob";
    public static final String SHOW_DOWNALD_FINSH = "showDownaldFinsh";
    public static final String SIGNDATE = "signdate";
    public static final String SIZE = "size";
    public static final String SKILLCODE = "skillcode";
    public static final String SKILLID = "skillId";
    public static final String SKILLLIDS = "skillIds";
    public static final String SOURCE = "source";
    public static final String SPLASH_SHOW = "splashShow";
    /**
     * Stored as a boolean login flag, and read by isLogin with a default of false.
     */
    public static final String STATE = "state";
    public static final String STORAGETYPE = "storagetype";
    public static final String TID = "tid";
    public static final String TIMESTAMP = "timestamp";
    public static final String TITLE = "title";
    public static final String TOKEN = "token";
    public static final String TRAFFICTIPS = "traffictips";
    public static final String TYPE = "type";
    public static final String UID = "uid";
    /**
     * Only the key string; the service address is held in URL above.
     */
    public static final String URL2 = "url";
    public static final String VALUE = "value";
    public static final String VERIFYCODE = "verifyCode";
    public static final String VERSION = "version";
    /**
     * Stored as an int; getUserType treats any value above 0 as VIP.
     */
    public static final String VIPLEVEL = "viplevel";
    public static final String VIPSEVERTIME = "vipsevertime";
    public static final String VIPTIME = "viptime";
    public static final String WXCODE = "wxcode";
    public static final String XMLURL = "xmlurl";
    /**
     * Lower case, unlike the other constant names; the value is the same word.
     */
    public static final String pid = "pid";

    // Request and result codes of the screens (distinct, below 0xFFFF).
    public static final int ACTIVITY_PAYMENT_FINSH = 2001;
    /**
     * The codes run from 2001 upwards in one sequence, so a new code takes the next free number to
     * stay distinct.
     */
    public static final int ACTIVITY_REQUEST_CODE_ADD_COMMENT = 2002;
    public static final int ACTIVITY_REQUEST_CODE_ADD_NOTES = 2003;
    public static final int ACTIVITY_REQUEST_CODE_CHANGE_PASSWORD = 2004;
    public static final int ACTIVITY_REQUEST_CODE_COMMENT_AUTO_LOGIN = 2005;
    public static final int ACTIVITY_REQUEST_CODE_COURSEDETAIL_FORINDEX = 2006;
    public static final int ACTIVITY_REQUEST_CODE_COURSEDETAIL_FORLIST = 2007;
    public static final int ACTIVITY_REQUEST_CODE_COURSE_SEARCH = 2008;
    public static final int ACTIVITY_REQUEST_CODE_DETAIL_AUTO_LOGIN = 2009;
    public static final int ACTIVITY_REQUEST_CODE_DETAIL_DOWNLOAD_LOGIN = 2010;
    public static final int ACTIVITY_REQUEST_CODE_EXAM = 2011;
    public static final int ACTIVITY_REQUEST_CODE_EXIT = 2012;
    public static final int ACTIVITY_REQUEST_CODE_INDEX_SEARCH = 2013;
    public static final int ACTIVITY_REQUEST_CODE_MYCOURSE = 2014;
    public static final int ACTIVITY_REQUEST_CODE_ORDER_PAY = 2015;
    public static final int ACTIVITY_REQUEST_CODE_REGIST = 2016;
    public static final int ACTIVITY_REQUEST_CODE_SUCCES = 2017;
    public static final int ACTIVITY_REQUEST_CODE_VIDEO = 2018;
    /**
     * Result codes share the same number sequence as request codes, so no result code equals a
     * request code.
     */
    public static final int ACTIVITY_RESULT_CODE_ADD_COMMENT_SUCCESS = 2019;
    public static final int ACTIVITY_RESULT_CODE_ADD_NOTE_SUCCESS = 2020;
    public static final int ACTIVITY_RESULT_CODE_BIRTHDAY_CHANGE = 2021;
    public static final int ACTIVITY_RESULT_CODE_CHANGE_PASSWORD_SUCCESS = 2022;
    public static final int ACTIVITY_RESULT_CODE_COURSEDETAIL = 2023;
    public static final int ACTIVITY_RESULT_CODE_EMAIL_CHANGE = 2024;
    public static final int ACTIVITY_RESULT_CODE_EXIT = 2025;
    public static final int ACTIVITY_RESULT_CODE_LOGIN_DONOTING = 2026;
    public static final int ACTIVITY_RESULT_CODE_LOGIN_SUCCESS = 2027;
    public static final int ACTIVITY_RESULT_CODE_MYCOURSE_RENEWAL = 2028;
    public static final int ACTIVITY_RESULT_CODE_NICKNAME_CHANGE = 2029;
    public static final int ACTIVITY_RESULT_CODE_PASSWORD_LOGIN = 2030;
    public static final int ACTIVITY_RESULT_CODE_PHONE_CHANGE = 2031;
    public static final int ACTIVITY_RESULT_CODE_REGIST_DONOTING = 2032;
    public static final int ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS = 2033;
    public static final int ACTIVITY_RESULT_CODE_SIGN_CHANGE = 2034;
    public static final int ACTIVITY_RESULT_CODE_VIDEO_NOT_BUY = 2035;
    public static final int ACTIVITY_SAVER_TICKET_RESOUt_CODE = 2036;
    public static final int ACTIVITY_VIP_RESOUT_CODE = 2037;
    public static final int FRAGMENT_ME_REQUEST_CODE_LOGIN = 2038;
    public static final int FROM_ACTIVITY_RECHARGE = 2039;
    public static final int REQUECODE = 2040;
    /**
     * Last of the sequence; the next new code would be 2042.
     */
    public static final int REQUEST_COUPON_CODE = 2041;


    /**
     * Private key for the mobile-network download switch; only isAccessInMobile and
     * setAccessInMobile use it.
     */
    private static final String ACCESS_IN_MOBILE = "accessInMobile";
    /**
     * Prefix of the per-tag flags; the full key is this prefix plus the tag, so tag device_abc
     * gives selectOration_device_abc.
     */
    private static final String SELECT_ORATION = "selectOration_";

    /** Signed in: the login state is set and a passport is stored. */
    public static boolean isLogin() {
        // Both checks must pass: a stored passport with STATE false, or STATE true with a passport
        // that StringUtils.isEmpty reports empty, counts as signed out.
        return SharedPrefsUtils.getValue(STATE, false)
                && !StringUtils.isEmpty(SharedPrefsUtils.getValue(PASSPORT, ""));
    }

    /** Starts the home screen under a screen that is opened while the app is not running. */
    public static void appRun() {
        // Starts from the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required to launch an activity from it.
        Intent intent = new Intent();
        // The class is named by a string, so renaming ActivityIndex is not caught at compile time.
        intent.setClassName(MyApplication.getInstance(), "com.teltevel.courseworks.activity.ActivityIndex");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
        // The flag is set right after the start call returns; it does not wait for the screen to
        // open.
        MyApplication.APP_IS_RUNING = true;
    }

    /** The hint text of an input field, in a smaller size than the text typed into it. */
    public static CharSequence getHint(String hint) {
        SpannableString text = new SpannableString(hint);
        // Size 14 with dip set to true means 14 dp, scaled by screen density, over the whole hint;
        // the result is an immutable SpannedString copy.
        text.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return new SpannedString(text);
    }

    /** Downloads may use the mobile network (setting screen switch). */
    public static boolean isAccessInMobile() {
        // Defaults to false when never set, so mobile-network downloads are off until the switch
        // is turned on.
        return SharedPrefsUtils.getValue(ACCESS_IN_MOBILE, false);
    }

    public static void setAccessInMobile(boolean access) {
        SharedPrefsUtils.putValue(ACCESS_IN_MOBILE, access);
    }

    /** The user's class for the usage statistics. */
    public static String getUserType() {
        // The checks run in order: signed out first, then organisation, then VIP. An account with
        // ISORG "1" and a VIP level above 0 gets the second label, not the VIP one.
        if (!isLogin()) {
            return "未登录用户";
        }
        // An expired organisation account still takes this branch, so it keeps the same label as
        // an active one.
        if (isOrg() || isOrgExpired()) {
            return "机构用户";
        }
        // A missing VIPLEVEL reads as 0, which gives the last label.
        return SharedPrefsUtils.getValue(VIPLEVEL, 0) > 0 ? "VIP用户" : "普通用户";
    }

    public static boolean isOrg() {
        // Only the exact string "1" counts; "0", an empty string or any other value gives false.
        return "1".equals(SharedPrefsUtils.getValue(ISORG, ""));
    }

    public static boolean isOrgExpired() {
        return "1".equals(SharedPrefsUtils.getValue(ISORGEXPIRED, ""));
    }

    /** The user may download every course (the download flag of the user info). */
    public static boolean isInWhiteList() {
        // The same "1" test as isOrg, applied to the ISDOWNLOAD value.
        return "1".equals(SharedPrefsUtils.getValue(ISDOWNLOAD, ""));
    }

    /** Counts one showing of a lesson of a course. */
    public static void collectDisplayInfo(String courseId, String courseTitle, String lessonName) {
        // Builds one record with first argument "3" and name DisplayLesson, adds the three params,
        // and commits it at once.
        ActionRecord.getInstance().addAction("3", "DisplayLesson", "")
                .addParam("id", courseId)
                .addParam("title", courseTitle)
                .addParam("lesson", lessonName)
                .commit();
    }

    /** Marks that the course category choice was handled for this tag (a user or the device). */
    public static void setSelectOrationState(String tag) {
        // Nothing here sets the flag back to false, so once marked, the tag stays handled.
        SharedPrefsUtils.putValue(SELECT_ORATION + tag, true);
    }

    public static boolean isSelectOration(String tag) {
        // False for any tag that was never marked.
        return SharedPrefsUtils.getValue(SELECT_ORATION + tag, false);
    }

    /** The tag of this device, used before anyone signs in. */
    public static String getSelectOrationImeiTag() {
        // The device_ prefix keeps this device's ANDROID_ID tag apart from any tag passed without
        // that prefix.
        return "device_" + Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** 1 while the coupon dialog of a new account is still to be shown. */
    public static int isOpen() {
        // Defaults to 0 when never stored.
        return SharedPrefsUtils.getValue(ISOPEN, 0);
    }

    public static void setIsOpen(int isOpen) {
        // Stored as an int under ISOPEN, the key that isOpen reads.
        SharedPrefsUtils.putValue(ISOPEN, isOpen);
    }

    /** Leaves the app from the home screen. */
    public static void exit(Activity activity) {
        // Only finishes the given activity; finish() itself neither stops the process nor closes
        // other activities.
        activity.finish();
    }

    /** Today's date, as shown on the daily practice. */
    public static String getDate() {
        // Formatting of the current time in milliseconds is left to DateUtil.getYMD.
        return DateUtil.getYMD(System.currentTimeMillis());
    }
}
