/*
 * Takes an invitation code and submits it in two GET requests. First a server timestamp is
 * fetched, then the code is sent with the stored passport and that timestamp. The progress dialog
 * opened at the start is closed on each failure path and when the second reply arrives. On success
 * the screen reports result 24 and then either shows a reward layer with the returned amount,
 * which is also stored in preferences, or closes; going back reports 23. When the launching intent
 * carries a callId, destroying the screen answers that call with the stored amount.
 */
package com.teltevel.courseworks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码输入界面
 * */
@Router(value = "ActivityInvitation")
public class ActivityInvitation extends BaseActivity {

    private EditText etInvitation;
    private Button btnCommit;
    private RelativeLayout rlCongratulation;
    private TextView tvExtraPea;
    private Button btnClear;

    boolean isBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        initView();
    }

    /**
     * 初始化布局控件
     * */
    private void initView() {
        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

            @Override
            public void rightClick() {

            }

            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightImageButtonClick() {

            }
        });

        etInvitation = (EditText) findViewById(R.id.et_invitation_code);
        etInvitation.setHint(Constant.getHint("请输入邀请码"));
        btnCommit = (Button) findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strInvitationCode = etInvitation.getText().toString().trim();
                // Input made only of spaces is trimmed to empty, so no request is sent.
                if (strInvitationCode == null || strInvitationCode.equals("")) {
                    CustomToast.showToast(ActivityInvitation.this, "邀请码不能为空",
                            Toast.LENGTH_SHORT);
                } else {
                    // This starts the chain getTimpstamp, then getTimeStampComplete, then
                    // commitInvitation.
                    getTimpstamp();
                }
            }
        });

        rlCongratulation = (RelativeLayout) findViewById(R.id.rl_congratulation);
        rlCongratulation.setVisibility(View.GONE);
        // The reward layer stays hidden until a successful reply carries an amount; tapping it
        // hides it and closes the screen.
        rlCongratulation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rlCongratulation.setVisibility(View.GONE);
                finish();
            }
        });

        tvExtraPea = (TextView) findViewById(R.id.tv_extra_pea);

        btnClear = (Button) findViewById(R.id.btn_clear_invitation);
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etInvitation.setText("");
            }
        });

    }

    /**
     * 获取服务器时间戳
     * */
    private void getTimpstamp() {
        showProgressDialog();
        OkHttpClientManager.get(UrlUtils.getTimeStampUrl(), new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure here only closes the dialog and shows no toast, unlike the
                // failure of the second request.
                closeProgressDialog();
            }

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        // Reading the body or parsing it may throw, and either case ends in the
                        // generic connection-failed toast.
                        String result = response.body().string();
                        getTimeStampComplete(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                        closeProgressDialog();
                        CustomToast.showToast(ActivityInvitation.this,
                                R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    closeProgressDialog();
                    CustomToast.showToast(ActivityInvitation.this,
                            R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 获取服务器时间戳完成后的回调处理
     *
     * @param callback 服务器返回的时间戳数据
     */
    private void getTimeStampComplete(String callback) {
        JSONObject addObj = null;
        try {
            addObj = new JSONObject(callback);
            if (addObj.getInt("code") == 1) {
                // The msg field of the timestamp reply carries the stamp. The dialog stays open
                // across the second request.
                commitInvitation(addObj.getString("msg"));
            } else {
                closeProgressDialog();
                CustomToast.showToast(ActivityInvitation.this,
                        R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(ActivityInvitation.this,
                    R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * 提交邀请码
     *
     * @param stamp 服务器时间戳
     */
    private void commitInvitation(String stamp) {
        // The code is read from the field again here, so an edit made while the timestamp was
        // loading is what gets sent. The passport is the empty string if none is stored.
        String url = UrlUtils.setInvitationCode(SharedPrefsUtils.getValue(Constant.PASSPORT, ""),
                etInvitation.getText().toString().trim(), stamp);
        OkHttpClientManager.get(url, new OkHttpCallBack() {

            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                CustomToast.showToast(ActivityInvitation.this,
                        R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Response response) {
                // The dialog is closed before parsing, so every reply ends it whatever follows.
                closeProgressDialog();
                if (response != null) {
                    try {
                        String result = response.body().string();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 1) {
                                // Result 24 tells a caller that started this screen for a result
                                // that the code was accepted; going back sets 23 instead.
                                setResult(24);
                                MyApplication.isUpdate = true;

                                // 判断用户的墨豆(kb)是否数据更新了，如果更新了显示邀请成功的图片
                                if(result.contains("invitation")) {
                                    // The raw-text check, the JSON null check and the empty-string
                                    // check each fall back to closing the screen. For
                                    // {"code":1,"invitation":5} the layer shows 5 and "5" is
                                    // stored; for {"code":1} the screen just closes.
                                    if (!jsonObject.isNull("invitation")) {
                                        String strKB = jsonObject.getString("invitation");
                                        if (strKB != null && !strKB.equals("")) { // 数据更新
                                            // The value is read again as an int. A non-numeric
                                            // value throws JSONException, which is only logged,
                                            // leaving the screen open with no layer.
                                            int kb = jsonObject.getInt("invitation");
                                            tvExtraPea.setText("" + kb);
                                            SharedPrefsUtils.putValue(Constant.INBIATION_KB, "" + kb);
                                            rlCongratulation.setVisibility(View.VISIBLE);
                                        } else { // 数据未更新
                                            finish();
                                        }
                                    } else {
                                        finish();
                                    }
                                } else {
                                    finish();
                                }


                            } else {
                                // A failure code shows the server's msg and keeps the entered code
                                // for another try.
                                String msg = jsonObject.getString("msg");
                                CustomToast.showConnectFailedToast(ActivityInvitation.this, msg,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so the caller sees 23 when the screen finishes.
        setResult(23);
        super.onBackPressed();
        isBack = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // With a callId extra, the caller is answered with the stored amount. That amount is the
        // empty string if none was ever stored, or the value kept from the last success.
        String callId = getIntent().getStringExtra("callId");
        if(callId != null) {
            CC.sendCCResult(callId,
                    CCResult.success("kbNumber", SharedPrefsUtils.getValue(Constant.INBIATION_KB, "")));
        }

    }
}
