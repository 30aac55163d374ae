/*
 * Lets a user change their password. When the top bar's right button is clicked, the old, new and
 * confirm fields are checked locally. Only if all checks pass is a progress dialog shown and two
 * requests chained. The first is a GET for a timestamp, whose "msg" value is handed to
 * changePassword. changePassword builds the change request from the stored passport, both
 * passwords and that timestamp, and POSTs it. The password strings live in fields so the worker
 * thread reads the values captured at click time. Error branches close the dialog and show a
 * toast, and a successful change finishes the activity.
 */
package com.teltevel.courseworks.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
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

public class ActivityChangePassword extends BaseActivity {
    private static final String TAG = "ActivityChangePassword";

    // views
    private TopBar titleBar;
    private EditText etOldPassword;
    private EditText etConfirmPassword;
    private EditText etPassword;
    private Button btnClear;
    private Button btnSwitchPassword;
    private Button btnSwitchConfirmPassword;

    /**
     * True while the new-password field is masked. showOrHidePwd flips it, and isHideConfirm does
     * the same for the confirm field.
     */
    private boolean isHide = true;
    private boolean isHideConfirm = true;


    /**
     * These three are filled in rightClick just before startChangePassword. changePassword's
     * thread reads the old and new values later, so they must be set before the request chain
     * starts.
     */
    private String strOldPassword;
    private String strNewPassword;
    private String strConfirmPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
        initEvent();
    }

    private void initView() {
        titleBar = (TopBar) findViewById(R.id.topbar);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etOldPassword.setHint(Constant.getHint("请输入原密码"));
        etPassword = (EditText) findViewById(R.id.et_password);
        etPassword.setHint(Constant.getHint("新"+getResources().getString(R.string.hint_password)));
        etConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        etConfirmPassword.setHint(Constant.getHint("确认新密码"));

        btnClear = (Button) findViewById(R.id.btn_clear);
        btnSwitchPassword = (Button) findViewById(R.id.btn_showpassword);
        btnSwitchConfirmPassword = (Button) findViewById(R.id.btn_show_confirm_password);

    }

    private void initEvent() {
        titleBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

                // The manager is initialised with this activity before connectivity is queried.
                // When offline, no field is read and only the connection toast appears.
                NetworkStateManager networkStateManager = NetworkStateManager.instance();
                networkStateManager.init(ActivityChangePassword.this);
                if (networkStateManager.isNetworkConnected()) {
                    // Values are trimmed, so leading or trailing spaces never become part of
                    // either password.
                    strOldPassword = etOldPassword.getText().toString().trim();
                    strNewPassword = etPassword.getText().toString().trim();
                    strConfirmPassword = etConfirmPassword.getText().toString().trim();
                    if (strOldPassword == null || strOldPassword.equals("")) {
                        CustomToast.showToast(ActivityChangePassword.this, "原密码不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (strNewPassword == null || strNewPassword.equals("")) {
                        CustomToast.showToast(ActivityChangePassword.this, "新密码不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Length must be 6 to 16 inclusive: a 5-character password is rejected and a
                    // 16-character one passes.
                    if (strNewPassword.length() < 6 || strNewPassword.length() > 16) {
                        CustomToast.showToast(ActivityChangePassword.this, R.string.toast_password_wrong_limit, Toast.LENGTH_SHORT);
                        return;
                    }

                    // An empty confirm field fails here with the same mismatch toast, because it
                    // can never equal the non-empty new password checked above.
                    if (strConfirmPassword == null || strConfirmPassword.equals("") || !strNewPassword.equals(strConfirmPassword)) {
						CustomToast.showToast(ActivityChangePassword.this, "两次密码输入不一致，请重新填写", Toast.LENGTH_SHORT);
                        return;
                    }

                    startChangePassword();
                } else {
                    CustomToast.showToast(ActivityChangePassword.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void rightImageButtonClick() {
            }
        });

        // clear
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the old-password field is cleared; the new and confirm fields keep their
                // text.
                etOldPassword.setText("");
            }

        });


        // change confirm password show mode
        btnSwitchConfirmPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideConfirmPwd();
            }
        });

        // change password show mode
        btnSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHidePwd();
            }
        });
    }

    /**
     * The dialog is shown before the first request so the timestamp and change calls run behind
     * it; their callbacks dismiss it.
     */
    private void startChangePassword() {
		showProgressDialog();
        getTimeStamp();
    }

    private void showOrHidePwd() {

        if (isHide) {
            isHide = false;
            // The visible-password variation shows the characters, and the button background
            // switches to match the new state.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btnSwitchPassword.setBackgroundResource(R.drawable.button_show_password);
        } else {
            isHide = true;
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btnSwitchPassword.setBackgroundResource(R.drawable.button_hide_password);
        }
        // setInputType replaces the field's key listener, so the DigitsKeyListener built from
        // R.string.password_format is applied again after each toggle. Without it, the field would
        // accept characters outside that set.
        etPassword.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.password_format)));
    }

    private void showOrHideConfirmPwd() {
        if (isHideConfirm) {
            isHideConfirm = false;
            etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            btnSwitchConfirmPassword.setBackgroundResource(R.drawable.button_show_password);
        } else {
            isHideConfirm = true;
            etConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btnSwitchConfirmPassword.setBackgroundResource(R.drawable.button_hide_password);
        }
        etConfirmPassword.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.password_format)));
    }


    /**
     * Runs the GET on a new thread with a 15000 ms timeout and a 1000 ms cache expiry. The parsed
     * result feeds getTimeStampComplete, and an HTTP failure closes the dialog and shows the
     * server-failed toast.
     */
    private void getTimeStamp() {
        new Thread() {
            @Override
            public void run() {
                String url = UrlUtils.getTimeStampUrl();

                HttpUtils http = new HttpUtils(15000);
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
                        CustomToast.showToast(ActivityChangePassword.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });
            }
        }.start();
    }

    /**
     * The server reply must carry "code" 1, and then its "msg" string is the timestamp. For
     * example, {"code":1,"msg":"X"} leads to changePassword("X"). Any other code, or JSON missing
     * either key, closes the dialog and shows the server-failed toast.
     */
    private void getTimeStampComplete(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            if (code != 1) {
                CustomToast.showToast(ActivityChangePassword.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                closeProgressDialog();
            } else {
                changePassword(json.getString("msg"));
            }

        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(ActivityChangePassword.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    private void changePassword(final String timestamp) {
        new Thread() {
            @Override
            public void run() {
                // The passport is read from shared preferences, with an empty string when none has
                // been saved.
                String passport = SharedPrefsUtils.getValue(Constant.PASSPORT, "");
                // The built URL is not requested directly. It is turned into form parameters and
                // sent as the body of a POST to CommonUrlUtils.URL.
                String url = UrlUtils.getChangePasswordUrl(passport, strOldPassword, strNewPassword, timestamp);

                HttpUtils http = new HttpUtils(15000);
                http.configCurrentHttpCacheExpiry(1000);

                http.send(HttpRequest.HttpMethod.POST, CommonUrlUtils.URL, UrlUtils.getRequestParamsByInputParams(UrlUtils.getFormParams(url)), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        // The dialog is closed first, so it is dismissed on every success-callback
                        // outcome below.
                        closeProgressDialog();
                        if (stringResponseInfo != null && stringResponseInfo.result != null) {

                            JSONObject json;
                            try {
                                json = new JSONObject(stringResponseInfo.result);
                                int code = json.getInt("code");
                                // Code 1 shows a success toast and finishes the activity. Any
                                // other code shows the server's own "msg" text, leaving the screen
                                // open for another try.
                                if (code == 1) {
                                    CustomToast.showToast(ActivityChangePassword.this, "密码修改成功", Toast.LENGTH_SHORT);
                                    finish();
                                } else {
                                    String msg = json.getString("msg");
                                    CustomToast.showToast(ActivityChangePassword.this, msg, Toast.LENGTH_SHORT);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                CustomToast.showToast(ActivityChangePassword.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                            }
                        } else {
                            CustomToast.showToast(ActivityChangePassword.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityChangePassword.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                });

            }
        }.start();
    }

	/**
	 * Uses the shared ProgressDialogUtils helper with an in-progress label; closeProgressDialog
	 * below dismisses it through the same helper.
	 */
	public void showProgressDialog(){
		ProgressDialogUtils.showProgressDialog(this,"修改中");
	}
	
	public void closeProgressDialog(){
		ProgressDialogUtils.closeProgressDialog();
	}


}
