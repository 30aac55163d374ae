/*
 * Second step of a password change: it takes the phone number passed in the launching Intent as
 * "phonenum", collects a new password and sends both to the server. The submit button is enabled
 * only while the trimmed field is non-empty. Tapping it checks connectivity, shows a progress
 * dialog and disables itself; then startChangePwd checks the length, getTimeStamp fetches a server
 * timestamp on a background thread, and changePassword posts the phone number, password and
 * timestamp. On a reply with code 1 the returned user info is saved to shared preferences, a
 * result code is set and the activity finishes; the HTTP failure callbacks and parse errors close
 * the dialog, re-enable the button and show a toast.
 */
package com.teltevel.courseworks.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.entity.LoginResult;
import com.teltevel.courseworks.entity.UserInfo;
import com.teltevel.courseworks.utils.Constant;
import me.crosswall.photo.pick.util.CommonUrlUtils;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChangePasswordStep2 extends BaseActivity {


    private static final String TAG = "ActivityChangePasswordStep2";
    private TopBar titleBar;
    private EditText etPassword;
    private Button btnSwitchPassword;//显示或隐藏密码
    /**
     * True while the field masks the password; showOrHidePwd flips it on each tap of the show/hide
     * button.
     */
    private boolean isHide = true;
    private Button btnCompleteChangePassword;
    /**
     * Null when the launching Intent carried no "phonenum" extra; it is passed unchanged into
     * UrlUtils.getChangePwdUrl.
     */
    private String strPhoneNum;
    /**
     * Set by startChangePwd on the UI thread and read later by changePassword on the thread
     * started in getTimeStampComplete.
     */
    private String strPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_password_step2);
        strPhoneNum = getIntent().getStringExtra("phonenum");
        initView();
        initEvent();
    }

    private void initView() {
        titleBar = (TopBar) findViewById(R.id.topbar);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPassword.setHint(Constant.getHint(getResources().getString(R.string.hint_password)));
        btnSwitchPassword = (Button) findViewById(R.id.btn_showpassword);
        btnCompleteChangePassword = (Button) findViewById(R.id.btn_completechangepassword);
        // Starts disabled; the text watcher enables it once the field holds a non-blank value.
        btnCompleteChangePassword.setEnabled(false);
    }

    private void initEvent() {
        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                ActivityChangePasswordStep2.this.finish();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightImageButtonClick() {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the field and only drives the button state, e.g. "   " trims
                // to "" so the button stays disabled.
                String strPassword = etPassword.getText().toString().trim();
                if (strPassword != null && strPassword.length() != 0) {
                    btnCompleteChangePassword.setEnabled(true);
                } else {
                    btnCompleteChangePassword.setEnabled(false);
                }
            }
        });
        btnSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHidePwd();
            }
        });
        btnCompleteChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(ActivityChangePasswordStep2.this);
                if (networkStateManager.isNetworkConnected()) {
                    showProgressDialog();
                    // Disabled so a second tap cannot start another request; the failure paths and
                    // changePasswordComplete enable it again.
                    v.setEnabled(false);
                    startChangePwd();
                } else {
                    CustomToast.showToast(ActivityChangePasswordStep2.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void startChangePwd() {
        strPassword = etPassword.getText().toString().trim();
        // At least six characters after trimming are required, e.g. "abc12" (length 5) takes the
        // else branch, which closes the dialog and shows the password hint as a toast.
        if (strPassword != null && strPassword.length() > 5) {
            // The timestamp request is started from a new thread rather than from the click
            // handler.
            Thread getTimeStamp = new Thread() {
                @Override
                public void run() {
                    getTimeStamp();
                }
            };
            getTimeStamp.start();
        } else if (strPassword == null || strPassword.length() < 6) {
            closeProgressDialog();
            CustomToast.showToast(this, R.string.hint_password, Toast.LENGTH_SHORT);
        }
    }/**
     * 显示或者隐藏密码
     */
    private void showOrHidePwd() {
        if (isHide) {
            isHide = false;
            // setInputType replaces the key listener, so the digits listener below must be applied
            // again after every toggle.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btnSwitchPassword.setBackgroundResource(R.drawable.button_show_password);
        } else {
            isHide = true;
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btnSwitchPassword.setBackgroundResource(R.drawable.button_hide_password);
        }
        // Restricts typed characters to those listed in R.string.password_format, whichever
        // visibility mode is active.
        etPassword.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.password_format)));
    }

    private void getTimeStamp() {
        String url = UrlUtils.getTimeStampUrl();
        HttpUtils http = new HttpUtils();
        // Responses to this GET are cached for 10 seconds (1000 * 10 ms).
        http.configCurrentHttpCacheExpiry(1000 * 10);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // Only a non-null response is parsed; its result string is expected to be JSON
                // with "code" and "msg".
                if (stringResponseInfo != null) {
                    getTimeStampComplete(stringResponseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                closeProgressDialog();
                btnCompleteChangePassword.setEnabled(true);
                CustomToast.showToast(ActivityChangePasswordStep2.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        });
    }

    private void getTimeStampComplete(String result) {
        JSONObject json = null;
        try {
            json = new JSONObject(result);
            // Code 1 means "msg" holds the timestamp; any other code is treated as a server
            // failure.
            if (json.getInt("code") == 1) {
                // Copied into a final local so the anonymous Thread below can read it.
                final JSONObject finalJson = json;
                Thread changePasswordThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The timestamp string is passed on as is; a JSONException here is
                            // only printed.
                            changePassword(finalJson.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                changePasswordThread.start();
            } else {
                CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                closeProgressDialog();
                btnCompleteChangePassword.setEnabled(true);
            }
        } catch (JSONException e) {
            closeProgressDialog();
            btnCompleteChangePassword.setEnabled(true);
            CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    private void changePassword(String strTimeStamp) {
        //请在工具类里面修改网络地址
        String url = UrlUtils.getChangePwdUrl(strPhoneNum, strPassword, strTimeStamp);
        // When no URL could be built, the progress dialog is closed and no request is sent.
        if (url == null) {
            closeProgressDialog();
        } else {
            // The constructor argument sets a 15-second timeout (1000 * 15 ms).
            HttpUtils http = new HttpUtils(1000 * 15);
            //设置缓存的时间是1秒，意思就是在1秒内进入Activity,进行网络请求，走的是缓存数据
            http.configCurrentHttpCacheExpiry(1000);
            // The request always goes to CommonUrlUtils.URL; the URL built above is converted to
            // form parameters and sent as the POST body.
            http.send(HttpRequest.HttpMethod.POST, CommonUrlUtils.URL, UrlUtils.getRequestParamsByInputParams(UrlUtils.getFormParams(url)), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    if (stringResponseInfo != null) {
                        changePasswordComplete(stringResponseInfo.result);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    closeProgressDialog();
                    btnCompleteChangePassword.setEnabled(true);
                    CustomToast.showToast(ActivityChangePasswordStep2.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * 处理服务器返回的json
     *
     * @param result
     */
    private void changePasswordComplete(String result) {
        // Done before parsing, so every reply that reaches here leaves the dialog closed and the
        // button usable.
        closeProgressDialog();
        btnCompleteChangePassword.setEnabled(true);
        if (result != null) {
            Gson gson = new Gson();
            LoginResult lr;
            try {
                lr = gson.fromJson(result, LoginResult.class);
            } catch (JsonParseException e) {
                // A malformed reply is treated like a missing one, so neither branch below runs
                // and only the failure toast is shown.
                lr = null;
                CustomToast.showToast(this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
            // Code 1 is success; code 0 shows the server's text; any other code produces no
            // message.
            if (lr != null && lr.getCode() == 1) {
                btnCompleteChangePassword.setEnabled(true);
                UserInfo userInfo = lr.getUserInfo();
                if (userInfo != null) {
                    // The state flag is set to true before saving, so Constant.STATE is stored as
                    // true.
                    userInfo.setState(true);
                    saveData(userInfo);
                }
                CustomToast.showToast(this, R.string.toast_change_password_success, Toast.LENGTH_SHORT);
                // Tells the calling activity that the password change succeeded before this screen
                // closes.
                this.setResult(Constant.ACTIVITY_RESULT_CODE_CHANGE_PASSWORD_SUCCESS);
                this.finish();
            } else if (lr != null && lr.getCode() == 0) {
                CustomToast.showToast(this, lr.getText(), Toast.LENGTH_SHORT);
            }
        }
    }

    public void showProgressDialog() {
        ProgressDialogUtils.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    public void closeProgressDialog() {
        ProgressDialogUtils.closeProgressDialog();
    }

    /**
     * 修改成功之后调用自动登录
     */
    public void saveData(UserInfo userInfo) {
        SharedPrefsUtils.putValue(Constant.PASSPORT, userInfo.getPassport());
        SharedPrefsUtils.putValue(Constant.HEADIMG, userInfo.getHeadImg());
        SharedPrefsUtils.putValue(Constant.PEA, userInfo.getPea());
        SharedPrefsUtils.putValue(Constant.NICKNAME, userInfo.getNickName());
        SharedPrefsUtils.putValue(Constant.STATE, userInfo.getState());
    }


}
