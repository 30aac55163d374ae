/*
 * Runs a phone-verification screen that sends an SMS code, counts down before a resend, and checks
 * the code the user enters. onCreate reads the Base64 "phone" extra and the "fromType" extra;
 * fromType "3" switches to a typed-in phone field. The send button calls getCheckCode and starts
 * TimerService, which sends ACTION_UPDATEUI broadcasts; UpdateVerifyCodeReceiver copies each one
 * into countDown and the button state, and the phone watchers read countDown too. The confirm
 * button passes the code, with the mobileLoginToken saved by getCheckCode, to checkVerifyCode. On
 * success it either opens the bound-phone screen for a result or opens ActivityUpdatePwd.
 */
package com.teltevel.courseworks.my.safe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.github.mzule.activityrouter.annotation.Router;
import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.service.TimerService;
import com.teltevel.courseworks.utils.AppUtiles;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ViewUtiles;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.CommonUrlUtils;

import org.json.JSONObject;

@Router("activity_verify_phone")
public class ActivityVerifyPhone extends BaseActivity {

    /**
     * Broadcast action that the receiver registered in onCreate listens for; its "count" extra
     * drives the countdown label.
     */
    public static final String ACTION_UPDATEUI = "action.updateUI";
    private ImageView ivVerfyBack;
    private TextView tvVerifyPhone;
    private RoundTextView rtvVerifyCodeBtn;
    private EditText etVerifyVode;
    private ImageView ivVerifyConfirm;//next button
    private Intent timerIntent;
    private TextView tvTipsCode;
    private String phone;
    /**
     * Last count from the timer broadcast. A value of 0 means no countdown is running, and both
     * phone watchers re-enable the send button only while it is 0.
     */
    private int countDown = 0;
    /**
     * Token from a successful getCheckCode reply, sent back by checkVerifyCode; it stays null
     * until a code request succeeds.
     */
    private String mobileTokenStr;
    private EditText etVerifyInputPhone;
    /**
     * True only when fromType is "3". In that case the phone is typed into etVerifyInputPhone
     * rather than taken from the extra.
     */
    private boolean isShow = false;
    private String fromType;
    private Button btnVerrifyClear;

    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;

    /**
     * Set when the send button fires a code request; the confirm button rejects any code until
     * then.
     */
    private boolean isSendCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        fromType = intent.getStringExtra("fromType");

        // The "phone" extra arrives Base64-encoded; it is kept decoded here and encoded again for
        // each request.
        if (!StringUtils.isEmpty(phone)) phone = Base64.decode(phone.getBytes());

        // True only for fromType "3"; null, empty or any other value gives false.
        isShow = fromType == null || "".equals(fromType) || !"3".equals(fromType) ? false : true;

