// Stand-in for the Sonic SDK's runtime (com.tencent.sonic.sdk.SonicRuntime): the host's context,
// which the app's glue (snoic.SonicRuntimeImpl) hands to SonicEngine.createInstance.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
