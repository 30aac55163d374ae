// Stand-in for JPush's client API (cn.jpush.android.api.JPushInterface). There is no push service
// here, so the device never registers; the broadcast names are the ones the app's receivers read.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
