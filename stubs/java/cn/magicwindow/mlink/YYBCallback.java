// Stand-in for MagicWindow's YYBCallback (cn.magicwindow, not served by any registry here): told
// whether a link kept for the app (from the app store) was found and opened.
package cn.magicwindow.mlink;

import android.content.Context;

public interface YYBCallback {

    void onSuccess();

    void onFailed(Context context);
}
