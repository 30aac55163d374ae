package com.teltevel.courseworks.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBoundEmail extends BaseActivity {

    private static final String TAG = "ActivityBoundEmail";

    private TopBar titleBar;

    private EditText etEmail;

    private EditText etCaptchas;

    private Button btnCaptchas;

    private Button btnClear;

    private String strEmail;

    private int countDown = 0;

    private int type = 0;

    Intent timerIntent = null;

    UpdateUIBroadcastReceiver broadcastReceiver = null;

    public static final String ACTION_UPDATEUI = "action.updateUI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_email);

        // The type defaults to 0 when the caller sends none. It is sent as a string in the bind
        // request.
        type = getIntent().getIntExtra("type", 0);

        initView();
        initEvent();
    }

    private void initView() {
        titleBar = (TopBar) findViewById(R.id.topbar);

        etEmail = (EditText) findViewById(R.id.et_email);

        etEmail.setHint(Constant.getHint("请输入您的常用邮箱"));


        etCaptchas = (EditText) findViewById(R.id.et_captchas);
        etCaptchas.setHint(Constant.getHint("验证码"));

        btnCaptchas = (Button) findViewById(R.id.btn_captchas);

        btnClear = (Button) findViewById(R.id.btn_clear);
    }


    private void initEvent() {
        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

                NetworkStateManager networkStateManager = NetworkStateManager.instance();

                networkStateManager.init(ActivityBoundEmail.this);

                if (networkStateManager.isNetworkConnected()) {
                    String captchas = etCaptchas.getText().toString().trim();

                    strEmail = etEmail.getText().toString().trim();
                    // The bind check only needs a non-empty email with "@" and a trimmed code of
                    // exactly 6 characters. For example, "a@b" passes here but is refused by the
                    // captcha button, which also needs a dot after "@".
                    if (strEmail == null || strEmail.equals("") || strEmail.indexOf("@") == -1
                            || captchas == null || captchas.length() != 6) {
                        CustomToast.showToast(ActivityBoundEmail.this, "请正确输入邮箱及验证码!", Toast.LENGTH_SHORT);
                        return;
                    }
                    checkVerifyCode(captchas);
                } else {
                    CustomToast.showToast(ActivityBoundEmail.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void rightImageButtonClick() {

            }
        });


        btnCaptchas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                strEmail = etEmail.getText().toString().trim();
                if (strEmail == null || strEmail.equals("") || strEmail.indexOf("@") == -1 || strEmail.indexOf(".", strEmail.indexOf("@")) == -1) {
                    CustomToast.showToast(ActivityBoundEmail.this, "邮箱格式不正确请重新输入", Toast.LENGTH_SHORT);
                    return;
                }

                NetworkStateManager networkStateManager = NetworkStateManager.instance();

                networkStateManager.init(ActivityBoundEmail.this);

                if (networkStateManager.isNetworkConnected()) {
                    new Thread() {
                        @Override
                        public void run() {
                            getVerifyCode();
                        }
                    }.start();


                    // The button stays disabled until UpdateUIBroadcastReceiver receives a count
                    // of 0 and enables it again.
                    v.setEnabled(false);
                    timerIntent = new Intent(ActivityBoundEmail.this, TimerService.class);
                    startService(timerIntent);
                } else {
                    CustomToast.showToast(ActivityBoundEmail.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etEmail.setText("");
            }
        });



        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        broadcastReceiver = new UpdateUIBroadcastReceiver();
        // This registration is paired with unregisterReceiver in onDestroy. Registering twice
        // without unregistering would leave a receiver behind.
        registerReceiver(broadcastReceiver, filter);
    }

    private void getTimpstamp() {
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.getTimeStampUrl();
                // 15 * 1000 ms gives a 15 s timeout. The 1000 ms cache expiry means a repeated
                // identical GET within one second may get the cached reply.
                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                        if (stringResponseInfo != null) {
                            getTimeStampComplete(stringResponseInfo.result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityBoundEmail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }.start();
    }

    private void getVerifyCode() {
        String strEmail = etEmail.getText().toString().trim();
        if (strEmail != null && !strEmail.equals("")) {
            String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
            String url = UrlUtils.getEmailVerifyCodeUrl(passport, strEmail);

            HttpUtils http = new HttpUtils(15 * 1000);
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
                    CustomToast.showToast(ActivityBoundEmail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    timerIntent = new Intent(ActivityBoundEmail.this, TimerService.class);
                    timerIntent.setAction("stop_timer");
                    startService(timerIntent);
                }
            });
        } else {
            CustomToast.showToast(this, "请输入手机号码!", Toast.LENGTH_SHORT);
        }
    }


    private void getVerifyCodeComplete(String jsonstr) {
        JSONObject json;
        try {
            json = new JSONObject(jsonstr);
            int code = json.getInt("code");
            if (code != 1) {
                String strMsg = json.getString("msg");
                // When the server sends an empty msg, a default failure text is shown instead.
                if (StringUtils.isEmpty(strMsg)) {
                    strMsg = "验证码获取失败";
                }

                CustomToast.showToast(this, strMsg, Toast.LENGTH_SHORT);

                // A code other than 1 sends the "stop_timer" action to TimerService. A code of 1
                // leaves the countdown running.
                timerIntent = new Intent(ActivityBoundEmail.this, TimerService.class);
                timerIntent.setAction("stop_timer");
                startService(timerIntent);
            }
        } catch (JSONException e) {
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    private void boundEmail(final String timestamp) {
        String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.boundEmail(passport, strEmail, String.valueOf(type), timestamp);
                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        // The dialog is closed before parsing, so both parse outcomes leave it
                        // closed.
                        closeProgressDialog();
                        if (stringResponseInfo != null) {
                            boundEmailComplete(stringResponseInfo.result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityBoundEmail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }.start();
    }

    private void boundEmailComplete(String jsonstr) {
        JSONObject json;
        try {
            json = new JSONObject(jsonstr);
            int code = json.getInt("code");
            // Only code 1 counts as bound. The email goes back to the caller with
            // ACTIVITY_RESULT_CODE_EMAIL_CHANGE; any other code shows the server's msg and keeps
            // the screen open.
            if (code == 1) {
                Intent intent = new Intent();
                intent.putExtra("email", strEmail);
                setResult(Constant.ACTIVITY_RESULT_CODE_EMAIL_CHANGE, intent);
                finish();
            } else {
                String msg = json.getString("msg");
                CustomToast.showToast(this, msg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must match the single registerReceiver call in initEvent.
        unregisterReceiver(broadcastReceiver);
    }

    private void getTimeStampComplete(String result) {

        JSONObject json = null;
        try {
            json = new JSONObject(result);
            int code = json.getInt("code");
            if (code != 1) {
                closeProgressDialog();
                CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                return;
            }
            // When code is 1, the server's timestamp comes in the msg field and is passed on to
            // the bind request.
            String timestamp = json.getString("msg");
            boundEmail(timestamp);
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * Binding runs in three requests: check the code, then fetch a timestamp, then bind. The
     * dialog shown here stays open until one of the three ends, and every ending branch closes it.
     */
    private void checkVerifyCode(final String captchas) {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
                String url = UrlUtils.getCheckEmailVerifyCodeUrl(passport, captchas);

                HttpUtils http = new HttpUtils(15 * 1000);
                http.configCurrentHttpCacheExpiry(1000);
                http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                        if (stringResponseInfo != null) {
                            checkVerifyCodeComplete(stringResponseInfo.result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityBoundEmail.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }.start();
    }

    private void checkVerifyCodeComplete(String jsonstr) {
        JSONObject json;
        try {
            json = new JSONObject(jsonstr);
            int code = json.getInt("code");
            if (code == 1) {
                // The dialog stays open here; getTimeStampComplete or boundEmail closes it.
                getTimpstamp();
            } else {
                closeProgressDialog();
                String msg = json.getString("msg");
                CustomToast.showToast(this, msg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 0 equals RESULT_CANCELED, so the caller sees no email change.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast must carry extras with an int "count". A count of 0 restores the
            // label and enables the button; any other value shows it as seconds, e.g. 42 gives
            // "42s".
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

    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(this, "绑定中");
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

}
