/*
 * Collects a phone number, SMS verification code, password and optional invitation code, then
 * registers the account and stores the resulting login state. Text watchers on the three main
 * fields turn the send-code and next buttons on and off. The send-code button fires a request and
 * starts TimerService, whose broadcasts under ACTION_UPDATEUI update countDown and relabel the
 * button. The next button starts a chain on worker threads: regestCode validates, getTimeStamp
 * fetches a server timestamp, regist posts the form, and registComplete saves data through
 * saveData, sets the success result and finishes. A server errorType of 4 instead hands the inputs
 * to UserDetailesActivity, whose success result onActivityResult forwards; the receiver registered
 * in initEvent is released in onDestroy.
 */
package com.teltevel.courseworks.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.my.activity.UserDetailesActivity;
import com.teltevel.courseworks.service.TimerService;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.Validator;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class ActivityRegistStep1 extends BaseActivity {

    private static final String TAG = "ActivityRegistStep1";
    //定时器意图
    Intent timerIntent;
    //自定义广播接收器对象
    UpdateUIBroadcastReceiver broadcastReceiver;
    //手机号码
    private String strPhonenum;
    //发送验证码倒计时
    private int countDown = 0;
    //广播的动作
    public static final String ACTION_UPDATEUI = "action.updateUI";
    //标题栏
    private TopBar titleBar;
    //输入手机号
    private EditText etPhoneNum;
    //输入验证码
    private EditText etCaptchas;
    //清除输入手机号
    private Button btnClear;
    //发送验证码
    private Button btnCaptchas;
    //下一步
    private Button btnNextStep;
    //显示密码
    Button btn_showpassword;
    //默认隐藏密码
    private boolean isHide = true;
    /**
     * Password input; showOrHidePwd reinstalls its key listener, and isNextPasWord needs at least
     * 6 trimmed characters before enabling the next button.
     */
    EditText et_password;
    /**
     * Optional invitation code, sent with the registration form and also forwarded to
     * UserDetailesActivity.
     */
    EditText et_invitation_code;
    /**
     * Invitation code passed in through the "qrcodemessage" extra; when non-empty, initView writes
     * it into et_invitation_code and disables that field so it cannot be edited.
     */
    String qrcodemessage;
    /**
     * Read from the Constant.IS_QRCODE_REGISTER extra, defaulting to false when the extra is
     * absent.
     */
    boolean isQrcodeRegister;
    /**
     * Overlay shown after a successful registration whose response reports an invitation bonus;
     * tapping it hides it and finishes the activity.
     */
    RelativeLayout mRlCongratulation;
    /**
     * Shows the integer bonus value read from the "invitation" field of the registration response.
     */
    TextView mTvExtraPea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView looks up every widget by id;
        // initEvent then depends on those fields being non-null.
        setContentView(R.layout.activity_regist_step1);
        //初始化控件
        initView();
        //初始化事件
        initEvent();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code matches the one regist uses to open UserDetailesActivity, so only that
        // flow's success result is passed on to this activity's caller before it closes.
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_REGIST && resultCode == Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS) {
            setResult(Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS);
            finish();
        }
    }

    // 初始化控件
    private void initView() {
        titleBar = (TopBar) findViewById(R.id.topbar);
        etPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        etPhoneNum.setHint(Constant.getHint("请输入您的常用手机号"));
        etCaptchas = (EditText) findViewById(R.id.et_captchas);
        etCaptchas.setHint(Constant.getHint("验证码"));
        et_password = (EditText) findViewById(R.id.et_password);
        et_invitation_code = (EditText) findViewById(R.id.et_invitation_code);
        et_password.setHint(Constant.getHint("密码：6-12位字符(数字、字母，区分大小写)"));
        et_invitation_code.setHint(Constant.getHint("如有邀请码，请点击此处输入，有惊喜呦！"));
        btnCaptchas = (Button) findViewById(R.id.btn_captchas);
        // Both action buttons start disabled; the next button is enabled only by the text-watcher
        // checks in initEvent, and the send-code button by checkMobile or the countdown receiver.
        btnCaptchas.setEnabled(false);
        btnNextStep = (Button) findViewById(R.id.btn_nextstep);

        btnNextStep.setEnabled(false);
        btn_showpassword = (Button) findViewById(R.id.btn_showpassword);
        btnClear = (Button) findViewById(R.id.btn_clear);
        qrcodemessage = getIntent().getStringExtra("qrcodemessage");
        isQrcodeRegister = getIntent().getBooleanExtra(Constant.IS_QRCODE_REGISTER, false);
        // A QR-code invitation prefills and locks the invitation field; without the extra the
        // field stays editable and empty.
        if (!StringUtils.isEmpty(qrcodemessage)) {
            et_invitation_code.setText(qrcodemessage);
            et_invitation_code.setEnabled(false);
        }
        mTvExtraPea = (TextView) findViewById(R.id.tv_extra_pea);
        mRlCongratulation = (RelativeLayout) findViewById(R.id.rl_congratulation);
    }


    /**
     * 接收新意图
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only logs; the intent is not stored, so extras of the new intent do not change the
        // screen.
        Log.e("tag", "onNewIntent");
    }

    // 初始化事件
    private void initEvent() {
        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void rightImageButtonClick() {
            }

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // Goes through onBackPressed so the "did nothing" result code is set before the
                // activity closes.
                onBackPressed();
            }
        });
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strPhoneNum = s.toString().trim();
                // Each phone edit re-evaluates both buttons through checkMobile.
                checkMobile(strPhoneNum);

            }
        });
        etCaptchas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strCaptchas = s.toString().trim();
                // Captcha edits use isNext, which only needs a non-empty password, while password
                // edits use isNextPasWord, which needs at least 6 characters. The button state
                // therefore follows whichever field changed last: with a 3-character password, a
                // later captcha edit still enables the button.
                isNext(strCaptchas);
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strCaptchas = s.toString().trim();
                isNextPasWord(strCaptchas);
            }
        });
        btn_showpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHidePwd();
            }
        });
        btnCaptchas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(ActivityRegistStep1.this);
                // This format check uses Validator.isMobile, separate from the length-only test in
                // checkMobile that enabled the button, so a number that passes one may still get
                // the error toast here.
                if (Validator.isMobile(etPhoneNum.getText().toString())) {
                    if (networkStateManager.isNetworkConnected()) {
                        // The request starts off the main thread. The button is disabled and
                        // TimerService started at once, without waiting for the reply, so a
                        // rejected request depends on getVerifyCodeComplete sending the stop
                        // action.
                        new Thread() {
                            @Override
                            public void run() {
                                getVerifyCode();
                            }
                        }.start();
                        //点击后Button不可用
                        v.setEnabled(false);
                        //启动定时器轮询广播
                        timerIntent = new Intent(ActivityRegistStep1.this, TimerService.class);
                        // timerIntent is kept in a field and replaced by getVerifyCodeComplete
                        // when it sends the stop action; countdown values come back through
                        // UpdateUIBroadcastReceiver.
                        startService(timerIntent);

                    } else {
                        CustomToast.showToast(ActivityRegistStep1.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                    }
                } else {
                    CustomToast.showToast(ActivityRegistStep1.this, getString(R.string.number_errow), Toast.LENGTH_SHORT);
                }
            }
        });

        /**
         * 下一步按钮监听
         */
        btnNextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(ActivityRegistStep1.this);

                //手机号码验证
                if (Validator.isMobile(etPhoneNum.getText().toString())) {
                    if (networkStateManager.isNetworkConnected()) {
                        // The progress dialog is shown on the main thread before the worker
                        // starts; the failure branches further down the chain close it again.
                        showProgressDialog();

                        new Thread() {
                            @Override
                            public void run() {
                                // regestCode runs on this worker thread, which is why its UI
                                // feedback is posted back with runOnUiThread.
                                regestCode();
                            }
                        }.start();


                    } else {
                        CustomToast.showToast(ActivityRegistStep1.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                    }

                } else {
                    CustomToast.showToast(ActivityRegistStep1.this, getString(R.string.number_errow), Toast.LENGTH_SHORT);
                }
            }
        });
        /**
         * 清空手机号
         */
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNum.setText("");
            }
        });

        //注册自定义广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // Registered here after the listeners and unregistered in onDestroy; the two calls must
        // stay paired, because Android reports a leaked receiver if it is never unregistered and
        // throws when an unregistered receiver is removed.
        registerReceiver(broadcastReceiver, filter);

    }

    /**
     * 显示或者隐藏密码
     */
    private void showOrHidePwd() {
        // isHide starts true, so the first tap switches to visible text; each call flips it and
        // swaps both the input type and the button's drawable.
        if (isHide) {//设置为明文
            isHide = false;
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            btn_showpassword.setBackgroundResource(R.drawable.button_show_password);
        } else {//设置为暗文
            isHide = true;
            et_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            btn_showpassword.setBackgroundResource(R.drawable.button_hide_password);
        }
        // setInputType installs its own key listener, so the DigitsKeyListener built from
        // R.string.password_format is set again after every toggle to keep the allowed character
        // set.
        et_password.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.password_format)));
    }

    /**
     * 校验输入信息，通过后开始注册
     */
    private void regestCode() {
        // Runs on a worker thread. It checks, in order, the password characters, the captcha
        // length, empty fields and the network, and stops at the first failure, showing a toast
        // and closing the dialog on the UI thread.
        String captchas = etCaptchas.getText().toString().trim();
        strPhonenum = etPhoneNum.getText().toString();
        String pasword = et_password.getText().toString().trim();
        String invitationcode = et_invitation_code.getText().toString().trim();
        String pw = RegexValidateUtil.checkPasWord(pasword);
        // The trimmed password is compared with what RegexValidateUtil.checkPasWord returns; any
        // difference is treated as disallowed characters, matching the message shown.
        if (!pasword.equals(pw)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("只可以输入数字和字母!");
                    closeProgressDialog();
                }
            });
        } else if (captchas.length() < 4) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    CustomToast.showToast(ActivityRegistStep1.this, "请输入正确的验证码长度", Toast.LENGTH_SHORT);
                }
            });

        } else if (strPhonenum == null || captchas.equals("") || pasword.equals("")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    CustomToast.showToast(ActivityRegistStep1.this, "请把信息填写完毕!", Toast.LENGTH_SHORT);
                }
            });

        } else {
            // Connectivity is tested again at this point, just before the network chain starts.
            NetworkStateManager networkStateManager = NetworkStateManager.instance();
            networkStateManager.init(this);
            if (networkStateManager.isNetworkConnected()) {
                // startRegist only calls getTimeStamp, which starts its own thread; the timestamp
                // reply then drives regist.
                startRegist();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityRegistStep1.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }

    /**
     * 开始注册1.获取时间戳
     */
    private void startRegist() {
        //1.
        getTimeStamp();

    }

    /**
     * 1.1获取时间戳地址
     */
    private void getTimeStamp() {
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.getTimeStampUrl();

                // 15 * 1000 gives a 15-second timeout, and the 1000 ms cache expiry lets xUtils
                // reuse a cached GET response for up to one second.
                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        if (null != stringResponseInfo) {
                            // A non-null response body is handed to getTimeStampComplete for
                            // parsing.
                            getTimeStampComplete(stringResponseInfo.result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityRegistStep1.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }.start();

    }

    /**
     * 1.2处理时间戳地址，并开始注册
     */
    private void getTimeStampComplete(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            JLog.e(result);
            // The server signals success with code 1 and returns the timestamp in the "msg" field,
            // which is passed to regist. Any other code, or a parse failure, closes the dialog and
            // shows the connection-failed toast.
            if (code == 1) {
                String timestamp = json.getString("msg");
                //2.开始请求注册
                regist(timestamp);
            } else {
                closeProgressDialog();
                CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            JLog.e(e);
            closeProgressDialog();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

    }

    /**
     * 2.请求注册
     */
    private void regist(final String strTimestamp) {
        new Thread() {
            @Override
            public void run() {
                // The widget values are read again here instead of reusing those regestCode
                // checked, so the request carries whatever the fields hold when this thread runs.
                String captchas = etCaptchas.getText().toString().trim();
                strPhonenum = etPhoneNum.getText().toString();
                String pasword = et_password.getText().toString().trim();
                String invitationcode = et_invitation_code.getText().toString().trim();
                String url = UrlUtils.getRegistUrl(strPhonenum, strTimestamp, captchas, pasword, invitationcode);
                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000);
                // The registration URL built from the five values is turned into form parameters
                // and POSTed to the fixed CommonUrlUtils.URL endpoint instead of being requested
                // directly.
                http.send(HttpRequest.HttpMethod.POST, CommonUrlUtils.URL, UrlUtils.getRequestParamsByInputParams(UrlUtils.getFormParams(url)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        // The dialog closes as soon as any response arrives, so the branches below
                        // only show toasts or navigate.
                        closeProgressDialog();
                        if (null != stringResponseInfo) {
                            JLog.e(stringResponseInfo.result);
                            try {
                                JLog.e(stringResponseInfo.result);
                                JSONObject json = new JSONObject(stringResponseInfo.result);
                                int code = json.getInt("code");

                                final String msg = json.getString("msg");
                                // Code 0 means failure. errorType 4 is the only case that goes on
                                // to UserDetailesActivity; any other type just shows the server's
                                // msg.
                                if (code == 0) {//注册失败
                                    int errorType = json.getInt("errorType");
                                    if (errorType == 4) {
                                        String captchas = etCaptchas.getText().toString().trim();
                                        strPhonenum = etPhoneNum.getText().toString();
                                        String pasword = et_password.getText().toString().trim();
                                        String invitationcode = et_invitation_code.getText().toString().trim();
                                        // The extras reuse existing keys: the captcha goes under
                                        // Constant.CATALOGID and the invitation code under
                                        // Constant.IS_QRCODE_REGISTER, so the receiving activity
                                        // must read them by those keys.
                                        Intent intent = new Intent(ActivityRegistStep1.this, UserDetailesActivity.class);
                                        intent.putExtra(Constant.CATALOGID, captchas);
                                        intent.putExtra(Constant.PHONE, strPhonenum);
                                        intent.putExtra(Constant.PASSWORD, pasword);
                                        intent.putExtra(Constant.IS_QRCODE_REGISTER, invitationcode);
                                        // ACTIVITY_REQUEST_CODE_REGIST links this launch to
                                        // onActivityResult, which passes a success result on and
                                        // finishes this screen.
                                        startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_REGIST);
                                    } else {
                                        CustomToast.showToast(ActivityRegistStep1.this, msg, Toast.LENGTH_SHORT);
                                    }
                                } else {//注册成功
                                    // Any non-zero code reaches registComplete, which checks for
                                    // code 1 again. A code of 2 lands in its else branch and shows
                                    // msg, while a missing "nickname" throws here and falls into
                                    // the catch toast.
                                    String nickname = json.getString("nickname");
                                    registComplete(stringResponseInfo.result, strPhonenum, nickname);
                                }
                            } catch (Exception e) {
                                JLog.e(e.getMessage());
                                e.printStackTrace();
                                CustomToast.showToast(ActivityRegistStep1.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        JLog.e(s);
                        closeProgressDialog();
                        CustomToast.showToast(ActivityRegistStep1.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });

            }

        }.start();

    }

    /**
     * 处理注册结果
     */
    private void registComplete(String result, String strPhoneNum, String strNickname) {
        try {
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            if (code == 1) {
                // On success the "msg" field carries the uid, which saveData stores and uses for
                // the avatar address.
                String uid = object.getString("msg");
                //打点注册成功
                Properties prop = new Properties();
                // The passport is read from shared preferences before saveData writes the new one,
                // so both events carry the previously stored passport, or "" if none was stored.
                prop.setProperty(Constant.PASSPORT, SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, ""));
                StatService.trackCustomKVEvent(this, "RegistFromAndroidClient", prop);
                StatService.trackCustomKVEvent(this, "LoginFromAndroidClient", prop);
                saveData(strPhoneNum, strNickname, uid);
                CustomToast.showToast(this, R.string.toast_regist_success_and_login_success, Toast.LENGTH_SHORT);
                // The result is set before either finish path, so the invitation overlay path and
                // the plain path return the same code to the caller.
                setResult(Constant.ACTIVITY_RESULT_CODE_REGIST_SUCCESS_AND_LOGIN_SUCCESS);

                // The text search only guards the JSON lookups. The bonus is shown when
                // "invitation" is present, non-null and non-empty, and it must then parse as an
                // int; otherwise getInt throws and the catch shows the failure toast after the
                // data has been saved. For example, {"code":1,"msg":"42","invitation":5} shows 5
                // and waits for a tap instead of finishing.
                if (result.contains("invitation")) {
                    if (!object.isNull("invitation")) {
                        String invitation = object.getString("invitation");
                        if (null != invitation && !invitation.equals("")) {
                            int extra_pea = object.getInt("invitation");
                            mTvExtraPea.setText(extra_pea + "");
                            mRlCongratulation.setVisibility(View.VISIBLE);
                            mRlCongratulation.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    mRlCongratulation.setVisibility(View.GONE);
                                    finish();
                                }
                            });
                            // Returning here keeps the activity open until the overlay is tapped.
                            return;

                        }

                    }
                }

                // With no usable invitation value the screen closes at once, carrying the success
                // result set above.
                finish();

            } else {
                String strMsg = object.getString("msg");
                // A non-1 code shows the server's msg and leaves the screen open.
                CustomToast.showToast(this, strMsg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 注册成功之后需要保存的参数
     */
    public void saveData(String passport, String nickname, String uid) {
        /**
         * 登录成功——更新数据
         */
        SharedPrefsUtils.putValue(Constant.STATE, true);
        // The avatar address is built by appending the uid and a size parameter to a fixed
        // address; the phone number arrives here as the passport argument.
        SharedPrefsUtils.putValue(Constant.HEADIMG, "http://www.app-host.example/avatar?uid=" + uid + "&size=big");
        SharedPrefsUtils.putValue(ActivityRegistStep1.this, Constant.PASSPORT, passport);
        // Pea and day counters start at zero for a new account.
        SharedPrefsUtils.putValue(ActivityRegistStep1.this, Constant.PEA, 0);
        SharedPrefsUtils.putValue(ActivityRegistStep1.this, Constant.NICKNAME, nickname);
        SharedPrefsUtils.putValue(ActivityRegistStep1.this, Constant.DAYS, 0);
        SharedPrefsUtils.putValue(Constant.UID, uid);

        // The push registration ID is uploaded on its own thread with the passport just stored
        // above, so this must run after the PASSPORT write. ISBIND becomes true only on a code 1
        // reply; request failures and parse errors leave it unchanged.
        new Thread() {
            @Override
            public void run() { //上传推送注册ID
                String url = UrlUtils.updateRegistrationId(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), JPushInterface.getRegistrationID(ActivityRegistStep1.this));
                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo.result != null) {
                            try {
                                int code = new JSONObject(responseInfo.result).getInt("code");
                                if (code == 1) {
                                    SharedPrefsUtils.putValue(Constant.ISBIND, true);
                                }

                            } catch (JSONException e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });

            }
        }.start();
    }

    /**
     * 获取验证码地址
     */
    private void getVerifyCode() {
        // Runs on the worker thread started by the send-code click; the empty check covers a field
        // cleared after the click handler validated it.
        String strPhoneNum = etPhoneNum.getText().toString();
        if (strPhoneNum == null || strPhoneNum.equals("")) {
            CustomToast.showToast(this, "请输入手机号码!", Toast.LENGTH_SHORT);
        } else {
            String url = UrlUtils.getVerifyCodeUrl(strPhoneNum, "1");

            JLog.e(url);
            HttpUtils http = new HttpUtils(15 * 1000);
            http.configCurrentHttpCacheExpiry(1000);
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    if (null != stringResponseInfo) {
                        getVerifyCodeComplete(stringResponseInfo.result);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Only the progress dialog is closed on failure; the timer started by the
                    // click keeps counting, so the button unlocks when countDown reaches 0.
                    closeProgressDialog();

                }
            });
        }

    }

    /**
     * 处理验证码地址结果
     */
    private void getVerifyCodeComplete(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            // Only non-1 codes need handling: the server message, or a fallback text when it is
            // empty, is shown and TimerService receives the "stop_timer" action to reset the
            // button. With code 1 the countdown runs on.
            if (code != 1) {
                String strMsg = json.getString("msg");
                if (org.apache.commons.lang3.StringUtils.isEmpty(strMsg)) {
                    strMsg = "验证码获取失败";
                }
                Toast.makeText(this, strMsg, Toast.LENGTH_SHORT).show();
                //重置Button
                timerIntent = new Intent(this, TimerService.class);
                // A new Intent carrying the stop action replaces timerIntent and is delivered to
                // the running service through startService.
                timerIntent.setAction("stop_timer");
                //启动服务
                startService(timerIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that fails to parse only shows the toast; the countdown is not stopped.
            Toast.makeText(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT).show();
        }

    }

    private void isNext(String strCaptchas) {
        String strPhoneNum = etPhoneNum.getText().toString().trim();
        String pas = et_password.getText().toString().trim();
        // Needs exactly 11 trimmed phone characters plus a non-empty captcha and password;
        // checking their content is left to regestCode.
        if (strPhoneNum.length() == 11 && strCaptchas.length() != 0 && pas.length() != 0) {
            btnNextStep.setEnabled(true);
        } else {
            btnNextStep.setEnabled(false);
        }
    }

    private void isNextPasWord(String paw) {
        String strPhoneNum = etPhoneNum.getText().toString().trim();
        String strCaptchas = etCaptchas.getText().toString().trim();
        // Same rule as isNext, except the password needs at least 6 characters: an 11-character
        // phone number, captcha "1234" and password "abc12" keep the button disabled, while
        // "abc123" enables it.
        if (strPhoneNum.length() != 11 || strCaptchas.length() == 0 || paw.length() < 6) {
            btnNextStep.setEnabled(false);
        } else {
            btnNextStep.setEnabled(true);
        }
    }

    private void checkMobile(String strPhoneNum) {
        // The send-code button unlocks only for 11 characters while no countdown runs (countDown
        // 0), so editing the number mid-countdown cannot enable it early.
        if (strPhoneNum.length() == 11 && countDown == 0) {
            btnCaptchas.setEnabled(true);
        } else {
            btnCaptchas.setEnabled(false);
        }
        String strCaptchas = etCaptchas.getText().toString().trim();
        String pas = et_password.getText().toString().trim();
        // The next-button rule here matches isNext, so a phone edit also rechecks the other two
        // fields.
        if (strPhoneNum.length() == 11 && strCaptchas.length() != 0 && pas.length() != 0) {
            btnNextStep.setEnabled(true);
        } else {
            btnNextStep.setEnabled(false);
        }
    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    /**
     * 关闭加载对话框
     */
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    //定时器轮询广播接收者
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // countDown is shared with checkMobile. Each broadcast carries the remaining seconds
            // in "count": 59 shows "59s" and keeps the button disabled, while 0 restores the
            // original label and enables it whatever the phone field holds.
            countDown = intent.getExtras().getInt("count");
            btnCaptchas.setText(countDown + "s");
            if (countDown == 0) {
                btnCaptchas.setEnabled(true);
                btnCaptchas.setText(R.string.btn_captchas);
            } else {
                btnCaptchas.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initEvent.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, so the caller
        // receives the "did nothing" code; the top bar's left button also ends up here.
        setResult(Constant.ACTIVITY_RESULT_CODE_REGIST_DONOTING);
        super.onBackPressed();
    }
}
