/*
 * Binds a mobile number to the account in a fixed chain of requests: the user's input is checked,
 * the SMS code is verified, a server timestamp is fetched, and then the bind request is sent, each
 * step started from the previous step's completion handler. The code button requests an SMS code
 * and starts TimerService, and failures send it a "stop_timer" action. A registered receiver reads
 * countdown broadcasts under ACTION_UPDATEUI to disable and later re-enable that button. On
 * success the activity returns the Base64 phone and boundType to its caller and finishes; back
 * navigation returns RESULT_CANCELED.
 */
package com.teltevel.courseworks.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.service.TimerService;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.RegexValidateUtil;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.model.LogingEvent;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 绑定手机
 */
@Router("ActivityBoundPhone")
public class ActivityBoundPhone extends BaseActivity {

    private static final String TAG = "ActivityBoundPhone";

    private TopBar titleBar;
    private EditText etPhoneNum;  //手机号码
    private EditText etCaptchas; //验证码
    private Button btnCaptchas, btnClear;  //发送验证 ；清除
    private String strPhonenum;  //手机号

    /**
     * Last "count" value received from the countdown broadcast; 0 means no countdown is running,
     * and the text watcher enables the code button only in that state.
     */
    private int countDown = 0; //倒计时
    /**
     * Reused: first holds the start intent for TimerService, then may be replaced with a
     * "stop_timer" intent when the server rejects the code request.
     */
    Intent timerIntent;
    UpdateUIBroadcastReceiver broadcastReceiver;
    /**
     * Action the receiver filters on; a broadcast must use this exact string and carry an int
     * "count" extra, or onReceive cannot read it.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    /**
     * Read from the "url" extra; sent to both the check and bind URLs and returned to the caller
     * as "longingType".
     */
    String boundType;
    /**
     * Sent to the bind URL as a string, and decides what the top bar's left button does.
     */
    private int type = 0; //0: 登录, 1:修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        Intent intent = getIntent();
        // A missing "type" extra falls back to 0, so the screen behaves in login mode.
        type = intent.getIntExtra("type", 0);
        boundType = intent.getStringExtra("url");

