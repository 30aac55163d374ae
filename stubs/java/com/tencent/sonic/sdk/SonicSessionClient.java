// Stand-in for the Sonic SDK's WebView side (com.tencent.sonic.sdk.SonicSessionClient): the app's
// glue (snoic.SonicSessionClientImpl) implements loadUrl on its WebView; the session asks it to
// load the page once the client is ready, and intercepts no resource.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {

    private SonicSession session;

    public void bindSession(SonicSession session) {
        this.session = session;
    }

    public boolean clientReady() {
        return session != null && session.onClientReady();
    }

    /** No resource is intercepted: the WebView loads each itself. */
    public Object requestResource(String url) {
        return null;
    }

    public void pageFinish(String url) {
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
