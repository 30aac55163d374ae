package com.teltevel.courseworks.activity;

import android.app.Activity;
import android.content.Intent;

import com.hjq.toast.ToastUtils;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.callback.OkHttpCallBack;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;

/**
 * 编辑资料的单项页面 (性别、生日): saves one field of the user's profile (a server timestamp,
 * then saveUserInfo) and hands the new value back to the caller under the field's name.
 */
public abstract class BaseActivityEditUserItem extends BaseActivity {

    /**
     * 保存一项资料; on success the caller gets resultCode with the value as extra {@code action}.
     */
    protected void saveUserItem(final String action, final String value, final int resultCode) {
        showProgressDialog(getString(R.string.account_saving));
        OkHttpClientManager.get(UrlUtils.getTimeStampJavaUrl(), new SaveStep() {
            @Override
            void onAnswer(JSONObject json) throws Exception {
                String url = UrlUtils.saveUserInfo(SharedPrefsUtils.getValue(Constant.PASSPORT, ""),
                        action, value, json.getString("msg"));
                OkHttpClientManager.get(url, new SaveStep() {
                    @Override
                    void onAnswer(JSONObject result) {
                        closeProgressDialog();
                        returnValue(action, value, resultCode);
                    }
                });
            }
        });
    }

    /**
     * One request of the save: an answer with code 1 goes on, any other ends the save with the
     * server's message, a failure with the connect-failed toast.
     */
    private abstract class SaveStep implements OkHttpCallBack {
        abstract void onAnswer(JSONObject json) throws Exception;

        @Override
        public void onFailure(Request request, IOException e) {
            closeProgressDialog();
            ToastUtils.show(getString(R.string.toast_connect_server_failed));
        }

        @Override
        public void onResponse(Response response) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                if (json.getInt("code") == 1) {
                    onAnswer(json);
                } else {
                    closeProgressDialog();
                    ToastUtils.show(json.optString("msg"));
                }
            } catch (Exception e) {
                onFailure(response.request(), null);
            }
        }
    }

    /**
     * 把新值交回调用页面并关闭
     */
    protected void returnValue(String name, String value, int resultCode) {
        Intent data = new Intent();
        data.putExtra(name, value);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
