/*
 * Lets the user set a new password for the phone number passed in the intent. The screen checks
 * two entry fields, then makes two requests in a chain. First it fetches a server timestamp, then
 * it posts a modify-password form built from that timestamp, the new password and the phone
 * number. A progress dialog opens before the first request and is closed on the failure paths and
 * when the modify reply arrives. On success the server's message is shown and the screen finishes.
 */
package com.teltevel.courseworks.my.safe;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUpdatePwd extends BaseActivity {

    private ImageView ivPwdClose;
    private EditText etNewPwd;
    private ImageView ivPwdSee;
    private EditText etConfirmPwd;
    private ImageView ivPwdSecondSee;
    private ImageView ivPwdConfirm;
    /**
     * Both flags start false, so the first tap on either eye icon goes to the hide branch and
     * applies password masking.
     */
    private boolean isHide;
    private boolean isHideTwo;
    /**
     * Stored at confirm time because updatePwd reads it later, after the asynchronous timestamp
     * request returns.
     */
    private String firstPwd;//新密码
    /**
     * getStringExtra gives null when the intent has no "phone_pwd" extra, and that null is passed
     * on to the URL builder.
     */
    private String phoneStr;//手机号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pasword);
        initView();
        initData();
    }

    private void initData() {
        try {
            phoneStr = getIntent().getStringExtra("phone_pwd");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        ivPwdClose = (ImageView) findViewById(R.id.iv_pwd_close);//关闭按钮
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);//输入新密码
        ivPwdSee = (ImageView) findViewById(R.id.iv_pwd_see);//眼睛1 控制输入的隐藏或者可见
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);//确认新密码
        ivPwdSecondSee = (ImageView) findViewById(R.id.iv_pwd_second_see);//眼睛2 控制输入的隐藏或者可见
        ivPwdConfirm = (ImageView) findViewById(R.id.iv_pwd_confirm);//确认按钮

        ivPwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivPwdSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //密码的可见与隐藏
                if (isHide) {
                    //现在是隐藏，点击后可见
                    isHide = false;
                    //明文
                    etNewPwd.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                    ivPwdSee.setImageResource(R.drawable.icon_password_look);

                } else {
                    //现在是可见，点击后隐藏
                    isHide = true;
                    //暗文
                    etNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivPwdSee.setImageResource(R.drawable.icon_password_unlook);
                }

                // Changing the input type resets the field's key listener, so the cursor is moved
                // to the end and the allowed-character list from R.string.password_format is set
                // again after each toggle.
                etNewPwd.setSelection(etNewPwd.getText().length());
                //添加限制
                etNewPwd.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.password_format)));
            }
        });
        // Works the same way as the first eye icon, but for the confirm field and the isHideTwo
        // flag.
        ivPwdSecondSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHideTwo) {
                    //现在是隐藏，点击后可见
                    isHideTwo = false;
                    //明文
                    etConfirmPwd.setInputType((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                    ivPwdSecondSee.setImageResource(R.drawable.icon_password_look);

                } else {
                    //现在是可见，点击后隐藏
                    isHideTwo = true;
                    //暗文
                    etConfirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivPwdSecondSee.setImageResource(R.drawable.icon_password_unlook);

                }
                // Same as above: the cursor goes back to the end and the allowed characters are
                // applied again after the input type changes.
                etConfirmPwd.setSelection(etConfirmPwd.getText().length());
                //添加限制
                etConfirmPwd.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.password_format)));
            }
        });

        // Only the confirm field's length enables the button; an empty new-password field is
        // caught later when the button is clicked.
        etConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivPwdConfirm.setImageResource(R.drawable.button_confirm_clickable);
                    ivPwdConfirm.setClickable(true);
                } else {
                    ivPwdConfirm.setImageResource(R.drawable.button_confirm_unclickable);
                    ivPwdConfirm.setClickable(false);
                }
            }
        });

        //点击确认按钮
        ivPwdConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure. For example, "abc12" (5
                // characters) gets the too-short toast, 17 characters gets the too-long toast, and
                // lengths 6 through 16 pass.
                firstPwd = etNewPwd.getText().toString();//新密码
                String secondPwd = etConfirmPwd.getText().toString();//确认密码
                if (firstPwd == null || "".equals(firstPwd)) {
                    ToastUtils.show("请输入新密码");
                    return;
                }
                if (firstPwd.length() < 6) {
                    ToastUtils.show("密码不得少于6位");
                    return;
                }
                if (firstPwd.length() > 16) {
                    ToastUtils.show("密码不得多于16位");
                    return;
                }
                if (secondPwd == null || "".equals(secondPwd)) {
                    ToastUtils.show("请输入确认密码");
                    return;
                }
                // The match is exact and case-sensitive, so "Abc123" and "abc123" are rejected as
                // different.
                if (!firstPwd.equals(secondPwd)) {
                    ToastUtils.show("请保证两次密码一致");
                    return;
                }
                // The dialog opens and the request chain starts only when isConnect() returns
                // true; otherwise only a network toast is shown.
                if (isConnect()) {
                    showProgressDialog();
                    getTimpstamp();
                } else {
                    ToastUtils.show("请检查您的网络");
                }
            }
        });

    }

    //获取时间戳
    private void getTimpstamp() {
        String requesturl = UrlUtils.getTimeStampJavaUrl();
        JLog.e("222222" + requesturl);
        OkHttpClientManager.get(requesturl, new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                ToastUtils.show("请求失败");
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        String result = response.body().string();
                        // Any exception while reading or handling the body closes the dialog and
                        // shows a failure toast.
                        getTimeStampComplete(result);
                    } catch (Exception e) {
                        closeProgressDialog();
                        ToastUtils.show("密码修改失败");
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }

                }
            }
        });
    }

    /**
     * Expects JSON with integer "code" and "msg" fields, where a code of 1 means the timestamp is
     * valid. For example, {"code":1,"msg":12345} leads to updatePwd("12345"). A non-integer value
     * or a missing key throws JSONException and shows the connect-failed toast.
     */
    private void getTimeStampComplete(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            int msg = jsonObject.getInt("msg");
            JLog.e("22222:::::::" + code + "<<<<<>>>>>>>:::" + msg);
            if (code == 1) {
                String timeStamp = msg + "";
                updatePwd(timeStamp);
            } else {
                closeProgressDialog();
                ToastUtils.show("连接服务器失败");
            }
        } catch (JSONException e) {
            closeProgressDialog();
            ToastUtils.show(getString(R.string.toast_connect_server_failed) + "");
            e.printStackTrace();
        }
    }

    //请求接口
    private void updatePwd(String msg) {
        showProgressDialog();
        // The request string built from timestamp, new password and phone is converted to form
        // parameters and posted to CommonUrlUtils.JAVAURL, not sent as a GET URL.
        String updatePassWord = UrlUtils.getusePassModifyPasswordUrl(msg, firstPwd, phoneStr);
        OkHttpClientManager.post(CommonUrlUtils.JAVAURL, UrlUtils.getFormParams(updatePassWord), new OkHttpCallBack() {
            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                ToastUtils.show("请求失败");
            }

            @Override
            public void onResponse(Response response) {
                // The dialog is closed before parsing, so every reply, valid or not, dismisses it.
                closeProgressDialog();
                try {
                    String result = response.body().string();
                    JLog.e("111111" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // Success only when "code" is the string "1"; the server's "msg" is then shown
                    // and the screen closes. A missing key throws and lands in the catch block
                    // with the failure toast.
                    if (code != null && !"".equals(code) && "1".equals(code)) {
                        ToastUtils.show(msg);
                        finish();
                    } else {
                        ToastUtils.show("密码修改失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("密码修改失败");
                    JLog.e(e.getMessage());
                }
            }
        });
    }
}
