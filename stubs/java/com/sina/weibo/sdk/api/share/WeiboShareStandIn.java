// Stand-in for the Weibo client behind the old Weibo SDK's (3.x) IWeiboShareAPI: tells whether the
// client package is installed and carries each share request's answer back to the sending
// activity (onNewIntent) in an intent that handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Plays the Weibo client inside the app, answering every share at once without opening any other
 * app.
 */
class WeiboShareStandIn implements IWeiboShareAPI {

    private static final String CLIENT_PACKAGE = "com.sina.weibo";
    private static final String EXTRA_ERR_CODE = "weibo_err_code";

    private final Context context;

    WeiboShareStandIn(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return getWeiboAppSupportAPI() >= 0;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return isWeiboAppInstalled();
    }

    @Override
    public int getWeiboAppSupportAPI() {
        try {
            return context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        Intent answer = new Intent(activity, activity.getClass());
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        answer.putExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_OK);
        activity.startActivity(answer);
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
        // Where the SDK would start a sign-in, a missing or empty token here is reported as a
        // cancel.
        if (token == null || token.length() == 0) {
            listener.onCancel();
            return true;
        }
        return sendRequest(activity, request);
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
        handler.onResponse(response);
        return true;
    }
}
