// Stand-in for the Tencent IM SDK's process check (com.tencent.imsdk.session.SessionWrapper):
// whether this is the app's main process, whose name is the package's.
package com.tencent.imsdk.session;

import android.app.Application;
import android.content.Context;

public class SessionWrapper {

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
