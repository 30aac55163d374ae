// Stand-in for the Sonic SDK's runtime (com.tencent.sonic.sdk.SonicRuntime): the host side,
// which the app's glue (snoic.SonicRuntimeImpl) hands to SonicEngine.createInstance; the stand-in
// engine asks nothing of it.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {

    public SonicRuntime(Context context) {
    }
}
