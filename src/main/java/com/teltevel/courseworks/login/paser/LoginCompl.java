/*
 * Starts the app's login routes (form- and URL-based logins with captcha and SMS code helpers,
 * one-key login, QQ, WeChat and Weibo) and turns each server reply into a stored session. Form,
 * URL and one-key replies go through loadComplete, which validates the returned user; QQ and Weibo
 * replies go through requestThirdPartUrl and registComplete, which store the returned passport
 * directly. Successful replies end in saveData, which writes the session into shared preferences
 * and fires follow-up requests. The activity is then either finished with a success result or sent
 * to the phone-binding screen. Results reach the caller through the injected IMobileLoginResult
 * and one shared progress dialog, and the QQ client lives in a static field that a finished
 * third-party login clears.
 */
package com.teltevel.courseworks.login.paser;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseEntity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.entity.LoginResult;
import com.teltevel.courseworks.login.ConfigUtils;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.paser.FouseCourseTypeCompl;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.GetUserInfo;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.GsonUtiles;
import me.crosswall.photo.pick.util.Md5Utils;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现ILoginPresenter，处理各种登录方式
 */
public class LoginCompl implements ILoginPresenter {
    /**
     * Message code posted to mHandler by the SDK error callbacks; the handler then shows a failure
     * toast and closes the progress dialog.
     */
    private static final int ON_ERROR = 1;
    /**
     * Type codes passed to requestThirdPartUrl and registComplete and forwarded unchanged to the
     * phone-binding screen; registComplete handles every value in one branch.
     */
    public static final String TYPE_QQ_LONGIN = "0";
    public static final String TYPE_WEIXIN_LONGIN = "1";
    public static final String TYPE_WEIBO_LONGIN = "2";
    /**
     * Built in loginListener, which sets the passport, and in fillQQInfo, which adds the profile;
     * qqRegistAndLogin then reads it to build the registration URL. It is replaced on each QQ
     * login.
     */
    QQInfo qqInfo;
    private final Context context;
    private final Activity activity;
    /**
     * Created lazily in regToWX and reused for later WeChat requests.
     */
    IWXAPI iwxapi;
    private final IMobileLoginResult mobileLoginResult;
    /**
     * Chooses which refresh flag loadComplete sets: "isLogin" refreshes the school index only, and
     * any other value, including null or empty, refreshes the main index.
     */
    private String isLogin = "";
    //微博
    private AuthInfo mAuthInfo;
    public SsoHandler mSsoHandler;
    /**
     * Filled from the authorize bundle in AuthListener; its token is what weiboRegistAndLogin
     * sends to the server.
     */
    public Oauth2AccessToken mAccessToken;
    //qq
    public static Tencent mTencent;
    private UserInfo qqUserInfo;
    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * this object, so ON_ERROR work posted from SDK callbacks runs there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ON_ERROR) {
                CustomToast.showToast(context, "登录失败", Toast.LENGTH_SHORT);
                closeProgressDialog();
            }
        }
    };

    /**
     * isLogin is kept for loadComplete; startLogin checks mobileLoginResult for null before
     * calling it.
     */
    public LoginCompl(Context context, Activity activity, IMobileLoginResult mobileLoginResult, String isLogin) {
        this.context = context;
        this.activity = activity;
        this.mobileLoginResult = mobileLoginResult;
        this.isLogin = isLogin;
    }

    /**
     * Posts the prepared form map to the Java endpoint and hands the raw reply to loadComplete; a
     * null map sends nothing. loginType is stored in preferences before parsing, so it is recorded
     * even if the reply fails to parse. On network failure the dialog is closed and
     * phoneNumberLoginFailed is reported.
     */
    @Override
    public void startLogin(HashMap map, int loginType) {
        if (map != null) {
            OkHttpClientManager.post(CommonUrlUtils.JAVAURL, map, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    closeProgressDialog();
                    if (mobileLoginResult != null) {
                        mobileLoginResult.phoneNumberLoginFailed();
                    }
                }

                @Override
                public void onResponse(Response response) {
                    SharedPrefsUtils.putValue(Constant.LOGINTYPE, loginType);
                    closeProgressDialog();
                    if (response != null) {
                        try {
                            String json = response.body().string();
                            JLog.e("登录数据-", json);
                            // The reply is parsed here only to tell the caller of success (code
                            // 1); loadComplete parses it again and does the storing, so
                            // phoneNumberLoginSuccess fires before the user is validated or saved.
                            if (mobileLoginResult != null
                                    && GsonUtiles.getInstance().fromJson(json, LoginResult.class).getCode() == 1) {
                                mobileLoginResult.phoneNumberLoginSuccess();
                            }
                            loadComplete(json, loginType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests a captcha for the number. Hyphens are removed before Base64 encoding, so "123-4567"
     * is sent as the encoding of "1234567". The raw reply goes to getCaptchaCodeSuccess unparsed;
     * a network failure only shows a toast.
     */
    @Override
    public void getCaptchaCode(String mobile) {
        HashMap map = new HashMap();
        map.put("method", "getCaptchaCode");
        map.put("mobile", Base64.encode(mobile.replaceAll("-", "").getBytes()));
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, CommonUrlUtils.addJavaPublicVersionInfo(map), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.show("网络连接错误，请重试");
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String json = response.body().string();
                    mobileLoginResult.getCaptchaCodeSuccess(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    JLog.e(e.getMessage());
                }
            }
        });
    }

    /**
     * authcode must be a JSON object holding geetest_challenge, geetest_seccode and
     * geetest_validate, which are forwarded as three separate form fields. If any key is missing
     * or the string is not JSON, the JSONException is caught before the map is posted, so no
     * request goes out and no result callback fires.
     */
    @Override
    public void getVerifyMessageCode(String mobile, String authcode) {
        try {
            JSONObject jsonObject = new JSONObject(authcode);
            String challenge = jsonObject.getString("geetest_challenge");
            String seccode = jsonObject.getString("geetest_seccode");
            String validate = jsonObject.getString("geetest_validate");
            HashMap map = new HashMap();
            map.put("method", "getVerifyMessageCode");
            map.put("mobile", Base64.encode(mobile.replaceAll("-", "").getBytes()));
            map.put("geetest_challenge", challenge);
            map.put("geetest_seccode", seccode);
            map.put("geetest_validate", validate);
            OkHttpClientManager.post(CommonUrlUtils.JAVAURL, CommonUrlUtils.addJavaPublicVersionInfo(map), new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    JLog.e(e.getMessage());
                    mobileLoginResult.getVerifyMessageCodeFailed();
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        String json = response.body().string();
                        // The raw reply is passed on unparsed, so deciding whether the SMS was
                        // accepted is left to the receiver.
                        mobileLoginResult.getVerifyMessageCodeSuccess(json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the one-key login screen with the theme from ConfigUtils, set first so the screen
     * opens with it. The first listener reports whether the screen opened; the second receives a
     * token after the user confirms, and that token is exchanged for a session on the server.
     */
    @Override
    public void startMobileLogin() {
        //设置授权界面样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(context, "一键登录"));
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int i, String s) {
                closeProgressDialog();
                // Any status other than 1000 is handled as a failure: the "loginAuth()" text is
                // stripped from the message, the rest is parsed as JSON and its resultDesc is
                // shown. If what remains is not JSON, the error is only printed.
                if (i == 1000) {
                    JLog.e(s);
                } else {
                    try {
                        String myString = s.replace("loginAuth()", "");
                        JSONObject jsonObject = new JSONObject(myString);
                        ToastUtils.show(jsonObject.getString("resultDesc"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new OneKeyLoginListener() { // 监听返回信息s
            @Override
            public void getOneKeyLoginStatus(int i, String s) {
                // Only status 1000 is acted on; the token from its JSON and the device IMEI are
                // posted under oneClickLoginVersionTwo, and any other status is ignored here.
                if (i == 1000) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        HashMap map = new HashMap();
                        map.put(Constant.METHOD, "oneClickLoginVersionTwo");
                        map.put("appId", "YOUR_SHANYAN_APP_ID");
                        map.put("accessToken", jsonObject.getString("token"));
                        map.put("equipNo", DeviceUtiles.getIMEI(MyApplication.getInstance()));
                        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.addJavaPublicVersionInfo(map), new OkHttpCallBack() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                ToastUtils.show("一键登录失败");
                                OneKeyLoginManager.getInstance().finishAuthActivity();
                            }

                            @Override
                            public void onResponse(Response response) {
                                try {
                                    String json = response.body().string();
                                    JLog.e(json);
                                    JSONObject jsonObject = new JSONObject(json);
                                    // code is read with getString, so a numeric 1 or a string "1"
                                    // both match. Success goes to loadComplete with loginType 2,
                                    // otherwise msg is shown. Every outcome of this request, parse
                                    // errors included, closes the auth screen.
                                    if (jsonObject.getString("code").equals("1")) {
                                        loadComplete(json, 2);
                                    } else {
                                        ToastUtils.show(jsonObject.getString("msg"));
                                    }
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.show("一键登录失败");
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show("一键登录失败");
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void startWeChatLogin() {
        // Checks connectivity before handing off to the WeChat SDK; without a network only a toast
        // is shown.
        if (isNetworkConnected()) {
            getWXCode();
        } else {
            CustomToast.showToast(context, "请检查网络连接", Toast.LENGTH_SHORT);

        }
    }

    @Override
    public void startQQLogin() {
        // Same connectivity gate as startWeChatLogin, followed by the QQ SDK login.
        if (isNetworkConnected()) {
            qqLogin();
        } else {
            CustomToast.showToast(context, "请检查网络连接", Toast.LENGTH_SHORT);

        }
    }

    // qq登录
    private void qqLogin() {
        // A new client replaces the static mTencent on every call. Login is started only when that
        // client has no valid session, and its result arrives in loginListener.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "all", loginListener);
        }
    }

    /**
     * Receives the QQ authorization result. The account passport is the lowercase MD5 of "qq_"
     * plus the openid; the token is loaded into mTencent and the simple profile is requested,
     * which BaseUIListener passes on to fillQQInfo and the server registration. A null or empty
     * reply, or a missing openid, access_token or expires_in, ends in a failure toast; cancel does
     * nothing.
     */
    public IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                CustomToast.showToast(context, "登录失败", Toast.LENGTH_SHORT);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                CustomToast.showToast(context, "登录失败", Toast.LENGTH_SHORT);
                return;
            }
            try {
                String openID = jsonResponse.getString("openid");
                String accessToken = jsonResponse.getString("access_token");
                String expires = jsonResponse.getString("expires_in");
                qqInfo = new QQInfo();
                try {
                    qqInfo.passport = Md5Utils.md5Encode("qq_" + openID).toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(context, "登录失败", Toast.LENGTH_SHORT);
                    return;
                }
                // registComplete sets mTencent to null after a finished login, so a client is
                // recreated here when needed. The token and openid must be set on it before
                // getQQToken is read for the UserInfo request.
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                }
                mTencent.setAccessToken(accessToken, expires);
                mTencent.setOpenId(openID);
                qqUserInfo = new UserInfo(context, mTencent.getQQToken());
                // The dialog stays up across the profile fetch and the server call; the ON_ERROR
                // handler and requestThirdPartUrl's failure handler close it.
                showProgressDialog();
                qqUserInfo.getUserInfo(new BaseUIListener(context, "get_simple_userinfo"));

            } catch (JSONException e) {
                e.printStackTrace();
                CustomToast.showToast(context, "登录失败", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onError(UiError e) {
            // Posted to mHandler so the toast and dialog close run on the handler's thread rather
            // than in the SDK callback.
            mHandler.sendEmptyMessage(ON_ERROR);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * nickname is required: if it is missing the method throws, and doComplete stops without
     * registering. The other fields stay null when absent, except country, which falls back to
     * "中国".
     */
    private void fillQQInfo(JSONObject response) throws JSONException {
        qqInfo.nickname = response.getString("nickname");
        try {
            String sex = response.getString("gender");
            // Gender text maps to the codes documented on QQInfo: "男" gives "1", "女" gives "2" and
            // any other value gives "0"; a missing gender leaves sex null.
            if ("男".equals(sex)) {
                qqInfo.sex = "1";
            } else if ("女".equals(sex)) {
                qqInfo.sex = "2";
            } else {
                qqInfo.sex = "0";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            qqInfo.country = response.getString("country");
        } catch (JSONException e) {
            qqInfo.country = "中国";
            e.printStackTrace();
        }
        try {
            qqInfo.province = response.getString("province");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            qqInfo.city = response.getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            qqInfo.headimg = response.getString("figureurl_qq_2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the get_simple_userinfo reply. Null or empty replies post ON_ERROR; anything else is
     * filled into qqInfo and sent for registration with an empty regcode.
     */
    private class BaseUIListener implements IUiListener {
        private final Context mContext;
        private final String mScope;

        public BaseUIListener(Context context, String scope) {
            mContext = context;
            mScope = scope;
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                mHandler.sendEmptyMessage(ON_ERROR);
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                mHandler.sendEmptyMessage(ON_ERROR);
                return;
            }
            doComplete((JSONObject) response);
        }

        @Override
        public void onError(UiError e) {
            mHandler.sendEmptyMessage(ON_ERROR);
        }

        @Override
        public void onCancel() {
        }

        /**
         * A JSONException from fillQQInfo is only printed, and registration is not attempted.
         */
        protected void doComplete(JSONObject values) {
            try {
                fillQQInfo(values);
                qqRegistAndLogin("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * QQ信息
     */
    public class QQInfo extends BaseEntity {
        public String sex; //0 未知 1男 2女
        public String headimg;
        public String passport;
        public String nickname;
        public String country;
        public String province;
        public String city;

    }

    /**
     * QQ注册登陆
     */
    public void qqRegistAndLogin(final String regcode) {
        // The URL is built on a fresh thread and requestThirdPartUrl then queues the GET, whose
        // reply reaches registComplete. regcode is passed to the URL builder, and the QQ profile
        // path passes an empty one.
        new Thread() {
            public void run() {
                String url = UrlUtils.getQQPartRegistUrl(qqInfo, regcode);
                requestThirdPartUrl(url, TYPE_QQ_LONGIN);
                JLog.e(qqInfo.toString());
            }

        }.start();
    }

    /**
     * 第三方登陆回调处理
     *
     * @param url
     * @param type
     */
    private void requestThirdPartUrl(String url, final String type) {
        // Sends a GET to the registration URL and passes the body and type to registComplete. A
        // network failure closes the dialog and shows a connection-failed toast, and a null
        // response is ignored.
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                CustomToast.showToast(context, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String result = response.body().string();
                        registComplete(result, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }

            }
        });
    }

    /**
     * 三方登陆返回结果分析
     *
     * @param result
     * @param type
     */
    private void registComplete(final String result, String type) {
        // Reads the registration reply. With code 1 it needs passport, nickname, uid, isPass and
        // isOpen; any missing key lands in the outer catch and shows the connection-failed toast.
        // Otherwise codeNumber "-2" opens phone binding and any other code shows msg.
        try {
            JLog.e("result", result);
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") == 1) {
                String passport_temp = json.getString("passport");
                String nickname_temp = json.getString("nickname");
                String uid = json.getString("uid");
                boolean isPass = json.getBoolean("isPass");
                int isOpen = json.getInt("isOpen");
                // Every type value falls through to the same block, so QQ and Weibo replies are
                // stored identically.
                switch (type) {
                    case TYPE_QQ_LONGIN:
                    case TYPE_WEIBO_LONGIN:
                    default:
                        SharedPrefsUtils.getValue("bind_quick_type", "");
                        // The uid doubles as a preferences key holding that account's passport. It
                        // is written only when nothing is stored under that uid yet, so the first
                        // passport seen is kept.
                        String myPassport = SharedPrefsUtils.getValue(uid, "");
                        Properties props = new Properties();
                        props.setProperty(Constant.PASSPORT, passport_temp);
                        if (StringUtils.isEmpty(myPassport)) {
                            SharedPrefsUtils.putValue(MyApplication.getInstance(), uid, passport_temp);
                        }
                        SharedPrefsUtils.putValue(Constant.OATHER, true);
                        // headImg is optional: if it is missing, the session is saved with "faile"
                        // as the image value instead of failing the login.
                        try {
                            saveData(passport_temp, nickname_temp, uid, json.getString("headImg"), isOpen);
                        } catch (Exception e) {
                            saveData(passport_temp, nickname_temp, uid, "faile", isOpen);
                        }
                        // Logging out and clearing the static client means the next QQ login
                        // starts from a fresh session.
                        if (mTencent != null) {
                            mTencent.logout(context);
                            mTencent = null;
                        }
                        // isPass decides between finishing with the success result and first
                        // sending the user to bind a phone number.
                        if (isPass) {
                            CustomToast.showToast(context, "登录成功", Toast.LENGTH_SHORT);
                            activity.setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS);
                            activity.finish();
                        } else {
                            showActivityBoundPhoneDiaglo(type);
                        }

                        break;

                }

            } else {
                if ("-2".equals(json.getString("codeNumber"))) {
                    showActivityBoundPhoneDiaglo(type);
                    return;
                }
                String msg = json.getString("msg");
                CustomToast.showToast(context, msg, Toast.LENGTH_SHORT);

            }
        } catch (Exception e) {
            JLog.e("登录异常" + e.getMessage());
            e.printStackTrace();
            CustomToast.showToast(context, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
        }

    }


    /**
     * Receives the Weibo SSO result. A valid token shows the progress dialog and goes to
     * weiboRegistAndLogin with an empty regcode, and an invalid one shows a failure toast. An
     * exception posts ON_ERROR, and cancel does nothing.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);

            if (mAccessToken.isSessionValid()) {
                showProgressDialog();
                //授权成功跟服务器交互
                weiboRegistAndLogin(mAccessToken.getToken(), "");

            } else {
                CustomToast.showToast(context, "登录失败", Toast.LENGTH_SHORT);
            }

        }

        @Override
        public void onWeiboException(WeiboException e) {
            mHandler.sendEmptyMessage(ON_ERROR);
        }

        @Override
        public void onCancel() {

        }

    }

    /**
     * Same connectivity gate as the QQ and WeChat entries.
     */
    @Override
    public void startWeiboLogin() {
        if (isNetworkConnected()) {
            weiboLogin();
        } else {
            CustomToast.showToast(context, "请检查网络连接", Toast.LENGTH_SHORT);

        }
    }

    /**
     * Builds the Weibo auth config from the app key, the redirect URL and the scope list, then
     * starts SSO authorization through a new SsoHandler on the activity; the result reaches
     * AuthListener.
     */
    private void weiboLogin() {
        //初始化 AuthInfo 对象
        mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        //创建 SsoHandler 实例
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * 微博三方登陆回调处理
     *
     * @param token
     * @param regcode
     */
    public void weiboRegistAndLogin(final String token, final String regcode) {
        // Same pattern as qqRegistAndLogin: the URL is built on a new thread and the reply is
        // handled by registComplete as TYPE_WEIBO_LONGIN.
        new Thread() {
            public void run() {
                String url = UrlUtils.getWeiboPartRegistUrl(token, regcode);
                requestThirdPartUrl(url, TYPE_WEIBO_LONGIN);

            }

        }.start();

    }

    /**
     * 登录微信第一步：拿到code
     */
    public void getWXCode() {
        // Registers the app with WeChat first, then sends an auth request for the snsapi_userinfo
        // scope with a fixed state value. Only the boolean returned by sendReq is logged; no reply
        // is handled in this class.
        regToWX();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        Log.i("LoginActivity", "" + iwxapi.sendReq(req));
    }

    /**
     * 注册应用到微信
     */
    public void regToWX() {
        // The API object is created once and kept. The true flag asks the SDK to check the app
        // signature, and without the WeChat app installed, registration is skipped after a toast.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
        }
        if (!iwxapi.isWXAppInstalled()) {
            CustomToast.showToast(context, "需安装微信客户端", Toast.LENGTH_SHORT);
            return;
        }
        iwxapi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    // 登录结果处理
    private void loadComplete(String result, int loginType) {
        // Stores a login reply. loginType and the refresh flags are written before parsing, so
        // they change even when the reply is rejected, and finally closes the progress dialog on
        // every path, early returns included.
        try {
            SharedPrefsUtils.putValue(Constant.LOGINTYPE, loginType);
            JLog.e("-------JSON-----", result);
            if (isLogin != null && !"".equals(isLogin)) {
                if ("isLogin".equals(isLogin)) {
                    MyApplication.IS_REFERSH_SCHOOL_INDEX = true;
                    MyApplication.IS_REFERSH_INDEX = false;
                } else {
                    MyApplication.IS_REFERSH_INDEX = true;
                }
            } else {
                MyApplication.IS_REFERSH_INDEX = true;
            }
            // A code of 1 with no user info is reported as a failed login; otherwise the reply's
            // text field is saved as the UID.
            LoginResult loginResult = GsonUtiles.getInstance().fromJson(result, LoginResult.class);
            if (loginResult != null) {
                if (loginResult.getCode() == 1) {
                    com.teltevel.courseworks.entity.UserInfo userInfo = loginResult.getUserInfo();
                    if (userInfo == null) {
                        ToastUtils.show("登录失败");
                        return;
                    }
                    SharedPrefsUtils.putValue(Constant.UID, loginResult.getText());
                    boolean isSuccess = false;
                    if (userInfo != null) {
                        SharedPrefsUtils.getValue("bind_quick_type", "");
                        isSuccess = true;
                        // 校验 uid 与 mixData 是否匹配
                        if (!StringUtils.isEmpty(userInfo.getUid()) && !StringUtils.isEmpty(userInfo.mixData)) {
                            isSuccess = Md5Utils.md5Encode(Constant.BDQN + userInfo.getUid()).equals(userInfo.mixData);
                            JLog.e("uid", userInfo.getUid());
                            JLog.e("mixData", userInfo.mixData);
                        }
                        if (!isSuccess) {
                            ToastUtils.show("非法登录失败！");
                            return;
                        } else {
                            userInfo.setState(true);
                        }
                        // saveData runs before the activity finishes, so preferences already hold
                        // the session when the caller receives the success result.
                        saveData(userInfo);
                    }
                    // A false isPass, or codeNumber "-2" on a failed reply, sends the user to
                    // phone binding with type "1"; any other failure shows the reply's text.
                    if (loginResult.getUserInfo().isPass) {
                        activity.setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS);
                        activity.finish();
                    } else {
                        showActivityBoundPhoneDiaglo("1");
                    }
                } else {
                    if ("-2".equals(loginResult.codeNumber)) {
                        showActivityBoundPhoneDiaglo("1");
                        return;
                    }
                    ToastUtils.show(loginResult.getText());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.e(e.getMessage());
        } finally {
            closeProgressDialog();
        }
    }

    /**
     * Writes a false session state to preferences before opening the binding screen.
     */
    private void showActivityBoundPhoneDiaglo(String type) {
        SharedPrefsUtils.putValue(context, Constant.STATE, false);
        AppUtiles.openActivityBoundPhone(type, "0", activity, 41);
    }

    /**
     * 保存登录用户信息
     *
     * @param userInfo
     */
    public void saveData(com.teltevel.courseworks.entity.UserInfo userInfo) {
        // Forwards the entity's fields to the field-based saveData.
        saveData(userInfo.getPassport(), userInfo.getNickName(), userInfo.getUid(), userInfo.getHeadImg(), userInfo.getIsOpen());
    }

    /**
     * 保存登陆信息
     *
     * @param passport 通行证
     * @param nickname 昵称
     * @param uid      uid
     * @param headImg  头像
     * @param isOpen   是否开通
     */
    public void saveData(String passport, String nickname, String uid, String headImg, int isOpen) {
        // Writes the session to preferences, then starts follow-up work that reads it. A selected
        // course type id other than -1 is posted through FouseCourseTypeCompl, GetUserInfo.getSign
        // is called with the passport, and the exam login URL is posted. A background thread then
        // sends the push registration id with the passport read back from preferences, so the
        // PASSPORT write must come first; ISBIND is set only when that call returns code 1.
        SharedPrefsUtils.putValue(context, Constant.PASSPORT, passport);
        SharedPrefsUtils.putValue(context, Constant.NICKNAME, nickname);
        SharedPrefsUtils.putValue(Constant.HEADIMG, headImg);
        SharedPrefsUtils.putValue(context, Constant.STATE, true);
        SharedPrefsUtils.putValue(Constant.UID, uid);
        SharedPrefsUtils.putValue(Constant.ISOPEN, isOpen);
        // EventBus subscribers to String events receive "refreshPractice" as soon as the session
        // is written.
        EventBus.getDefault().post("refreshPractice");

        int selectOrationId = SharedPrefsUtils.getValue(Constant.SELECT_ORATION_ID, -1);
        if (selectOrationId != -1) {
            FouseCourseTypeCompl focuCourseTypeCompl = new FouseCourseTypeCompl(activity);
            focuCourseTypeCompl.postData(selectOrationId + "", "1");
        }
        GetUserInfo.saveIsdownLoad();
        GetUserInfo.getSign(passport);
        HashMap map = UrlUtils.addQuestionVersionInfo();
        OkHttpClientManager.post(UrlUtils.getexamLoginUrl(), map, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                JLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                JLog.e("题库登录成功");
            }
        });
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.updateRegistrationId(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), JPushInterface.getRegistrationID(context));
                OkHttpClientManager.get(url, new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(Response response) {
                        if (response != null) {
                            try {
                                String result = response.body().string();
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getInt("code") == 1) {
                                    SharedPrefsUtils.putValue(Constant.ISBIND, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                JLog.e(e.getMessage());
                            }
                        }
                    }
                });
            }
        }.start();


    }

    /**
     * GET-based login: the reply goes to loadComplete with loginType 3. A null URL sends nothing,
     * and a network failure only closes the dialog.
     */
    public void startLogin(String url) {
        JLog.e(url);
        if (url != null) {
            OkHttpClientManager.get(url, new OkHttpCallBack() {
                @Override
                public void onFailure(Request request, IOException e) {
                    closeProgressDialog();
                }

                @Override
                public void onResponse(Response response) {
                    if (response != null) {
                        try {
                            String json = response.body().string();
                            loadComplete(json, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * The singleton is initialised with this context on each check, before its state is read.
     */
    private boolean isNetworkConnected() {
        NetworkStateManager networkStateManager = NetworkStateManager.instance();
        networkStateManager.init(context);
        return networkStateManager.isNetworkConnected();
    }

    /**
     * Shows the shared login dialog. closeProgressDialog takes no reference, so any route can
     * close a dialog that another route opened.
     */
    public void showProgressDialog() {

        ProgressDialogUtils.showProgressDialog(context, context.getResources().getString(R.string.logining));
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }
}
