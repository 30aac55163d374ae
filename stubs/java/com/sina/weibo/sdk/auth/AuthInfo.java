// Stand-in for the old Weibo SDK's (3.x) app sign-in settings (com.sina.weibo.sdk.auth.AuthInfo):
// app key, redirect URL and asked scope, which the stand-in sign-in does not need.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
