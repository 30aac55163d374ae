/*
 * Screen that binds a phone number to the account, either with an SMS code or through the one-key
 * login SDK. On the SMS path, the send button starts a captcha flow whose dialog result calls
 * getVerifyCode, and broadcasts handled by UpdateUIBroadcastReceiver drive a countdown on that
 * button; confirm then checks the typed code with the server. Both paths end in the same chain:
 * getTimpstamp, then boundPhnoe with the returned msg, then setResult with the Base64-encoded
 * number before finish. strPhonenum is state shared by the whole chain: it is set by confirm or by
 * the one-key server response and read by each later request.
 */
package com.teltevel.courseworks.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.flyco.roundview.RoundTextView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.login.ConfigUtils;
import com.teltevel.courseworks.login.paser.IMobileLoginResult;
import com.teltevel.courseworks.login.paser.LoginCompl;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.service.TimerService2;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.PhoneUtiles;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.model.LogingEvent;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.DeviceUtiles;
import me.crosswall.photo.pick.util.NetworkStateManager;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see 绑定手机号。
 */
@Router("ActivityBoundPhone")
public class ActivityBindPhone extends BaseActivityImpl implements IMobileLoginResult {

    /**
     * Parsed from the "type" intent extra; 0, the default when the extra is missing or empty,
     * makes close post an event instead of going back, and the value is also sent with the bind
     * request.
     */
    private int type = 0;

    @InjectView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @InjectView(R.id.rtv_phone_button)
    RoundTextView rtvPhoneBtn;

    @InjectView(R.id.et_verification_code)
    EditText etCode;

    @InjectView(R.id.iv_confirm)
    ImageView ivConfirm;

    @InjectView(R.id.btn_clear)
    Button btnClear;

    @InjectView(R.id.btn_clear_code)
    Button btnClearCode;

    /**
     * Taken from the "url" extra; passed to the code check and bind requests and handed back to
     * the caller as "longingType".
     */
    String boundType;

    /**
     * Action of the broadcasts handled by UpdateUIBroadcastReceiver, registered for in initHead.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI1";
    /**
     * Last seconds value received by the receiver; while it is non-zero the phone watcher does not
     * re-enable the send button, even for 11 digits.
     */
    private int countDown = 0;
    //GT3相关
    private GT3GeetestUtils gt3GeetestUtils;
    /**
     * Holds the captcha settings and listener; getCaptchaCodeSuccess later stores the server's
     * API1 JSON in it before getGeetest is called.
     */
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Fetches captcha parameters and reports back through this activity's IMobileLoginResult
     * methods.
     */
    private LoginCompl loginCompl;

    public ActivityBindPhone() {
        super(R.layout.activity_bind_phone);
    }