        initView();
        initEvent();

    }

    private void initView() {

        titleBar = (TopBar) findViewById(R.id.topbar);

        etPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        etPhoneNum.setHint(Constant.getHint("请输入您的常用手机号"));

        etCaptchas = (EditText) findViewById(R.id.et_captchas);
        etCaptchas.setHint(Constant.getHint("验证码"));

        btnCaptchas = (Button) findViewById(R.id.btn_captchas);
        // Stays disabled until the text watcher sees an 11-character number.
        btnCaptchas.setEnabled(false);
        btnClear = (Button) findViewById(R.id.btn_clear);

    }

    private void initEvent() {

        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                // In login mode the left button does not close the screen; it sets the STATE
                // preference to true and posts a LogingEvent with code 5567 for whatever EventBus
                // subscriber handles it.
                if (type == 0) {
                    SharedPrefsUtils.putValue(MyApplication.getInstance(), Constant.STATE, true);
                    LogingEvent logingEvent = new LogingEvent();
                    logingEvent.setResponeCode(5567);
                    EventBus.getDefault().post(logingEvent);
                } else {
                    onBackPressed();
                }

            }

            @Override
            public void rightClick() {

                // Connectivity is checked on every submit, so an offline tap only shows a toast
                // and sends nothing.
                NetworkStateManager networkManager = NetworkStateManager.instance();
                networkManager.init(ActivityBoundPhone.this);
                if (networkManager.isNetworkConnected()) {
                    String strCode = etCaptchas.getText().toString().trim();
                    strPhonenum = etPhoneNum.getText().toString().trim();
                    // The code must be exactly 4 characters; for example "123" or "12345" is
                    // rejected before any request.
                    if (strPhonenum == null || strPhonenum.equals("") || strCode == null || strCode.length() != 4) {
                        CustomToast.showToast(ActivityBoundPhone.this, "请正确输入手机号及验证码!", Toast.LENGTH_SHORT);
                        return;
                    }

                    // A non-empty number that fails the mobile-number regex gets the same toast as
                    // a bad code.
                    if (!RegexValidateUtil.checkMobileNumber(strPhonenum)) {
                        CustomToast.showToast(ActivityBoundPhone.this, "请正确输入手机号及验证码!", Toast.LENGTH_SHORT);
                        return;
                    }

                    // strPhonenum was stored above, so the later bind request uses the number
                    // validated here even if the field changes meanwhile.
                    checkVerifyCode(strCode);
                } else {
                    CustomToast.showToast(ActivityBoundPhone.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void rightImageButtonClick() {

            }
        });
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneNumber = editable.toString().trim();
                // For example "13800000000" (11 chars) enables the button only when countDown is
                // 0; editing during a countdown cannot re-enable it early.
                btnCaptchas.setEnabled(phoneNumber.length() == 11 && countDown == 0);

            }
        });

        //获取验证码
        btnCaptchas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkStateManager networkManager = NetworkStateManager.instance();
                networkManager.init(ActivityBoundPhone.this);
                if (networkManager.isNetworkConnected()) {
                    // The button is disabled and the timer started right after the request is
                    // sent; only a broadcast with count 0 turns it back on.
                    getVerifyCode();
                    view.setEnabled(false);
                    timerIntent = new Intent(ActivityBoundPhone.this, TimerService.class);

                    startService(timerIntent);
                } else {
                    CustomToast.showToast(ActivityBoundPhone.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }

            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which disables the code button again.
                etPhoneNum.setText("");

            }
        });


        //注册计时器广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver =new UpdateUIBroadcastReceiver();
        // Registered once here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(broadcastReceiver, filter);
    }

    //获取时间戳
    private void getTimpstamp() {
        // Step three of the chain: on success the body goes to getTimeStampComplete; a network
        // failure only closes the dialog, with no toast.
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
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }

                }
            }
        });
    }


    /**
     * 获取验证码
     */

    private void getVerifyCode() {

        String phoneNum = etPhoneNum.getText().toString().trim();
        if (phoneNum == null || phoneNum.equals("")) {
            CustomToast.showToast(this, "请输入手机号码!", Toast.LENGTH_SHORT);
            return;
        }
        // The "3" argument is the same value passed to the check URL, so request and verification
        // use the same kind of code.
        String requestUrl = UrlUtils.getVerifyCodeUrl(phoneNum, "3");
        JLog.e(requestUrl);
        OkHttpClientManager.get(requestUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                //验证码获取失败，停止倒计时
                CustomToast.showToast(ActivityBoundPhone.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                // A failed request sends a "stop_timer" action to TimerService so the countdown
                // does not keep the button locked.
                Intent stopIntent = new Intent(ActivityBoundPhone.this, TimerService.class);
                stopIntent.setAction("stop_timer");
                startService(stopIntent);
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String result = response.body().string();
                        getVerifyCodeComplete(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }

                }
            }
        });


    }

    private void getVerifyCodeComplete(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");

            // Only code 1 counts as sent; then nothing more happens and the countdown continues.
            if (code != 1) {
                //验证码获取失败，停止倒计时
                String msg = jsonObject.getString("msg");
                // Falls back to a fixed message when the server's "msg" is empty.
                CustomToast.showToast(this, StringUtils.isEmpty(msg) ? "验证码获取失败" : msg, Toast.LENGTH_SHORT);
                timerIntent = new Intent(ActivityBoundPhone.this, TimerService.class);
                timerIntent.setAction("stop_timer");
                startService(timerIntent);

            }
        } catch (JSONException e) {
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

    }

    //绑定手机号
    private void boundPhnoe(String timestamp) {

        // The passport is read from preferences with "" as the default when none is stored.
        String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        // The timestamp from the previous step and the mode in type are both part of the bind URL.
        String requestUrl = UrlUtils.boundMobile(passport, strPhonenum, String.valueOf(type), timestamp, boundType);
        OkHttpClientManager.get(requestUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                // The dialog is closed before parsing, so it disappears even if reading or parsing
                // the body fails.
                closeProgressDialog();
                if (response != null) {
                    try {
                        String result = response.body().string();
                        boundPhoneComplete(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }

                }
            }
        });
    }

    private void boundPhoneComplete(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");

            if (code == 1) {
                //绑定成功
                Intent intent = new Intent();
                // The number is returned Base64-encoded from its bytes in the platform's default
                // charset, under "phone".
                intent.putExtra("phone", Base64.encode(strPhonenum.getBytes()));
                intent.putExtra("longingType", boundType);
                // The caller tells a successful bind apart by this result code; back navigation
                // sets RESULT_CANCELED instead.
                setResult(Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE, intent);
                finish();
            } else {
                // Any code other than 1 keeps the screen open and shows the server's "msg".
                CustomToast.showToast(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initEvent.
        unregisterReceiver(broadcastReceiver);
    }

    private void getTimeStampComplete(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 1) {
                // On success the server puts the timestamp in "msg", which is passed on as the
                // bind's timestamp argument.
                boundPhnoe(jsonObject.getString("msg"));
            } else {
                CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }

    }


    //验证码校验
    private void checkVerifyCode(String strCode) {
        // The dialog is shown for the check request and closed in both of its callbacks.
        showProgressDialog();

        String requestUrl = UrlUtils.getCheckVerifyCodeUrl(strPhonenum, strCode, "3", boundType);
        OkHttpClientManager.get(requestUrl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                closeProgressDialog();
                if (response != null) {
                    try {
                        String result = response.body().string();

                        checkVerifyCodeComplete(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }

                }
            }
        });


    }

    private void checkVerifyCodeComplete(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");

            // Only code 1 moves on to the timestamp request; any other code shows the server's
            // message.
            if (code == 1) {
                //验证码正确，获取时间戳后绑定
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


    @Override
    public void onBackPressed() {
        // Setting RESULT_CANCELED first means every back exit reports no bind to the caller.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed so the cancel result is set; any other key
        // returns false without calling super, leaving it unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public void showProgressDialog() {
        // Shared by the check, timestamp and bind steps, so the label reads "绑定中" throughout.
        ProgressDialogUtils.showProgressDialog(this, "绑定中");
    }

    @Override
    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * For example count 60 shows "60s" and keeps the button disabled; count 0 restores the label
     * and enables it regardless of the current phone length.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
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

}
