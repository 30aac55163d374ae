// Stand-in for MagicWindow's Session (cn.magicwindow, not served by any registry here): its
// usage statistics are a service this build has no part of, so the calls are taken and dropped.
package cn.magicwindow;

import android.content.Context;

public final class Session {

    private Session() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