    @Override
    protected void initHead() {
        // initGt3 runs here so gt3GeetestUtils and its config exist before any send tap reaches
        // sendCode.
        initGt3();
        loginCompl = new LoginCompl(ActivityBindPhone.this, ActivityBindPhone.this, this, "");
        Intent intent = getIntent();
        String s = intent.getStringExtra("type");
        // A missing or empty extra keeps type at 0; a non-numeric value makes parseInt throw
        // NumberFormatException here.
        if (s != null && !"".equals(s)) {
            type = Integer.parseInt(s);
        }
        boundType = intent.getStringExtra("url");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // The receiver stays registered until onDestroy unregisters it.
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void initContent() {
        // Starts disabled; only the code watcher enables it, once the code has 4 characters and
        // the phone has 11 digits.
        ivConfirm.setEnabled(false);
        // The status and result from the one-key SDK are only logged; nothing on this screen reads
        // them.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int i, String result) {
                JLog.e("PhoneInfoStatus=", i + " -" + result);
            }
        });
    }

    @Override
    protected void initLogic() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newStr = s.toString();

                int stringLength = newStr.length();
                // Inserts a dash before the 4th and 9th characters so the number reads in 3-4-4
                // groups. Example: typing 1381 gives length 4, so the text becomes 138-1; later
                // 138-12345 (length 9) becomes 138-1234-5. setText re-enters this watcher, but the
                // new length is 5 or 10, so no further rewrite happens.
                if (stringLength == 4) {
                    String last = newStr.substring(stringLength - 1);
                    //检验输入是“-”则不添加
                    if (last.equals("-")) {
                        // Backspacing 138-1 leaves 138- at length 4; the trailing dash is dropped
                        // to give 138 instead of a second dash being added.
                        String substring = newStr.substring(0, stringLength - 1);
                        etPhoneNumber.setText(substring);
                        // setText moves the cursor to the start, so it is put back at the end for
                        // continued typing.
                        etPhoneNumber.setSelection(substring.length());
                    } else {
                        String substring = newStr.substring(0, stringLength - 1);
                        substring += "-";
                        substring += newStr.substring(stringLength - 1);
                        etPhoneNumber.setText(substring);
                        etPhoneNumber.setSelection(substring.length());
                    }
                } else if (stringLength == 9) {
                    String last = newStr.substring(stringLength - 1);
                    //检验输入是“-”则不添加
                    if (last.equals("-")) {
                        String substring = newStr.substring(0, stringLength - 1);
                        etPhoneNumber.setText(substring);
                        etPhoneNumber.setSelection(substring.length());
                    } else {
                        String substring = newStr.substring(0, stringLength - 1);
                        substring += "-";
                        substring += newStr.substring(stringLength - 1);
                        etPhoneNumber.setText(substring);
                        etPhoneNumber.setSelection(substring.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dashes are stripped before counting, so 138-1234-5678 counts as 11 digits and
                // anything else disables the send button.
                String substring = s.toString().replaceAll("-", "");
                if (substring.length() == 11) {

                    // While a countdown is running the button stays disabled; the receiver
                    // re-enables it when the count reaches 0.
                    if (countDown == 0) {
                        rtvPhoneBtn.getDelegate().setBackgroundColor(0xff64b21e);
                        rtvPhoneBtn.setEnabled(true);
                    }
                } else {
                    rtvPhoneBtn.getDelegate().setBackgroundColor(0xffb2b2b2);
                    rtvPhoneBtn.setEnabled(false);
                }
                // The clear button follows the raw text, so a lone dash still shows it.
                if (s.toString().length() != 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.GONE);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when the code has exactly 4 characters and the phone
                // field holds 11 digits; this check runs on code edits.
                if (s.toString().length() == 4 && etPhoneNumber.getText().toString().replaceAll("-", "").length() == 11) {
                    ivConfirm.setImageResource(R.drawable.button_confirm_clickable);
                    ivConfirm.setEnabled(true);
                } else {
                    ivConfirm.setImageResource(R.drawable.button_confirm_unclickable);
                    ivConfirm.setEnabled(false);
                }
                if (s.toString().length() != 0) {
                    btnClearCode.setVisibility(View.VISIBLE);
                } else {
                    btnClearCode.setVisibility(View.GONE);
                }
            }
        });
        // The send button is wired here rather than through the injector; it stays disabled until
        // the phone watcher sees 11 digits.
        rtvPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        rtvPhoneBtn.setEnabled(false);
    }


    @OnClick(R.id.iv_close)
    public void close() {
        // type 0 stores Constant.STATE as true and posts a LogingEvent with response code 5567 on
        // the EventBus rather than leaving; any other type goes back with RESULT_CANCELED.
        if (type == 0) {
            SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.STATE, true);
            LogingEvent event = new LogingEvent();
            event.setResponeCode(5567);
            EventBus.getDefault().post(event);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.btn_clear)
    public void clearPhoneNum() {
        etPhoneNumber.setText("");
    }

    @OnClick(R.id.btn_clear_code)
    public void clearCode() {
        etCode.setText("");
    }

    /**
     * Checks connectivity, then disables the send button so a second tap cannot start another
     * flow, and starts the captcha flow; its onButtonClick listener continues with
     * loginCompl.getCaptchaCode.
     */
    public void sendCode() {
        NetworkStateManager instance = NetworkStateManager.instance();
        instance.init(this);
        if (!instance.isNetworkConnected()) {
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            return;
        }
        rtvPhoneBtn.setEnabled(false);
        gt3GeetestUtils.startCustomFlow();
    }

    @OnClick(R.id.iv_confirm)
    public void confirm() {
        // Ignores taps that ViewUtiles reports as fast repeats.
        if (ViewUtiles.isFastDoubleClick()) {
            return;
        }
        // Any open progress dialog is closed first so only one is shown; each failure branch below
        // closes it again.
        closeProgressDialog();
        showProgressDialog();
        NetworkStateManager instance = NetworkStateManager.instance();
        instance.init(this);
        if (!instance.isNetworkConnected()) {
            closeProgressDialog();
            CustomToast.showToast(this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
            return;
        }

        //1.校验手机号
        //2.校验验证码
        String code = etCode.getText().toString().trim();
        // Kept in the field because checkVerifyCode, boundPhnoe and boundPhoneComplete read
        // strPhonenum rather than the text box.
        strPhonenum = etPhoneNumber.getText().toString().trim().replaceAll("-","");
        if (strPhonenum == null || strPhonenum.equals("") || code == null || code.length() != 4) {
            closeProgressDialog();
            CustomToast.showToast(this, "请正确输入手机号及验证码!", Toast.LENGTH_SHORT);
            return;
        }
        // Runs only after the emptiness and 4-character code checks pass, and shows the same
        // message on failure.
        if (!RegexValidateUtil.checkMobileNumber(strPhonenum)) {
            closeProgressDialog();
            CustomToast.showToast(this, "请正确输入手机号及验证码!", Toast.LENGTH_SHORT);
            return;
        }
        // Starts the chain checkVerifyCode, getTimpstamp, boundPhnoe; each step starts the next
        // from its response callback.
        checkVerifyCode(code);
    }

    //获取手机号码
    @OnClick(R.id.btn_mobile_bind)
    public void oneClickBind() {
        // Same fast-repeat guard as confirm.
        if (ViewUtiles.isFastDoubleClick()) {
            return;
        }
        NetworkStateManager instance1 = NetworkStateManager.instance();
        instance1.init(this);
        // netValue is only logged; the later checks overwrite it, so the last matching condition
        // decides the text.
        if (instance1.isWifiConnected()) {
            netValue = "仅wifi";
        }
        if (instance1.isMobile(this)) {
            netValue = "仅4G";
        }
        if (instance1.isWifiConnected() && instance1.isMobileEnableReflex(this)) {
            netValue = "都开了";
        }
        JLog.e("net-", netValue);
        // The one-key path needs mobile data: it stops without any network, without mobile data,
        // or when PhoneUtiles.isOPPO() is true while Wi-Fi is connected, each case with its own
        // toast.
        if (!instance1.isNetworkConnected()) {
            ToastUtils.show("请开启网络");
            return;
        }
        if (!instance1.isMobileEnableReflex(this)) {
            ToastUtils.show("请开启4G网络进行验证");
            return;
        }
        if (PhoneUtiles.isOPPO() && NetworkStateManager.instance().isWifiConnected()) {
            ToastUtils.show("请开启4G，并关闭wifi（消耗极少流量），登录后可正常使用wifi");
            return;
        }
        // The dialog is closed in the auth page's status callback below.
        showProgressDialog();
        getPhoneFromShanYan();
    }

    private String netValue;
    private String strPhonenum;

    /**
     * 获取本机号码
     */
    private void getPhoneFromShanYan() {
        // The auth page theme comes from ConfigUtils with the title text 一键绑定.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(this, "一键绑定"));
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int i, String result) {
                closeProgressDialog();
                // Status 1000 only logs; any other status removes the loginAuth() text from the
                // result, parses the rest as JSON and toasts its resultDesc. Example:
                // loginAuth(){...} becomes {...}.
                if (i == 1000) {
                    JLog.e(result);
                } else {
                    try {
                        String replace = result.replace("loginAuth()", "");
                        JSONObject object = new JSONObject(replace);
                        String desc = object.getString("resultDesc");
                        ToastUtils.show(desc);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int i, String result) {
                // Only status 1000 continues; the token from the SDK result is posted to the
                // server together with the device IMEI, and other statuses do nothing here.
                if (i == 1000) {
                    // Records in shared preferences that the bind came through the quick path.
                    SharedPrefsUtils.putValue("bind_quick_type", "bind_quick");
                    try {
                        JSONObject object = new JSONObject(result);
                        HashMap<String, String> map = new HashMap<>();
                        map.put(Constant.METHOD, "oneClickLoginVersionTwo");
                        map.put("appId", "YOUR_APP_ID");
                        map.put("accessToken", object.getString("token"));
                        map.put("type", "0");
                        map.put("equipNo", DeviceUtiles.getIMEI(MyApplication.getInstance()));
                        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.addJavaPublicVersionInfo(map), new OkHttpCallBack() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                ToastUtils.show("获取本机号码失败");
                                JLog.e("获取本机号异常-" + e.getMessage());
                                OneKeyLoginManager.getInstance().finishAuthActivity();
                            }

                            @Override
                            public void onResponse(Response response) {
                                try {
                                    String string = response.body().string();
                                    JLog.e(string);
                                    JSONObject jsonObject = new JSONObject(string);
                                    // On code "1" the server's mobileNo is Base64-decoded into
                                    // strPhonenum and the bind chain continues at getTimpstamp,
                                    // skipping the SMS code check; any other code toasts msg.
                                    if (jsonObject.getString("code").equals("1")) {
                                        strPhonenum = Base64.decode(jsonObject.getString("mobileNo").getBytes());
                                        JLog.e("本机号-" + strPhonenum);
                                        getTimpstamp();
                                    } else {
                                        ToastUtils.show(jsonObject.getString("msg"));
                                    }
                                    // Closes the SDK auth page for both server codes; it is not
                                    // reached when reading or parsing the body throws.
                                    OneKeyLoginManager.getInstance().finishAuthActivity();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    JLog.e("获取本机号异常-" + e.getMessage());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    JLog.e("获取本机号异常-" + e.getMessage());
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        JLog.e("获取本机号异常-" + e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Requests an SMS code for the dash-free number with type "3"; reached from the captcha
     * listener's onDialogResult.
     */
    private void getVerifyCode() {
        String phoneNum = etPhoneNumber.getText().toString().trim().replaceAll("-","");
        if (phoneNum == null || phoneNum.equals("")) {
            CustomToast.showToast(this, "请输入手机号码!", Toast.LENGTH_SHORT);
            return;
        }
        String url = UrlUtils.getVerifyCodeUrl(phoneNum, "3");
        JLog.e(url);
        OkHttpClientManager.get(url, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                gt3GeetestUtils.showFailedDialog();
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {

                        // The timer service is started before the body is read, so the countdown
                        // begins even if the server then rejects the request;
                        // getVerifyCodeComplete sends it stop_timer on a failure code.
                        timerIntent = new Intent(ActivityBindPhone.this, TimerService2.class);
                        startService(timerIntent);
                        String result = response.body().string();
                        getVerifyCodeComplete(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                        // On a read or parse error the service is sent the stop_timer action and
                        // the captcha dialog is dismissed.
                        timerIntent = new Intent(ActivityBindPhone.this, TimerService2.class);
                        timerIntent.setAction("stop_timer");
                        startService(timerIntent);
                        gt3GeetestUtils.dismissGeetestDialog();
                    }
                }
            }
        });
          }

    private void checkVerifyCode(String syncode) {
        // Also passes type "3" and boundType; a network failure only closes the dialog, without a
        // toast.
        OkHttpClientManager.get(UrlUtils.getCheckVerifyCodeUrl(strPhonenum, syncode, "3", boundType), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String result = response.body().string();
                        checkVerifyCodeComplete(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                        closeProgressDialog();
                        CustomToast.showToast(ActivityBindPhone.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    private void checkVerifyCodeComplete(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Code 1 moves on to the timestamp request while the progress dialog stays open; other
            // codes show the server's msg.
            if (code == 1) {
                //成功
                getTimpstamp();
            } else {
                closeProgressDialog();
                CustomToast.showToast(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
          }
    }

    /**
     * Shared by the SMS and one-key paths; the msg of a successful response becomes an argument of
     * the bind request.
     */
    private void getTimpstamp() {
        OkHttpClientManager.get(UrlUtils.getTimeStampUrl(), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String result = response.body().string();
                        getTimeStampComplete(result);
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                } else {
                    closeProgressDialog();
                }
            }
        });
    }

    private void getTimeStampComplete(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                String msg = jsonObject.getString("msg");
                // The msg field of a code-1 response is the value passed on as boundPhnoe's
                // argument.
                boundPhnoe(msg);
            } else {
                closeProgressDialog();
                CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }



    private void getVerifyCodeComplete(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // Code 1 lets the captcha dialog show its success state; the countdown service keeps
            // running.
            if (code == 1) {
                //成功
                gt3GeetestUtils.showSuccessDialog();
            } else {
                //失败
                String msg = jsonObject.getString("msg");
                CustomToast.showToast(this, StringUtils.isEmpty(msg) ? "验证码获取失败" : msg, Toast.LENGTH_SHORT);
                // A failure code stops the countdown started in getVerifyCode and dismisses the
                // captcha dialog.
                timerIntent = new Intent(ActivityBindPhone.this, TimerService2.class);
                timerIntent.setAction("stop_timer");
                startService(timerIntent);
                gt3GeetestUtils.dismissGeetestDialog();

            }
        } catch (JSONException e) {
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
            gt3GeetestUtils.dismissGeetestDialog();
        }
    }

    private void boundPhnoe(String syncode) {
        // Bind request built from the stored passport (empty string when absent), strPhonenum,
        // type, the timestamp msg and boundType.
        OkHttpClientManager.get(UrlUtils.boundMobile(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), strPhonenum, String.valueOf(type), syncode, boundType), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String result = response.body().string();
                        boundPhoneComplete(result);
                    } catch (Exception e) {
                        closeProgressDialog();
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                } else {
                    closeProgressDialog();
                }
            }
        });
          }

    private void boundPhoneComplete(String result) {
        JLog.e("boundPhone--" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // On success the caller receives the number Base64-encoded under "phone" and boundType
            // under "longingType", with result code ACTIVITY_RESULT_CODE_PHONE_CHANGE.
            if (code == 1) {
                Intent inntent = new Intent();
                inntent.putExtra("phone", Base64.encode(strPhonenum.getBytes()));
                inntent.putExtra("longingType", boundType);
                setResult(Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE,
                        inntent);
                finish();
            } else {
                CustomToast.showToast(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
            }
            // Reached for success and failure codes alike, so the dialog closes in both; only a
            // JSON error takes the catch branch.
            closeProgressDialog();
        } catch (JSONException e) {
            closeProgressDialog();
            JLog.e("绑定异常" + e.getMessage());
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Callback from loginCompl.getCaptchaCode: the data is the API1 JSON that must be stored in
     * gt3ConfigBean before getGeetest shows the challenge. Invalid JSON dismisses the dialog and
     * re-enables the send button that sendCode disabled.
     */
    @Override
    public void getCaptchaCodeSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            gt3ConfigBean.setApi1Json(jsonObject);
            gt3GeetestUtils.getGeetest();
        } catch (JSONException e) {
            e.printStackTrace();
            gt3GeetestUtils.dismissGeetestDialog();
            rtvPhoneBtn.setEnabled(true);
        }
    }


    /**
     * These IMobileLoginResult callbacks do no work on this screen; getCaptchaCodeFailed only
     * logs.
     */
    @Override
    public void getVerifyMessageCodeFailed() {

    }

    @Override
    public void getVerifyMessageCodeSuccess(String data) {

    }

    @Override
    public void getCaptchaCodeFailed() {
        JLog.e("======");
    }

    @Override
    public void phoneNumberLoginSuccess() {

    }

    @Override
    public void phoneNumberLoginFailed() {

    }

    /**
     * Reused for each start or stop request sent to TimerService2.
     */
    Intent timerIntent;

    /**
     * Configures the captcha once: onButtonClick fetches its parameters through loginCompl, and
     * onDialogResult requests the SMS code; the other listener callbacks only call the base class
     * or do nothing.
     */
    private void initGt3() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
        // 配置bean文件
        gt3ConfigBean = new GT3ConfigBean();
        // 设置验证模式
        gt3ConfigBean.setPattern(1);
        // 设置点击灰色区域是否消失
        gt3ConfigBean.setCanceledOnTouchOutside(false);
        // 设置debug模式
        gt3ConfigBean.setDebug(false);
        // 设置语言
        gt3ConfigBean.setLang(null);
        // 设置加载webview超时时间，单位毫秒
        gt3ConfigBean.setTimeout(10000);
        // 设置webview请求超时，单位毫秒
        gt3ConfigBean.setWebviewTimeout(10000);
        // 设置回调监听
        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                // Sends the phone text as typed, dashes included.
                loginCompl.getCaptchaCode(etPhoneNumber.getText().toString());
            }

            // 弹窗被关闭的回调
            @Override
            public void onClosed(int status) {

            }

            // 验证结果的回调
            @Override
            public void onDialogResult(String result) {
                super.onDialogResult(result);
                getVerifyCode();
            }

            @Override
            public void onStatistics(String result) {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {

            }

            @Override
            public void onApi1Result(String result) {
                super.onApi1Result(result);

            }

            @Override
            public void onApi2Result(String result) {
                super.onApi2Result(result);

            }

            @Override
            public void onDialogReady(String result) {
                super.onDialogReady(result);

            }
        });
        // Called after the bean is fully configured, including the listener.
        gt3GeetestUtils.init(gt3ConfigBean);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Waits 500 ms on a Timer thread, asks the input method to show the keyboard for the phone
        // field, then cancels the timer so it runs once per resume.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etPhoneNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPhoneNumber, 0);
                timer.cancel();
            }
        }, 500);
    }

    UpdateUIBroadcastReceiver broadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initHead.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Shows the seconds left on the send button. Example: count 42 shows 42s and keeps the button
     * disabled; count 0 shows 再次发送 and re-enables it only if the phone field holds 11 digits.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast whose extras lack "count" reads 0 and is treated as the end of the
            // countdown.
            countDown = intent.getExtras().getInt("count");
            rtvPhoneBtn.setText(countDown + "s");
            if (countDown == 0) {
                rtvPhoneBtn.setText("再次发送");
                if (etPhoneNumber.getText().toString().replaceAll("-", "").length() == 11) {
                    rtvPhoneBtn.getDelegate().setBackgroundColor(0xff64b21e);
                    rtvPhoneBtn.setEnabled(true);
                }

            } else {
                rtvPhoneBtn.getDelegate().setBackgroundColor(0xffb2b2b2);
                rtvPhoneBtn.setEnabled(false);
            }
        }
    }
}