        // initView reads isShow, so isShow has to be computed before this call.
        initView();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATEUI);
        verifyCodeReceiver = new UpdateVerifyCodeReceiver();
        // Registered here and unregistered in onDestroy, so countdown updates reach the button
        // only while this activity exists.
        registerReceiver(verifyCodeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyCodeReceiver != null) {
            unregisterReceiver(verifyCodeReceiver);
        }
    }

    private void initView() {
        ivVerfyBack = (ImageView) findViewById(R.id.iv_verfy_back);
        tvTipsCode = (TextView) findViewById(R.id.tv_tips_code);

        tvVerifyPhone = (TextView) findViewById(R.id.tv_verfy_phone);
        etVerifyInputPhone = (EditText) findViewById(R.id.tv_verfy_input_phone);

        rtvVerifyCodeBtn = (RoundTextView) findViewById(R.id.rtv_verify_code_button);

        etVerifyVode = (EditText) findViewById(R.id.et_verify_code);
        ivVerifyConfirm = (ImageView) findViewById(R.id.iv_verify_confirm);
        // The hint stays hidden until the first code request is sent.
        tvTipsCode.setVisibility(View.INVISIBLE);

        btnVerrifyClear = (Button) findViewById(R.id.btn_verrify_clear);
        btnVerrifyClear.setVisibility(View.GONE);

        if (isShow) {
            etVerifyInputPhone.setVisibility(View.VISIBLE);
            tvVerifyPhone.setVisibility(View.GONE);
        } else {
            etVerifyInputPhone.setVisibility(View.GONE);
            tvVerifyPhone.setVisibility(View.VISIBLE);
        }

        ivVerfyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the given phone in 3-4-4 groups, e.g. "12345678901" becomes "123-4567-8901"; the
        // substring cuts expect at least 11 characters.
        if (this.phone != null && !"".equals(this.phone)) {
            String phone = this.phone;
            phone = phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7, 11);
            tvVerifyPhone.setText(phone);
            // With a fixed phone the send button is enabled at once; in typed-in mode it waits for
            // a complete number.
            if (!isShow) {
                rtvVerifyCodeBtn.getDelegate().setBackgroundColor(Color.parseColor("#64B21E"));
                rtvVerifyCodeBtn.setClickable(true);
            }
        }
        btnVerrifyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etVerifyInputPhone != null) {
                    etVerifyInputPhone.setText("");
                }
            }
        });
        // Inserts dashes as the user types, so the field reads like 123-4567-8901. Thirteen
        // characters means 11 digits plus two dashes.
        etVerifyInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String changedText = s.toString();
                int length = changedText.length();
                if (length > 0) {
                    if (btnVerrifyClear != null) {
                        btnVerrifyClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (btnVerrifyClear != null) {
                        btnVerrifyClear.setVisibility(View.GONE);
                    }
                }
                // At length 4, the fourth character is either a dash left behind by a backspace,
                // which is dropped ("123-" becomes "123"), or a new digit, which gets a dash in
                // front ("1234" becomes "123-4"). setText calls this watcher again, but the new
                // length of 3 or 5 matches neither branch, so the change does not repeat.
                if (length == 4) {
                    String last = changedText.substring(3);
                    if (last.equals("-")) {
                        changedText = changedText.substring(0, 3);
                        etVerifyInputPhone.setText(changedText);
                        etVerifyInputPhone.setSelection(changedText.length());
                    } else {
                        String pre = changedText.substring(0, 3);
                        last = changedText.substring(3);
                        changedText = pre + "-" + last;
                        etVerifyInputPhone.setText(changedText);
                        etVerifyInputPhone.setSelection(changedText.length());
                    }
                } else if (length == 9) {
                    String last = changedText.substring(8);
                    if (last.equals("-")) {
                        changedText = changedText.substring(0, 8);
                        etVerifyInputPhone.setText(changedText);
                        etVerifyInputPhone.setSelection(changedText.length());
                    } else {
                        String pre = changedText.substring(0, 8);
                        last = changedText.substring(8);
                        changedText = pre + "-" + last;
                        etVerifyInputPhone.setText(changedText);
                        etVerifyInputPhone.setSelection(changedText.length());
                    }
                }

                // Only a full 13-character value, with no countdown running, enables sending. Any
                // other length greys out and disables the button, even during a countdown.
                if (length == 13) {
                    if (countDown == 0) {
                        rtvVerifyCodeBtn.getDelegate().setBackgroundColor(Color.parseColor("#64B21E"));
                        rtvVerifyCodeBtn.setClickable(true);
                    }
                } else {
                    rtvVerifyCodeBtn.getDelegate().setBackgroundColor(Color.parseColor("#B2B2B2"));
                    rtvVerifyCodeBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts digits with the dashes removed, so any 11-digit text enables the button
                // when no countdown runs, wherever its dashes fall.
                String string = s.toString().replaceAll("-", "");
                int length = string.length();
                if (length == 11) {
                    String phone = s.toString().replaceAll("-", "");
                    if (countDown == 0) {
                        rtvVerifyCodeBtn.getDelegate().setBackgroundColor(Color.parseColor("#64B21E"));
                        rtvVerifyCodeBtn.setClickable(true);
                    }
                }
            }
        });

        rtvVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In typed-in mode the field is read again on each tap, with dashes stripped, and
                // must be exactly 11 characters before a request goes out.
                if (isShow) {
                    phone = etVerifyInputPhone.getText().toString().replaceAll("-", "");
                    if (phone == null || "".equals(phone) || phone.trim().length() != 11) {
                        ToastUtils.show("请输入正确的手机号");
                        return;
                    }
                }
                if (isConnect()) {
                    if (tvTipsCode != null) {
                        tvTipsCode.setVisibility(View.VISIBLE);
                    }
                    // The hint, the flag, the disabled button and the timer start all happen right
                    // after the request is queued, without waiting for the reply. getCheckCode
                    // stops the timer again if the request fails.
                    isSendCode = true;
                    getCheckCode();
                    rtvVerifyCodeBtn.setClickable(false);
                    //start count
                    timerIntent = new Intent(ActivityVerifyPhone.this, TimerService.class);
                    startService(timerIntent);
                } else {
                    ToastUtils.show(getString(R.string.netconnectfail));
                }
            }
        });

        ivVerifyConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so one entered code is not checked twice in a row.
                if (ViewUtiles.isFastDoubleClick()) return;
                String code = etVerifyVode.getText().toString().trim();//verifyCode
                // A 4-character code is accepted only after a code was requested on this screen.
                // The progress dialog opened here is closed by checkVerifyCode's callbacks.
                if (code != null && !"".equals(code) && code.length() == 4 && isSendCode) {
                    showProgressDialog();
                    checkVerifyCode(code);
                } else {
                    ToastUtils.show("请输入正确的验证码");
                }
            }
        });

        etVerifyVode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override

            public void afterTextChanged(Editable s) {
                // The confirm image and its clickability follow whether exactly 4 characters are
                // entered.
                if (s.toString().length() == 4) {
                    ivVerifyConfirm.setImageResource(R.drawable.button_confirm_clickable);
                    ivVerifyConfirm.setClickable(true);
                } else {
                    ivVerifyConfirm.setImageResource(R.drawable.button_confirm_unclickable);
                    ivVerifyConfirm.setClickable(false);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the current phone. A response code of "1" stores mobileLoginToken,
     * which checkVerifyCode sends back. Any other code shows the server message and tells
     * TimerService to stop. Parse errors are logged, show a failure message and also stop it.
     */
    private void getCheckCode() {
        // Closed in both callbacks below, whatever the outcome.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "getMessageCodeByUpdatePwd");
        // The phone goes out Base64-encoded, in the same form as the extra it came from.
        params.put("mobile", Base64.encode(phone.getBytes()));

        OkHttpClientManager.post(CommonUrlUtils.JAVAURL,
                CommonUrlUtils.addJavaPublicVersionInfo(params), new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        closeProgressDialog();
                        ToastUtils.show("请求失败");
                        timerIntent = new Intent(ActivityVerifyPhone.this, TimerService.class);
                        timerIntent.setAction("stop_timer");
                        startService(timerIntent);
                    }

                    @Override
                    public void onResponse(Response response) {
                        closeProgressDialog();
                        String body;
                        try {
                            body = response.body().string();
                            JSONObject object = new JSONObject(body);

                            String code = object.getString("code");
                            // Only code "1" counts as success; a missing "code" key throws and
                            // falls into the catch below.
                            if (code != null && !"".equals(code) && "1".equals(code)) {
                                mobileTokenStr = object.getString("mobileLoginToken");
                            } else {
                                ToastUtils.show(object.getString("msg"));
                                timerIntent = new Intent(ActivityVerifyPhone.this, TimerService.class);
                                timerIntent.setAction("stop_timer");
                                startService(timerIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                            ToastUtils.show("请求失败");
                            timerIntent = new Intent(ActivityVerifyPhone.this, TimerService.class);
                            timerIntent.setAction("stop_timer");
                            startService(timerIntent);
                        }
                    }
                });
    }

    /**
     * Checks the entered code against the server, sending the phone and the mobileLoginToken from
     * getCheckCode. On code "1": a null or empty fromType does nothing more; "1" opens the
     * bound-phone screen with request code 41 and stops the timer; any other value opens
     * ActivityUpdatePwd with the decoded phone and finishes. Other codes show the server's msg.
     * Network and parse failures show a toast but leave the timer running.
     */
    private void checkVerifyCode(final String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "checkMessageCodeByUpdatePwd");
        params.put("mobile", Base64.encode(phone.getBytes()));
        params.put("mobileLoginToken", mobileTokenStr);
        params.put("verifyCode", code);

        OkHttpClientManager.post(CommonUrlUtils.JAVAURL,
                CommonUrlUtils.addJavaPublicVersionInfo(params), new OkHttpCallBack() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        closeProgressDialog();
                        ToastUtils.show("请求失败");
                    }

                    @Override
                    public void onResponse(Response response) {
                        closeProgressDialog();
                        String body;
                        try {
                            body = response.body().string();
                            JSONObject object = new JSONObject(body);
                            String codeStr = object.getString("code");
                            if (codeStr != null && !"".equals(codeStr) && "1".equals(codeStr)) {

                                // With no fromType, a successful check leaves the screen as it is;
                                // the dialog has already been closed above.
                                if (fromType == null || "".equals(fromType)) return;

                                if ("1".equals(fromType)) {
                                    // Request code 41 is the one onActivityResult matches to pass
                                    // a phone-change result up.
                                    AppUtiles.openActivityBoundPhone("", "1", ActivityVerifyPhone.this, 41);
                                    timerIntent = new Intent(ActivityVerifyPhone.this, TimerService.class);
                                    timerIntent.setAction("stop_timer");
                                    startService(timerIntent);
                                } else {
                                    Intent intent = new Intent(ActivityVerifyPhone.this, ActivityUpdatePwd.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Passes the plain phone, not the Base64 form used in
                                    // requests.
                                    intent.putExtra("phone_pwd", phone);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtils.show(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            JLog.e(e.getMessage());
                            ToastUtils.show("请求失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled result from a child screen closes this one too. A phone-change result from
        // request 41 is passed to this screen's caller with its data before finishing; other
        // results leave the screen open.
        if (resultCode == RESULT_CANCELED)
            finish();
        else if (requestCode == 41 && resultCode == Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE) {
            setResult(Constant.ACTIVITY_RESULT_CODE_PHONE_CHANGE, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the caller's onActivityResult receives RESULT_CANCELED, which chains
        // closes back through screens that handle results as this one does.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Assigned in onCreate; onDestroy unregisters it only if it is set.
     */
    UpdateVerifyCodeReceiver verifyCodeReceiver;

    /**
     * Mirrors each ACTION_UPDATEUI broadcast into countDown and the send button. A nonzero count
     * shows "Ns" and disables the button; zero shows the resend label and enables it.
     */
    private class UpdateVerifyCodeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "count" key reads as 0 from the Bundle and so re-enables the
            // button.
            countDown = intent.getExtras().getInt("count");
            rtvVerifyCodeBtn.setText(countDown + "s");
            if (countDown == 0) {
                rtvVerifyCodeBtn.setText("再次发送");
                rtvVerifyCodeBtn.getDelegate().setBackgroundColor(Color.parseColor("#64B21E"));
                rtvVerifyCodeBtn.setClickable(true);
            } else {
                rtvVerifyCodeBtn.getDelegate().setBackgroundColor(Color.parseColor("#B2B2B2"));
                rtvVerifyCodeBtn.setClickable(false);
            }
        }
    }
}
