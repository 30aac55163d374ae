/*
 * Lets the user enter a QQ number and save it to their profile from the top bar's right action.
 * The input's length is checked first. Then two GET requests run in a chain: the timestamp URL is
 * fetched, and when its code is "1" its msg goes into a saveUserInfo request. That request also
 * carries the stored passport, the field name "qq" and the Base64-encoded number. A progress
 * dialog covers the whole exchange and is closed on every success, error and exception path. The
 * activity finishes only after the second response reports code "1", and the clear button just
 * empties the field.
 */
package com.teltevel.courseworks.my.activity;

import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.customview.NoEmojiEditText;
import com.teltevel.courseworks.customview.TopBar;
import com.teltevel.courseworks.m3u8.utiles.Base64;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChangeQQ extends BaseActivityImpl {

    @InjectView(R.id.et_qq)
    NoEmojiEditText etQQ;
    @InjectView(R.id.btn_clear)
    Button btnClear;
    @InjectView(R.id.topbar)
    TopBar topBar;

    public ActivityChangeQQ() {
        super(R.layout.activity_change_qq);
    }

    @Override
    protected void initHead() {
        topBar.setOnTopBarClickListener(new TopBar.TopBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {
                // The value is final so the nested callbacks can use it after this method has
                // returned.
                final String qq = etQQ.getText().toString();
                // Only the length is checked, and both bounds are inclusive: "1234" is rejected,
                // "12345" is accepted, and 13 characters are rejected.
                if (StringUtils.isEmpty(qq) || qq.length() < 5 || qq.length() > 12 ){
                    ToastUtils.show("请正确填写QQ号码");
                    return;
                }
                // Each exit path below pairs this call with a closeProgressDialog.
                showProgressDialog();
                OkHttpClientManager.get(UrlUtils.getTimeStampJavaUrl(), new OkHttpCallBack() {
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String responseStr = response.body().string();
                            JSONObject json = new JSONObject(responseStr);
                            // getString throws a JSONException when "code" or "msg" is absent, and
                            // the catch block further down handles it.
                            String code = json.getString("code");
                            if (code.equals("1")){
                                String msg = json.getString("msg");
                                // The passport is read from shared preferences with an empty
                                // default, and the timestamp response's msg is passed as the last
                                // URL argument.
                                OkHttpClientManager.get(UrlUtils.saveUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT,""),
                                        "qq",
                                        Base64.encode(qq.getBytes()),
                                        msg), new OkHttpCallBack() {
                                    @Override
                                    public void onResponse(Response response) {
                                        closeProgressDialog();
                                        try {
                                            // optString gives an empty string for a missing code,
                                            // so a response without one counts as a failed save.
                                            if (!"1".equals(new JSONObject(response.body().string()).optString("code"))) {
                                                ToastUtils.show("保存失败");
                                                return;
                                            }
                                        } catch (IOException | JSONException e) {
                                            ToastUtils.show("保存失败");
                                            return;
                                        }
                                        ToastUtils.show("填写成功");
                                        // The screen closes only after the server has confirmed
                                        // the save.
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(Request request, IOException e) {
                                        closeProgressDialog();
                                        ToastUtils.show("保存失败");
                                    }
                                });
                            } else {
                                // The timestamp request returned a code other than "1", so no save
                                // request is sent.
                                closeProgressDialog();
                                ToastUtils.show("保存失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            closeProgressDialog();
                            ToastUtils.show("保存失败");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            closeProgressDialog();
                            ToastUtils.show("保存失败");
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        closeProgressDialog();
                        ToastUtils.show("保存失败");
                    }
                });
            }

            @Override
            public void rightImageButtonClick() {

            }
        });
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLogic() {
            // The listener is set in initLogic, after the views have been bound, and it only
            // empties the text and sends no request.
            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etQQ.setText("");
                }
            });
    }
}
