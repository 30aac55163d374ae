/*
 * Lets the user edit their personal signature and saves it through the same timestamp-then-save
 * request chain as the nickname screen. The text is sent trimmed but not validated, so an empty
 * signature is submitted too. The top bar's right action checks connectivity and shows a toast
 * when offline. When online, it fetches a timestamp, and a code-1 reply passes that timestamp to a
 * save request carrying the passport, the field name "sign" and the text. A code-1 save reply
 * returns the signature under a dedicated result code and finishes; back navigation returns
 * RESULT_CANCELED.
 */
package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.customview.CustomToast;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.util.NetworkStateManager;
import me.crosswall.photo.pick.util.ProgressDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个性签名
 *
 */
@Router("ActivityEditSign")
public class ActivityEditSign extends BaseActivity {

    /**
     * Holds the signature being edited. Its trimmed text is read when the save URL is built and
     * again when the result is returned.
     */
    private EditText etSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign);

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
            	  // The manager is initialised with this activity before it is asked whether a
            	  // network is connected.
            	  NetworkStateManager netStateManager = NetworkStateManager.instance();
                  netStateManager.init(ActivityEditSign.this);
                  if (netStateManager.isNetworkConnected()) {
                      getTimpstamp();
                  } else {
                      // Unlike the nickname screen, an offline attempt here tells the user with a
                      // toast.
                      CustomToast.showToast(ActivityEditSign.this, getString(R.string.netconnectfail), Toast.LENGTH_SHORT);
                  }
            }

            @Override
            public void leftClick() {
                onBackPressed();
            }
        });

        etSign = (EditText) findViewById(R.id.et_sign);
        // A fixed literal hint is passed through Constant.getHint.
        etSign.setHint(Constant.getHint("吼吼，说说你现在干啥呢"));
        String sign = getIntent().getStringExtra("sign");

        // Prefills the signature only when the caller passed non-empty text.
        if (sign != null && sign.length() > 0) {
            etSign.setText(sign);
        }

    }
    
    /**
     * Opens the dialog and fetches a timestamp. Only a non-empty body continues to
     * getTimeStampComplete, with the dialog still open. An empty body, an exception or a transport
     * failure closes the dialog and shows the connect-failed toast.
     */
    private void getTimpstamp() {
    	showProgressDialog();
    	OkHttpClientManager.get(UrlUtils.getTimeStampJavaUrl(), new OkHttpCallBack() {
			
			@Override
			public void onResponse(Response response) {
				if (response != null) {
                    try {
                        // Reads the body once into a string before checking whether it is empty.
                        String json = response.body().string();
                        if (!StringUtils.isEmpty(json)) {
                           getTimeStampComplete(json);
                       } else {
                           closeProgressDialog();
                           CustomToast.showToast(ActivityEditSign.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                       }
                    } catch (Exception e) {
                        e.printStackTrace();
                        JLog.e(e.getMessage());
                        closeProgressDialog();
                        CustomToast.showToast(ActivityEditSign.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
                    }
                }
			}

			@Override
			public void onFailure(Request request, IOException iOException) {
				closeProgressDialog();
				CustomToast.showToast(ActivityEditSign.this, R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
			}
		});
    }
    /**
     * Code 1 means "msg" carries the timestamp string handed to updateSign. Any other code, or
     * JSON that fails to parse, closes the dialog and shows the connect-failed toast.
     */
    private void getTimeStampComplete(String json) {
         JSONObject jsonObject;
         try {
             jsonObject = new JSONObject(json);
             if (jsonObject.getInt("code") == 1) {
            	 String timestamp = jsonObject.getString("msg");
                 updateSign(timestamp);
             } else {
            	 closeProgressDialog();
            	 CustomToast.showToast(ActivityEditSign.this, R.string.toast_connect_server_failed,Toast.LENGTH_SHORT);
             }
         } catch (JSONException e) {
        	 closeProgressDialog();
             CustomToast.showToast(ActivityEditSign.this,R.string.toast_connect_server_failed, Toast.LENGTH_SHORT);
             e.printStackTrace();
         }
    }
    
    private void updateSign(String timestamp) {
    	// The passport defaults to an empty string when none is stored.
    	OkHttpClientManager.get(UrlUtils.saveUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""), "sign", 
    			etSign.getText().toString().trim(), timestamp),
                new OkHttpCallBack() {

                    @Override
                    public void onFailure(Request request, IOException ioException) {
                    	closeProgressDialog();
                    	CustomToast.showConnectFailedToast(ActivityEditSign.this, R.string.toast_connect_server_failed,
                                        Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(Response response) {
                    	// Dismisses the dialog first, so every reply path that follows runs
                    	// without it.
                    	closeProgressDialog();
                        try {
                            // Any exception raised here is only printed and logged, so no toast
                            // appears in that case.
                            String json = response.body().string();
                            if (!StringUtils.isEmpty(json)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    if (jsonObject.getInt("code") == 1) {
                                        Intent data = new Intent();
                                        // Only the trimmed signature goes back to the caller. It
                                        // is not cached in preferences, and the MyApplication flag
                                        // is not set.
                                        data.putExtra("sign", etSign.getText().toString().trim());
                                        setResult(Constant.ACTIVITY_RESULT_CODE_SIGN_CHANGE, data);
                                        finish();
                                    } else {
                                    	// A non-1 reply shows its "msg" text to the user.
                                    	String value = jsonObject.getString("msg");
                                    	CustomToast.showConnectFailedToast(ActivityEditSign.this, value, Toast.LENGTH_SHORT);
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
                });
    	}
    @Override
    public void onBackPressed() {
        // Marks the result as cancelled before super.onBackPressed() finishes the activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
    
    /**
     * 显示进度框
     */
    public void showProgressDialog() {
    	// Shows the "修改中" message for the whole two-request chain.
    	ProgressDialogUtils.showProgressDialog(ActivityEditSign.this, "修改中");
    }

    /**
     * 关闭进度条
     */
    public void closeProgressDialog() {
    	ProgressDialogUtils.closeProgressDialog();
    }

}
