// Stand-in for the QQ open SDK's user profile request (com.tencent.connect.UserInfo). There is no
// QQ service here: the profile request is answered as cancelled, like the sign-in before it.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
