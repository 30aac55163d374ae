// Stand-in for the old Weibo SDK's (3.x) sign-in (com.sina.weibo.sdk.auth.sso.SsoHandler). There is
// no Weibo service here: a sign-in is answered as cancelled by the user.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // the answer was given to the listener in authorize(); no activity result carries one
    }
}
