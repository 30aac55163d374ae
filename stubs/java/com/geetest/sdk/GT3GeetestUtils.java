// Stand-in for Geetest's captcha flow (com.geetest.sdk.GT3GeetestUtils). There is no captcha
// service or dialog here: the custom flow asks the app for its first-step data (onButtonClick),
// and once the app hands it in and calls getGeetest() the captcha reports itself passed
// (onDialogResult) with the app server's challenge, so the app goes on to its own SMS request.
package com.geetest.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GT3GeetestUtils {

    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        if (config != null && config.getListener() != null) {
            config.getListener().onButtonClick();
        }
    }

    public void getGeetest() {
        if (config == null || config.getListener() == null) {
            return;
        }
        JSONObject api1 = config.getApi1Json();
        String validate = UUID.randomUUID().toString().replace("-", "");
        JSONObject result = new JSONObject();
        try {
            result.put("geetest_challenge", api1 == null ? "" : api1.optString("challenge"));
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        config.getListener().onDialogResult(result.toString());
    }

    public void showSuccessDialog() {
    }

    public void showFailedDialog() {
    }

    public void dismissGeetestDialog() {
    }

    public void destory() {
        config = null;
    }
}
