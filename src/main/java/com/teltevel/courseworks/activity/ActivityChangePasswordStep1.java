/*
 * First step of an SMS-verified password change. The user enters a bound mobile number and
 * requests a code, then types it in; when the server confirms the code,
 * ActivityChangePasswordStep2 is opened for a result. Text watchers enable the code and next
 * buttons only for plausible input. countDown, updated from ACTION_UPDATEUI broadcasts, keeps the
 * code button disabled while it is non-zero. Requesting a code starts TimerService, and a failed
 * or rejected request sends it the "stop_timer" action. When step 2 reports success, this activity
 * returns the same result code and closes.
 */
package com.teltevel.courseworks.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.service.TimerService;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.NetworkStateManager;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.teltevel.courseworks.utils.Validator;
import com.jiongbull.jlog.JLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChangePasswordStep1 extends BaseActivity {
    private static final String TAG = "ActivityChangePassword";

    // views
    private TopBar titleBar;
    private EditText etPhoneNum;
    private EditText etCaptchas;
    private Button btnCaptchas;
    private Button btnNextStep;
    private Button btnClear;

    private String strPhonenum;
    /**
     * Zero means no countdown is running. The broadcast receiver overwrites it with each received
     * count, and the phone watcher reads it before enabling the code button.
     */
    private int countDown = 0;

    //timer
    Intent timerIntent;
    /**
     * Action the receiver is registered for in initEvent. Only broadcasts carrying it update the
     * countdown.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    UpdateUIBroadcastReceiver broadcastReceiver;
    private static final int MSG_UPDATE_COUNTDOWN = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_step1);
        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a success result from the step-2 request is passed up, so the caller also sees the
        // success code. Any other result leaves this screen open.
        if (requestCode == Constant.ACTIVITY_REQUEST_CODE_CHANGE_PASSWORD && resultCode == Constant.ACTIVITY_RESULT_CODE_CHANGE_PASSWORD_SUCCESS) {
            setResult(Constant.ACTIVITY_RESULT_CODE_CHANGE_PASSWORD_SUCCESS);
            finish();
        }
    }

    private void initView() {
        titleBar = (TopBar) findViewById(R.id.topbar);
        etPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        etPhoneNum.setHint(Constant.getHint("请输入您绑定的手机号"));
        etCaptchas = (EditText) findViewById(R.id.et_captchas);
        etCaptchas.setHint(Constant.getHint("验证码"));
        btnCaptchas = (Button) findViewById(R.id.btn_captchas);
        // Both buttons start disabled; the text watchers below are the only place they are
        // enabled.
        btnCaptchas.setEnabled(false);
        btnNextStep = (Button) findViewById(R.id.btn_nextstep);
        btnNextStep.setEnabled(false);
        btnClear = (Button) findViewById(R.id.btn_clear);


    }

    private void initEvent() {
        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }

            @Override
            public void rightImageButtonClick() {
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

                // Exactly 11 characters and no running countdown are both required. For example,
                // typing the 11th digit while countDown is 42 keeps the button disabled.
                if (strPhoneNum.length() == 11 && countDown == 0) {
                    btnCaptchas.setEnabled(true);

                } else {
                    btnCaptchas.setEnabled(false);
                }

                String strCaptchas = etCaptchas.getText().toString().trim();
                // The next button needs 11 characters, a non-empty code and a number accepted by
                // Validator.isMobile.
                if (strPhoneNum.length() == 11 && strCaptchas.length() != 0 && Validator.isMobile(strPhoneNum)) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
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
                String strPhoneNum = etPhoneNum.getText().toString().trim();
                // This watcher checks only length and a non-empty code. The next-step click
                // handler validates the number with Validator.isMobile before sending.
                if (strPhoneNum.length() == 11 && strCaptchas.length() != 0) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
            }
        });

        btnCaptchas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(ActivityChangePasswordStep1.this);

                if (!Validator.isMobile(etPhoneNum.getText().toString())) {
                    CustomToast.showToast(ActivityChangePasswordStep1.this, getString(R.string.number_errow), Toast.LENGTH_SHORT);
                } else {
                    if (networkStateManager.isNetworkConnected()) {
                        // The request runs off the UI thread. The button is disabled at once so
                        // repeated taps cannot send more requests; a zero count from the receiver
                        // enables it again.
                        new Thread() {
                            @Override
                            public void run() {
                                getVerifyCode();
                            }
                        }.start();

                        v.setEnabled(false);

                        // Started without an action, as opposed to the "stop_timer" intents sent
                        // on failure.
                        timerIntent = new Intent(ActivityChangePasswordStep1.this, TimerService.class);
                        startService(timerIntent);
                    } else {
                        CustomToast.showToast(ActivityChangePasswordStep1.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(ActivityChangePasswordStep1.this);
                if (networkStateManager.isNetworkConnected()) {
                    if (!Validator.isMobile(etPhoneNum.getText().toString())) {
                        CustomToast.showToast(ActivityChangePasswordStep1.this, getString(R.string.number_errow), Toast.LENGTH_SHORT);
                    } else {
                        // checkVerifyCode runs on a worker thread, and its result is handled in
                        // checkVerifyCodeComplete.
                        new Thread() {
                            @Override
                            public void run() {
                                checkVerifyCode();
                            }
                        }.start();
                    }
                } else {
                    CustomToast.showToast(ActivityChangePasswordStep1.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }
        });

        // clear phone
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNum.setText("");
            }

        });

        // Registered here and unregistered in onDestroy. The pair must stay together or the
        // receiver outlives the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(broadcastReceiver, filter);
    }


    private void getVerifyCode() {
        String strPhoneNum = etPhoneNum.getText().toString().trim();
        if (strPhoneNum != null && !strPhoneNum.equals("")) {
            String url = UrlUtils.getVerifyCodeUrl(strPhoneNum, "2");

            HttpUtils http = new HttpUtils(15000);
            http.configCurrentHttpCacheExpiry(1000);
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {


                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {


                    if (stringResponseInfo != null) {
                        getVerifyCodeComplete(stringResponseInfo.result);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    CustomToast.showToast(ActivityChangePasswordStep1.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    // Sends TimerService the "stop_timer" action, as a rejected request in
                    // getVerifyCodeComplete does.
                    timerIntent = new Intent(ActivityChangePasswordStep1.this, TimerService.class);
                    timerIntent.setAction("stop_timer");
                    startService(timerIntent);
                }
            });

        } else {
            CustomToast.showToast(this, "请输入手机号码!", Toast.LENGTH_SHORT);
        }
    }

    private void getVerifyCodeComplete(String jsonstr) {
        try {
            JSONObject json = new JSONObject(jsonstr);
            int code = json.getInt("code");
            // Code 1 does nothing further, so the timer keeps running. Otherwise the server
            // message, or a fallback text when it is empty, is shown and the timer is stopped.
            if (code != 1) {
                String strMsg = json.getString("msg");
                if (strMsg == null || strMsg.equals("")) {
                    strMsg = "验证码获取失败";
                }
                CustomToast.showToast(this, strMsg, Toast.LENGTH_SHORT);
                timerIntent = new Intent(this, TimerService.class);
                timerIntent.setAction("stop_timer");
                startService(timerIntent);

            }

        } catch (JSONException e) {
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    private void checkVerifyCode() {
        String captchas = etCaptchas.getText().toString().trim();
        // Stored in a field so checkVerifyCodeComplete can pass the same number to step 2 as the
        // "phonenum" extra.
        strPhonenum = etPhoneNum.getText().toString().trim();
        if (strPhonenum == null || strPhonenum.equals("")) {
            CustomToast.showToast(this, "请输入手机号码!", Toast.LENGTH_SHORT);
            return;
        }
        String url = UrlUtils.getCheckVerifyCodeUrl(strPhonenum, captchas, "2");

        HttpUtils http = new HttpUtils(15000);
        http.configCurrentHttpCacheExpiry(1000);
        // Only an HTTP failure shows a toast here. A reply is handed to checkVerifyCodeComplete
        // for parsing.
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (stringResponseInfo != null) {
                    checkVerifyCodeComplete(stringResponseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                CustomToast.showToast(ActivityChangePasswordStep1.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        });

    }

    private void checkVerifyCodeComplete(String jsonstr) {
        try {
            JLog.e(jsonstr);
            JSONObject json = new JSONObject(jsonstr);
            int code = json.getInt("code");
            String msg = json.getString("msg");
            // Both conditions are required: code 1 and a "msg" of exactly "right". Code 1 with any
            // other message falls to the else branch.
            if (code == 1 && msg != null && msg.equals("right")) {
                Intent intent = new Intent(this, ActivityChangePasswordStep2.class);
                intent.putExtra("phonenum", strPhonenum);
                startActivityForResult(intent, Constant.ACTIVITY_REQUEST_CODE_CHANGE_PASSWORD);
            } else {
                // An empty server message leaves the screen unchanged with no toast.
                if (!StringUtils.isEmpty(msg)) {
                    CustomToast.showToast(this,msg,Toast.LENGTH_SHORT);
                }
            }


        } catch (JSONException e) {
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundle.getInt returns 0 when "count" is absent, which takes the re-enable branch
            // below.
            countDown = intent.getExtras().getInt("count");
            // A count of 42 shows "42s". At 0 the text is replaced by the normal button label and
            // the button is enabled again.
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
        // Matches the registerReceiver call in initEvent.
        unregisterReceiver(broadcastReceiver);
    }
}
