/*
 * Runs the login screen, which offers six ways to sign in: SMS code, one-key mobile login,
 * password login, and the QQ, WeChat and Weibo buttons. Each path first checks the agreement
 * checkbox and then hands off to the LoginCompl instance built in initEvent; results come back
 * through the IMobileLoginResult callbacks this activity implements. For SMS login, a send-code
 * click starts the GT3 captcha flow, and the captcha result then requests the SMS. A successful
 * request stores mobileLoginToken and starts TimerService, whose count broadcasts drive the shared
 * countDown field that both phone-number watchers read. onDestroy unregisters the receiver and,
 * when the screen was opened as a CC call, reports the login outcome to that caller.
 */
package com.teltevel.courseworks.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.flyco.roundview.RoundTextView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.login.activity.ActivityPasswordLogin;
import com.teltevel.courseworks.login.paser.IMobileLoginResult;
import com.teltevel.courseworks.login.paser.LoginCompl;
import com.teltevel.courseworks.service.TimerService;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.PhoneUtiles;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Properties;

import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
@Router("ActivityLogin")
public class ActivityLogin extends BaseActivity implements IMobileLoginResult {
    private static final String TAG = "ActivityLogin";
    private final String loginFlag = "";
    /**
     * Values matched against the "longingType" extra in onActivityResult, to choose which social
     * registration to repeat once a phone number is bound.
     */
    public static final String TYPE_QQ_LONGIN = "0";
    public static final String TYPE_WEIXIN_LONGIN = "1";
    public static final String TYPE_WEIBO_LONGIN = "2";
    private static final int ON_ERROR = 1;
    public static Tencent mTencent;
    UpdateUIBroadcastReceiver broadcastReceiver;
    /**
     * Broadcast action that UpdateUIBroadcastReceiver listens for; the sender must put an int
     * "count" extra.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    private EditText mEtPhoneNumber, mEtCode;
    Button mBtClear;
    private Button mBtnClearCode, btnConfirm;
    Button mWXLogin, mQQLogin, mWeiboLogin;
    Button btnMobileLogin;
    private LoginCompl loginCompl;
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    private ImageView ivClose;
    private TextView tvPaswordLogin, tvExplain;
    /**
     * Read from the "FromGaoXiao" extra. It can end up empty when the intent has no extras, or
     * null when the key is missing. It is passed to LoginCompl and forwarded to the password-login
     * screen.
     */
    private String isLogin;
    /**
     * Token from a successful SMS-code request. If the field is empty, btnConfirm reloads it from
     * shared preferences, and it is cleared there after a phone-number login succeeds.
     */
    private String mobileLoginToken;
    private AppCompatCheckBox cbAgree;
    private RoundTextView rtvSendCode;
    /**
     * Seconds left on the resend timer, set only by UpdateUIBroadcastReceiver. The phone-number
     * watchers enable the send-code button only while it is 0, which is also its starting value.
     */
    private int countDown;
    Intent timerIntent;
    /**
     * Last WeChat code handled, so that repeated onResume calls do not log in twice with the same
     * MyApplication.code.
     */
    String weiChatCode;
    /**
     * Set when the screen is opened through a CC component call; onDestroy sends the login result
     * back under this id.
     */
    private String callId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The captcha is configured before the views exist. Its listener only reads loginCompl and
        // mEtPhoneNumber when it fires, which happens after initEvent has assigned them.
        initGt3();
        callId = getIntent().getStringExtra("callId");
        intiView();
        initEvent();
        // For logged-out users, phone info is requested from the one-key login SDK ahead of time.
        // Only the one status code checked here is logged.
        if (!Constant.isLogin()) {
            OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                @Override
                public void getPhoneInfoStatus(int code, String result) {
                    if (code == 1022) {
                        JLog.e("预取号-" + result);
                    }
                }
            });
        }
    }

    /**
     * 初始化极验
     */
    private void initGt3() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        gt3ConfigBean.setDebug(false);
        gt3ConfigBean.setLang(null);
        gt3ConfigBean.setTimeout(10000);
        gt3ConfigBean.setWebviewTimeout(10000);
        // The listener links the captcha to LoginCompl. onButtonClick requests captcha parameters,
        // getCaptchaCodeSuccess feeds them back in, and onDialogResult then asks for the SMS code,
        // passing the captcha result.
        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onApi2Result(String result) {
                super.onApi2Result(result);
            }

            @Override
            public void onStatistics(String result) {
            }

            @Override
            public void onClosed(int num) {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(GT3ErrorBean error) {
            }

            @Override
            public void onDialogReady(String result) {
                super.onDialogReady(result);
            }

            @Override
            public void onDialogResult(String result) {
                super.onDialogResult(result);
                // The phone number is read at the moment the captcha result arrives, so it still
                // contains the display dashes added by the phone watcher.
                loginCompl.getVerifyMessageCode(mEtPhoneNumber.getText().toString(), result);
            }

            @Override
            public void onButtonClick() {
                loginCompl.getCaptchaCode(mEtPhoneNumber.getText().toString());
            }

            @Override
            public void onApi1Result(String result) {
                super.onApi1Result(result);
            }
        });
        // init must run after setListener so that the configured callbacks are in place.
        gt3GeetestUtils.init(gt3ConfigBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returned from a phone-binding screen. If both "phone" and "longingType" are present, the
        // matching social login is repeated with that phone. Otherwise the binding is treated as
        // done and the screen closes with a login-success result.
        if (requestCode == 41
                && resultCode == Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE) {
            if (data != null) {
                String phone = data.getStringExtra("phone");
                String longingAgain = data.getStringExtra("longingType");
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(longingAgain)) {
                    if (TYPE_WEIBO_LONGIN.equals(longingAgain)) {
                        showProgressDialog();
                        loginCompl.weiboRegistAndLogin(loginCompl.mAccessToken.getToken(), phone);
                    } else if (TYPE_QQ_LONGIN.equals(longingAgain)) {
                        showProgressDialog();
                        loginCompl.qqRegistAndLogin(phone);
                    } else if (TYPE_WEIXIN_LONGIN.equals(longingAgain)) {
                        showProgressDialog();
                        wxLoginBoundPhone(weiChatCode, phone);
                        // The shared WeChat code is cleared after the retry so that onResume does
                        // not start a second WeChat login with it.
                        MyApplication.code = null;
                    }
                    return;
                }
            }
            // Marks the user as logged in before returning a login-success result to the caller.
            SharedPrefsUtils.putValue(this, Constant.STATE, true);
            setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS);
            finish();
            JLog.e("绑定手机号成功");
            return;
        }
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_REGIST
                && resultCode == Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS) {
            //注册成功并登录
            setResult(Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS);
            finish();
        } else if (requestCode == Constant.ACTIVITY_REQUEST_CODE_CHANGE_PASSWORD
                && resultCode == Constant.ACTIVITY_RESULT_CODE_CHANGE_PASSWORD_SUCCESS) {
            //修改密码成功
            setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS);
            finish();
        } else {
            // Once loginCompl has an mSsoHandler, every remaining result goes to it, and the
            // password-login check and the QQ SDK callback below are skipped.
            if (loginCompl.mSsoHandler != null) {
                loginCompl.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            } else {
                if (requestCode == Constant.ACTIVITY_RESULT_CODE_PASSWORD_LOGIN
                        && resultCode == Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS) {
                    setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_SUCCESS);
                    finish();
                } else {
                    // Any other result is passed to the QQ SDK with loginCompl's listener, so the
                    // QQ authorization flow can finish.
                    Tencent.onActivityResultData(requestCode, resultCode, data, loginCompl.loginListener);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty MyApplication.code that differs from weiChatCode is a new WeChat code. It is
        // recorded before the login starts, so later resumes skip it.
        if (MyApplication.code != null && !MyApplication.code.equals("")
                && !MyApplication.code.equals(weiChatCode)) {
            weiChatCode = MyApplication.code;
            showProgressDialog();
            // wxLogin runs on a plain background thread, so the request is issued off the main
            // thread.
            new Thread() {
                @Override
                public void run() {
                    wxLogin(MyApplication.code, "");
                }
            }.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Reports "nothing done" to the caller when the screen is left with back or the close
        // icon.
        setBackActivityResout();
        super.onBackPressed();
    }

    /**
     * 设置返回当前activity的返回值
     */
    private void setBackActivityResout() {
        setResult(Constant.ACTIVITY_RESULT_CODE_LOGIN_DONOTING);
    }

    private void intiView() {
        mEtPhoneNumber = findViewById(R.id.et_phone_number);
        mEtCode = findViewById(R.id.et_verification_code);
        ivClose = findViewById(R.id.iv_close);
        tvPaswordLogin = findViewById(R.id.tv_password_login);
        mBtnClearCode = findViewById(R.id.btn_clear_code);
        btnConfirm = findViewById(R.id.btn_confirm);
        // Confirm stays disabled until the code watcher sees a 4-character code and an 11-digit
        // phone number.
        btnConfirm.setEnabled(false);
        mBtClear = findViewById(R.id.btn_clear);
        mWXLogin = findViewById(R.id.btn_webchatlogin);
        mQQLogin = findViewById(R.id.btn_qqlogin);
        mWeiboLogin = findViewById(R.id.btn_weibologin);
        btnMobileLogin = findViewById(R.id.btn_mobile_login);
        tvExplain = findViewById(R.id.tv_explain);
        cbAgree = findViewById(R.id.cb_agree);
        rtvSendCode = findViewById(R.id.rtv_phone_button);
        // Send-code stays disabled until the phone watchers see a complete number and countDown is
        // 0.
        rtvSendCode.setEnabled(false);
        setExplain();
    }

    private void setExplain() {
        SpannableString ss = new SpannableString("我已阅读并同意《示例站服务条款》和《示例站隐私政策》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);

                Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
                // The activity is started from the application context rather than from an
                // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "用户服务条款");
                intent.putExtra("url", "http://api-app.courseworks.example/app-vue/service.html");
                intent.putExtra("fromLogin", "Login");
                intent.putExtra("description", "");
                MyApplication.getInstance().startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                SharedPrefsUtils.getValue(Constant.HOSTTYPE, -1);
                Intent intent = new Intent(MyApplication.getInstance(), AdvertiseMentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "用户隐私协议");
                intent.putExtra("url", "http://api-app.courseworks.example/app-vue/privacy.html");
                intent.putExtra("fromLogin", "Login");
                intent.putExtra("description", "");
                MyApplication.getInstance().startActivity(intent);
            }
        };

        // Span offsets are counted back from the end of the text. For this 26-character sentence,
        // the first pair covers [7, 16), the whole 《…》 service-terms title. The second pair
        // covers [17, 26), the whole 《…》 privacy title. Editing the sentence shifts both ranges.
        ss.setSpan(clickableSpan, ss.length() - 19, ss.length() - 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan2, ss.length() - 9, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // These overrides only set the text color and do not call super, so the underline
                // flag from UnderlineSpan is never applied. The green matches the enabled
                // send-code button.
                ds.setColor(0xff64b21e);
            }
        };
        UnderlineSpan underlineSpan2 = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff64b21e);
            }
        };
        // Uses the same ranges as the clickable spans, so the colored text is exactly the tappable
        // text.
        ss.setSpan(underlineSpan, ss.length() - 19, ss.length() - 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(underlineSpan2, ss.length() - 9, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvExplain.setText(ss);
        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
        tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void initEvent() {
        isLogin = "";
        try {
            // getExtras() returns null when the intent has no extras. The exception is caught and
            // isLogin keeps "".
            isLogin = getIntent().getExtras().getString("FromGaoXiao");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LoginCompl receives this activity both as context and as its IMobileLoginResult, which
        // is how the callbacks below are reached.
        loginCompl = new LoginCompl(this, this, this, isLogin);
        mBtClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPhoneNumber.setText("");
            }
        });
        mBtnClearCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtCode.setText("");
            }
        });
        //微信登录
        mWXLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each login entry point, including password login and confirm, is gated on the
                // agreement checkbox.
                if (cbAgree.isChecked()) {
                    loginCompl.startWeChatLogin();
                } else {
                    ToastUtils.show("请勾选同意服务协议");
                }
            }
        });
        //QQ登录
        mQQLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAgree.isChecked()) {
                    loginCompl.startQQLogin();
                } else {
                    ToastUtils.show("请勾选同意服务协议");
                }
            }
        });
        //微博登录
        mWeiboLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAgree.isChecked()) {
                    loginCompl.startWeiboLogin();
                } else {
                    ToastUtils.show("请勾选同意服务协议");
                }
            }
        });
        btnMobileLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAgree.isChecked()) {
                    NetworkStateManager networkStateManager = NetworkStateManager.instance();
                    networkStateManager.init(ActivityLogin.this);
                    String value = "";
                    // Later checks overwrite earlier ones. With wifi connected and mobile data
                    // enabled, the label ends up as "都开了", whatever the isMobile check found.
                    if (networkStateManager.isWifiConnected()) {
                        value = "仅wifi";
                    }
                    if (networkStateManager.isMobile(ActivityLogin.this)) {
                        value = "仅4G";
                    }
                    if (networkStateManager.isWifiConnected() && networkStateManager.isMobileEnableReflex(ActivityLogin.this)) {
                        value = "都开了";
                    }
                    JLog.e("value=", value);
                    Properties properties = new Properties();
                    properties.setProperty("net", value);

                    // One-key login is refused without a network or with mobile data off. OPPO
                    // devices also need wifi off first, as the toast tells the user.
                    if (!networkStateManager.isNetworkConnected()) {
                        ToastUtils.show("请开启网络");
                        return;
                    }
                    if (!networkStateManager.isMobileEnableReflex(ActivityLogin.this)) {
                        ToastUtils.show("请开启4G网络进行验证");
                        return;
                    }
                    if (PhoneUtiles.isOPPO() && NetworkStateManager.instance().isWifiConnected()) {
                        ToastUtils.show("请开启4G，并关闭wifi（消耗极少流量），登录后可正常使用wifi");
                        return;
                    }
                    // The progress dialog is shown before the one-key login starts;
                    // closeProgressDialog dismisses it.
                    showProgressDialog();
                    loginCompl.startMobileLogin();
                } else {
                    ToastUtils.show("请勾选同意服务协议");
                }

            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLogin.this.onBackPressed();
            }
        });
        tvPaswordLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAgree.isChecked()) {
                    Intent intent = new Intent(ActivityLogin.this, ActivityPasswordLogin.class);
                    // Dashes are removed so that the password screen gets plain digits.
                    intent.putExtra("phoneNum", mEtPhoneNumber.getText().toString().replaceAll("-", ""));
                    if (isLogin != null && !"".equals(isLogin)) {
                        intent.putExtra("FromGaoXiao", isLogin);
                    } else {
                        intent.putExtra("FromGaoXiao", "");
                    }
                    // The password screen's result comes back through onActivityResult under
                    // ACTIVITY_RESULT_CODE_PASSWORD_LOGIN.
                    startActivityForResult(intent, Constant.ACTIVITY_RESULT_CODE_PASSWORD_LOGIN);
                } else {
                    ToastUtils.show("请勾选同意服务协议");
                }
            }
        });

        // 手机号输入框内容监听
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                int length = content.length();
                // The clear button is shown only while there is text.
                if (length != 0) {
                    mBtClear.setVisibility(View.VISIBLE);
                } else {
                    mBtClear.setVisibility(View.GONE);
                }
                // A warning is shown as soon as the first digit is anything other than 1.
                if (length == 1 && !content.equals("1")) {
                    ToastUtils.show("请输入正确的手机号");
                }
                // Formats the number as 3-4-4 while the user types. Typing "1381" becomes "138-1".
                // Deleting back to "138-" drops the trailing dash and leaves "138". The setText
                // call fires the watcher again, but at length 5 or 3, so it does not loop.
                if (length == 4) {
                    if (content.substring(3).equals("-")) {
                        content = content.substring(0, 3);
                        mEtPhoneNumber.setText(content);
                        mEtPhoneNumber.setSelection(content.length());
                    } else {
                        content = content.substring(0, 3) + "-" + content.substring(3);
                        mEtPhoneNumber.setText(content);
                        mEtPhoneNumber.setSelection(content.length());
                    }
                } else if (length == 9) {
                    // The same rule applies at the second dash. "138-12345" becomes "138-1234-5",
                    // and "138-1234-" is trimmed to "138-1234".
                    if (content.substring(8).equals("-")) {
                        content = content.substring(0, 8);
                        mEtPhoneNumber.setText(content);
                        mEtPhoneNumber.setSelection(content.length());
                    } else {
                        content = content.substring(0, 8) + "-" + content.substring(8);
                        mEtPhoneNumber.setText(content);
                        mEtPhoneNumber.setSelection(content.length());
                    }
                }
                // Length 13 is 11 digits plus two dashes. Any other length disables send-code,
                // even while the timer is idle.
                if (length == 13) {
                    if (countDown == 0) {
                        rtvSendCode.getDelegate().setBackgroundColor(0xff64b21e);
                        rtvSendCode.setEnabled(true);
                    }
                } else {
                    rtvSendCode.getDelegate().setBackgroundColor(0xffb2b2b2);
                    rtvSendCode.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                // This runs after onTextChanged and counts digits only. A pasted "13812345678"
                // keeps length 11 and gets no dashes; onTextChanged disables the button, and this
                // check enables it again.
                if (s.toString().replaceAll("-", "").length() == 11 && countDown == 0) {
                    rtvSendCode.getDelegate().setBackgroundColor(0xff64b21e);
                    rtvSendCode.setEnabled(true);
                }
            }
        });
        rtvSendCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isConnect comes from BaseActivity. The NetworkStateManager check below adds the
                // "未连接网络" toast.
                if (isConnect()) {

                    NetworkStateManager networkStateManager = NetworkStateManager.instance();
                    networkStateManager.init(ActivityLogin.this);
                    if (networkStateManager.isNetworkConnected()) {
                        String phoneNumber = mEtPhoneNumber.getText().toString().trim().replaceAll("-", "");
                        // The regex check gets the dash-free number. Only a valid number starts
                        // the captcha flow, which leads to onButtonClick.
                        if (!RegexValidateUtil.checkMobileNumber(phoneNumber)) {
                            CustomToast.showToast(ActivityLogin.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                            return;
                        }
                        gt3GeetestUtils.startCustomFlow();
                    } else {
                        CustomToast.showToast(ActivityLogin.this, "未连接网络", Toast.LENGTH_SHORT);
                    }

                }
            }
        });
        //验证码输入监听
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when both inputs are complete. The check runs when the
                // code changes, not when the phone number changes.
                if (s.toString().length() == 4 && mEtPhoneNumber.getText().toString().replaceAll("-", "").length() == 11) {
                    btnConfirm.setBackgroundResource(R.drawable.button_confirm_clickable);
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setBackgroundResource(R.drawable.button_confirm_unclickable);
                    btnConfirm.setEnabled(false);
                }
                if (s.toString().length() != 0) {
                    mBtnClearCode.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearCode.setVisibility(View.GONE);
                }
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first-digit check runs on the dashed text, which starts with the same digit.
                if (!mEtPhoneNumber.getText().toString().startsWith("1")) {
                    ToastUtils.show("请输入正确手机号");
                    return;
                }
                // The token is restored from preferences if the field is empty, so a code
                // requested before the activity was recreated can still be used.
                if (StringUtils.isEmpty(mobileLoginToken)) {
                    mobileLoginToken = SharedPrefsUtils.getValue(Constant.MOBILELOGINTOKEN, "");
                }
                try {
                    HashMap params = UrlUtils.getPhoneNumberLoginMap(mEtPhoneNumber.getText().toString().replaceAll("-", ""),
                            mEtCode.getText().toString(), mobileLoginToken);
                    // A null map is shown to the user as "send the SMS verification first".
                    if (params != null) {
                        if (cbAgree.isChecked()) {
                            showProgressDialog();
                            loginCompl.startLogin(params, 2);
                        } else {
                            ToastUtils.show("请勾选同意服务协议");
                        }

                    } else {
                        ToastUtils.show("请发送短信验证");
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Registered here and unregistered in onDestroy. The receiver writes countDown and the
        // send-code button.
        intentFilter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 微信登录
     *
     * @param code
     */
    private void wxLogin(String code, String phoneNumber) {
        // Builds the login URL from phoneNumber alone, sets the OATHER preference flag, and starts
        // the login through loginCompl. onResume passes an empty phone number.
        if (!code.trim().equals("") && code != null) {
            weiChatCode = code;
            String url = UrlUtils.getWXLoginUrl(phoneNumber);
            SharedPrefsUtils.putValue(Constant.OATHER, true);
            loginCompl.startLogin(url);
        }
    }

    /**
     * 微信登录绑定手机号
     *
     * @param code
     * @param phoneNumber
     */
    private void wxLoginBoundPhone(String code, String phoneNumber) {
        // Used after phone binding. It puts the code back into MyApplication.code before logging
        // in again with the bound phone; onActivityResult clears it right after this call.
        if (!StringUtils.isEmpty(code)) {
            MyApplication.code = code;
            String url = UrlUtils.getWXLoginUrl(phoneNumber);
            SharedPrefsUtils.putValue(Constant.OATHER, true);
            loginCompl.startLogin(url);
        }
    }

    @Override
    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(this, this.getResources().getString(R.string.logining));
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    @Override
    public void getCaptchaCodeSuccess(String json) {
        try {
            // The captcha parameters returned by the server are set as the api1 JSON, and
            // getGeetest then opens the captcha dialog, which ends in onDialogResult.
            gt3ConfigBean.setApi1Json(new JSONObject(json));
            gt3GeetestUtils.getGeetest();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getVerifyMessageCodeSuccess(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                // A "code" of "1" means the SMS was sent. The token is saved to the field and to
                // preferences, the captcha dialog shows success, and TimerService starts the
                // resend countdown. Any other code, an empty reply or a parse error closes the
                // dialog.
                if ("1".equals(object.getString("code"))) {
                    mobileLoginToken = object.getString("mobileLoginToken");
                    SharedPrefsUtils.putValue(Constant.MOBILELOGINTOKEN, mobileLoginToken);
                    object.getString("gtResult");
                    gt3GeetestUtils.showSuccessDialog();
                    timerIntent = new Intent(this, TimerService.class);
                    startService(timerIntent);
                } else {
                    gt3GeetestUtils.dismissGeetestDialog();
                    ToastUtils.show("网络连接错误，请重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                gt3GeetestUtils.dismissGeetestDialog();
            }
        } else {
            gt3GeetestUtils.dismissGeetestDialog();
        }
    }

    @Override
    public void getVerifyMessageCodeFailed() {
        // Shows the captcha failure state instead of closing the dialog.
        gt3GeetestUtils.showFailedDialog();
    }

    @Override
    public void phoneNumberLoginSuccess() {
        // Clears the stored token so that a later login needs a new SMS code.
        SharedPrefsUtils.putValue(Constant.MOBILELOGINTOKEN, "");
        timerIntent = new Intent(this, TimerService.class);
        // The "stop_timer" action is sent to the running TimerService instead of starting a new
        // countdown.
        timerIntent.setAction("stop_timer");
        startService(timerIntent);
    }


    /**
     * 更新UI广播接收器
     *
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Assumes the broadcast has extras. A nonzero count shows "Ns" and locks the button.
            // At 0 the text becomes "再次发送", and the button is enabled again only if 11 digits are
            // entered.
            countDown = intent.getExtras().getInt("count");
            rtvSendCode.setText(countDown + "s");
            if (countDown == 0) {
                rtvSendCode.setText("再次发送");
                String phone = mEtPhoneNumber.getText().toString().replaceAll("-", "");
                if (phone.length() == 11) {
                    rtvSendCode.getDelegate().setBackgroundColor(0xff64b21e);
                    rtvSendCode.setEnabled(true);
                }
            } else {
                rtvSendCode.getDelegate().setBackgroundColor(0xffb2b2b2);
                rtvSendCode.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JLog.e("onDestroy");
        // Releases the captcha helper and the receiver registered in initEvent, so neither remains
        // tied to this destroyed activity.
        gt3GeetestUtils.destory();
        unregisterReceiver(broadcastReceiver);
        // Clears any pending WeChat code, so the next instance of this screen does not reuse it in
        // onResume.
        if (MyApplication.code != null && !MyApplication.code.equals("")) {
            MyApplication.code = null;
        }
        // Only for CC calls. Logged out gives the error "login canceled". Logged in gives a map of
        // stored passport, WeChat binding, QQ number and todaySign values, with "isLogin" set to
        // "1".
        if (null != callId) {
            CCResult result;
            if (!Constant.isLogin()) {
                result = CCResult.error("login canceled");
            } else {
                // data 格式自由定义
                String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
                String isBindWeChat = SharedPrefsUtils.getValue(Constant.ISBINDWECHAT, "");
                String qqNumber = SharedPrefsUtils.getValue(Constant.QQNUMBER, "");
                String todaySign = SharedPrefsUtils.getValue("todaySign", "");
                HashMap<String, Object> data = new HashMap<>();
                data.put("passport", passport);
                data.put("isBindWeChat", isBindWeChat);
                data.put("qqNumber", qqNumber);
                data.put("todaySign", todaySign);
                data.put("isLogin", "1");
                result = CCResult.success(data);
            }
            CC.sendCCResult(callId, result);
        }
    }

    @Override
    public void getCaptchaCodeFailed() {
    }

    @Override
    public void phoneNumberLoginFailed() {
    }
}
