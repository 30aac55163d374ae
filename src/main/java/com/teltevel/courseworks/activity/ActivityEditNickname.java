/*
 * Lets the user edit their nickname and saves it with two chained requests. The top bar's right
 * action trims the text and checks three things: it is not empty, it is 6 to 18 bytes long, and it
 * uses only ASCII letters, digits or CJK ideographs. If a network is connected, it then fetches a
 * timestamp. A timestamp reply with code 1 starts the save request, whose URL carries the stored
 * passport, the field name "nickname", the trimmed text and that timestamp. On a successful save
 * the nickname is cached in shared preferences and returned to the caller under a dedicated result
 * code, and the screen finishes.
 */
package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 *
 */
@Router("ActivityEditNickname")
public class ActivityEditNickname extends BaseActivity {

    /**
     * Holds the nickname being edited. Its trimmed text is read again when the save URL is built
     * and when the result is returned.
     */
    private EditText etNickname;
    private Button btnClear;
    // 未传入昵称或传入的是“未获取到昵称！”时为 true
    private boolean isNew = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);

        initView();
    }

    private void initView() {
        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {

            @Override
            public void rightImageButtonClick() {
            }

            @Override
            public void rightClick() {
                // Trims first, so surrounding spaces count toward neither the length limit nor the
                // character pattern.
                String nickname = StringUtils.trim(etNickname.getText().toString());
                if (StringUtils.isEmpty(nickname)) {
                    CustomToast.showToast(ActivityEditNickname.this, "昵称不能为空", Toast.LENGTH_SHORT);
                } else {
                    // The limit counts encoded bytes, not characters. With Android's default
                    // UTF-8, "abcdef" is 6 bytes and passes, "abc" is 3 and fails, two CJK
                    // ideographs are 6 bytes and pass, and seven are 21 and fail.
                    int byteLength = nickname.getBytes().length;
                    // The accepted range is 6 to 18 bytes inclusive, because 19 or more is
                    // rejected.
                    if (byteLength < 6 || byteLength >= 19) {
                        CustomToast.showToast(ActivityEditNickname.this, R.string.toast_nickname_wrong_limit,
                                Toast.LENGTH_SHORT);
                    } else {
                        // 验证昵称格式
                        String regEx = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
                        // Allows only ASCII letters, digits and the CJK ideograph range U+4E00 to
                        // U+9FA5. Inner spaces, punctuation and emoji all fail the whole match.
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(nickname);
                        boolean boo = m.matches();
                        if (!boo) {
                        	CustomToast.showToast(ActivityEditNickname.this, R.string.toast_nickname_wrong_limit,
                                    Toast.LENGTH_SHORT);
                        } else {
                        	// The manager is initialised with this activity before it is asked
                        	// about connectivity.
                        	NetworkStateManager netStateManager = NetworkStateManager.instance();
                            netStateManager.init(ActivityEditNickname.this);
                            if (netStateManager.isNetworkConnected()) {
                            	// Saving begins by fetching a timestamp, because the save URL
                            	// needs one.
                            	getTimpstamp();
                            	} 
                        }

                    }
                }
            }

            @Override
            public void leftClick() {
                // Goes through the overridden onBackPressed, so the caller receives
                // RESULT_CANCELED.
                onBackPressed();
            }
        });

        etNickname = (EditText) findViewById(R.id.et_nickname);
        etNickname.setHint(Constant.getHint(getResources().getString(R.string.hint_nickname)));
        // The current nickname supplied by the caller. It may be absent.
        String nickname = getIntent().getStringExtra("nickname");

        // isNew becomes true for a null or empty extra, and for the exact text "未获取到昵称！". For
        // example, null gives true and "Tom" gives false.
        if (nickname == null || "".equals(nickname)) {
            isNew = true;
        } else {
            isNew = "未获取到昵称！".equals(nickname);
        }
        // Prefills only when text was passed, so the hint stays visible otherwise. The "未获取到昵称！"
        // text is prefilled like any other value.
        if (nickname != null && nickname.length() > 0) {
            etNickname.setText(nickname);
        }

        btnClear = (Button) findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing leaves an empty field, which the empty check rejects if the user then
                // saves.
                etNickname.setText("");
            }
        });
    }

    /**
     * Shows the progress dialog, then requests a timestamp. A non-empty body goes to
     * getTimeStampComplete, and the dialog stays open for the save request. An empty body, an
     * exception while reading, or a transport failure closes the dialog and shows the
     * connect-failed toast.
     */
    private void getTimpstamp() {
        showProgressDialog();
        OkHttpClientManager.get(UrlUtils.getTimeStampJavaUrl(), new OkHttpCallBack() {

            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    try {
                        // The response body can be read as a string only once, so it is kept in a
                        // local.
                        String json = response.body().string();
                        if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(json)) {
                            getTimeStampComplete(json);
                        } else {
                            closeProgressDialog();
                            CustomToast.showToast(ActivityEditNickname.this, R.string.toast_connect_server_failed,
                                    Toast.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        closeProgressDialog();
                        CustomToast.showToast(ActivityEditNickname.this, R.string.toast_connect_server_failed,
                                Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                closeProgressDialog();
                CustomToast.showToast(ActivityEditNickname.this, R.string.toast_connect_server_failed,
                        Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Expects JSON with an integer "code". When the code is 1, "msg" holds the timestamp string
     * passed on to updateNickname. Any other code, or JSON that fails to parse, closes the dialog
     * and shows the connect-failed toast.
     */
    private void getTimeStampComplete(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            if (jsonObject.getInt("code") == 1) {
                String timestamp = jsonObject.getString("msg");
                updateNickname(timestamp);
            } else {
                closeProgressDialog();
                CustomToast.showToast(ActivityEditNickname.this, R.string.toast_connect_server_failed,
                        Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            closeProgressDialog();
            CustomToast.showToast(ActivityEditNickname.this, R.string.toast_connect_server_failed,
                    Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    private void updateNickname(String timestamp) {
        // The passport defaults to an empty string when none is stored in preferences.
        OkHttpClientManager
                .get(UrlUtils.saveUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "nickname", etNickname
                        .getText().toString().trim(), timestamp), new OkHttpCallBack() {

                    @Override
                    public void onFailure(Request request, IOException e) {
                        closeProgressDialog();
                        CustomToast.showConnectFailedToast(ActivityEditNickname.this,
                                R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(Response response) {
                        // Closes the dialog before the body is inspected, so it is dismissed on
                        // both success and error replies.
                        closeProgressDialog();
                        if (response != null) {
                            try {
                                String json = response.body().string();
                                if (!com.teltevel.courseworks.utils.StringUtils.isEmpty(json)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        if (jsonObject.getInt("code") == 1) {
                                            Intent data = new Intent();
                                            // Sets a flag on MyApplication that is shared across
                                            // the app, before the result is returned.
                                            MyApplication.isUpdate = true;
                                            data.putExtra("nickname", etNickname.getText().toString().trim());
                                            // Caches the new nickname locally under
                                            // Constant.NICKNAME.
                                            SharedPrefsUtils.putValue(Constant.NICKNAME, etNickname.getText().toString().trim());
                                            // The dedicated result code lets the caller tell a
                                            // real change apart from the RESULT_CANCELED that back
                                            // navigation sets.
                                            setResult(Constant.ACTIVITY_RESULT_CODE_NICKNAME_CHANGE, data);
                                            finish();
                                        } else {
                                            // For a non-1 code, the reply's "msg" text is shown to
                                            // the user as it is.
                                            String value = jsonObject.getString("msg");
                                            CustomToast.showConnectFailedToast(ActivityEditNickname.this, value, Toast.LENGTH_SHORT);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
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
        // The cancel result is set before super.onBackPressed() finishes the activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog() {
        // Shows the "修改中" message while the requests run.
        ProgressDialogUtils.showProgressDialog(ActivityEditNickname.this, "修改中");
    }

    /**
     * 关闭进度条
     */
    public void closeProgressDialog() {
        // Takes no reference to this activity. It relies on the dialog state that
        // ProgressDialogUtils holds.
        ProgressDialogUtils.closeProgressDialog();
    }

}
