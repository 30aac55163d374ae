// Stand-in for MagicWindow's MLinkAPIFactory (cn.magicwindow, not served by any registry here).
package cn.magicwindow;

import android.content.Context;

public final class MLinkAPIFactory {

    private MLinkAPIFactory() {
    }

    public static MLink createAPI(Context context) {
        return MLink.getInstance(context);
    }
}
