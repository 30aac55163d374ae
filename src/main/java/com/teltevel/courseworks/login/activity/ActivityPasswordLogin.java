/*
 * Password login screen. The phone number arrives from the previous screen, typing a password
 * enables the confirm button, and confirm checks the network and non-blank input before passing a
 * login map to LoginCompl. The eye icon switches between plain and masked password text, the
 * forgot link opens phone verification, and onResume raises the keyboard for the phone field after
 * a short delay. isHide and value keep the current visibility mode between toggles.
 */
package com.teltevel.courseworks.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.login.paser.LoginCompl;
import com.teltevel.courseworks.my.safe.ActivityVerifyPhone;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;

import java.util.HashMap;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import me.crosswall.photo.pick.util.NetworkStateManager;

/**
 * 账号密码登录
 */

public class ActivityPasswordLogin extends BaseActivityImpl {
    @InjectView(R.id.et_phone_number)
    EditText etPhone;
    @InjectView(R.id.et_password)
    EditText etPassword;
    @InjectView(R.id.iv_password_look)
    ImageView ivPasswordLook;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;
    @InjectView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Hold the texts last read by confirm.
     */
    String passPort;
    String passWord;
    private String phoneNum;
    private LoginCompl loginCompl;

    /**
     * true while the password is masked; value holds the matching mode label.
     */
    boolean isHide = true;
    String value = "暗文";
    private String isLogin;

    public ActivityPasswordLogin() {
        super(R.layout.activity_pasword_login);
    }

    @Override
    protected void initHead() {
        if (getIntent().getExtras() != null) {
            // isLogin stays null when there are no extras and is handed to LoginCompl unchanged.
            isLogin = getIntent().getExtras().getString("FromGaoXiao");
        }

        loginCompl = new LoginCompl(this, this,null, isLogin);
    }

    @Override
    protected void initContent() {
        //接收上个界面传递过来的手机号
        phoneNum = getIntent().getStringExtra("phoneNum");
        // The caller must supply the phoneNum extra: if it is missing, phoneNum is null and the
        // length check below throws.
        etPhone.setText(phoneNum);
        // Until a password is typed the confirm button does nothing; the watcher in initLogic
        // switches it on and off after that.
        btnConfirm.setClickable(false);

        if (phoneNum.length() > 0) {
            //设置字符可删除
            ivClear.setVisibility(View.VISIBLE);
            //将光标移动到末尾
            etPhone.setSelection(phoneNum.length());
        }
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //密码输入有值，按钮亮起并可点击
                if (s.length() > 0) {
                    btnConfirm.setBackgroundResource(R.drawable.button_confirm_clickable);
                    btnConfirm.setClickable(true);
                } else {
                    btnConfirm.setBackgroundResource(R.drawable.button_confirm_unclickable);
                    btnConfirm.setClickable(false);
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                // Hiding the icon on empty text means clearPhone, which empties the field, also
                // hides its own icon.
                if (value.length() == 0) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //清除手机号码
    @OnClick(R.id.iv_clear)
    public void clearPhone() {
        etPhone.setText("");
    }

    //密码明暗文切换
    @OnClick(R.id.iv_password_look)
    public void changePasswordModel() {
        if (isHide) {
            value = "明文";
            isHide = false;
            //显示密码明文操作
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            //切换输入框右侧图标
            ivPasswordLook.setImageResource(R.drawable.icon_password_look);
        } else {
            value = "暗文";
            isHide = true;
            //隐藏密码明文操作
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //切换输入框右侧图标
            ivPasswordLook.setImageResource(R.drawable.icon_password_unlook);
        }
        // Puts the cursor back at the end of the password after the transformation changes.
        etPassword.setSelection(etPassword.getText().length());
        // Re-applied on every toggle, limiting the accepted characters to those listed in the
        // password_format string.
        etPassword.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.password_format)));
    }

    @OnClick(R.id.iv_back)
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.tv_forget_password)
    public void forgetPassword() {
        // Saves login type 2 before opening ActivityVerifyPhone with an empty phone and fromType
        // "3".
        SharedPrefsUtils.putValue(Constant.LOGINTYPE, 2);
        Intent intent = new Intent(this, ActivityVerifyPhone.class);
        intent.putExtra("phone", "");
        intent.putExtra("fromType", "3");
        startActivity(intent);
    }

    /**
     * 登录请求
     */
    @OnClick(R.id.btn_confirm)
    public void confirm() {
        Properties prop = new Properties();
        // Records the current mode label, masked or plain, under "password".
        prop.setProperty("password", value);

        if (isNetworkConnected()) {
            passPort = etPhone.getText().toString();
            passWord = etPassword.getText().toString();
            // The checks use trimmed text but the raw text is sent, so " 13 " goes out with its
            // spaces, while input made only of spaces counts as empty.
            if (!passPort.trim().equals("") && !passWord.trim().equals("")) {
                // The progress dialog appears before the request starts; 1 is the mode value
                // passed to startLogin.
                showProgressDialog();
                HashMap stringStringMap = UrlUtils.getNormalLoginMap(passPort, passWord);
                loginCompl.startLogin(stringStringMap, 1);
            } else {
                CustomToast.showToast(ActivityPasswordLogin.this, getString(R.string.login_null_errorMsg), Toast.LENGTH_SHORT);
            }
        } else {
            CustomToast.showToast(ActivityPasswordLogin.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 网络是否连接
     */
    private boolean isNetworkConnected() {
        NetworkStateManager networkStateUtil = NetworkStateManager.instance();
        // The shared manager is initialised again with this activity on every check.
        networkStateUtil.init(ActivityPasswordLogin.this);

        return networkStateUtil.isNetworkConnected();
    }

    /**
     * 延时弹出手机号输入框的软键盘
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Each resume creates a new Timer. It waits 500 ms, asks for the keyboard on etPhone, then
        // cancels itself so its thread ends after that one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPhone, 0);
                timer.cancel();
            }
        }, 500);
    }

}
