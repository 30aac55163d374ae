// Stand-in for the Sonic SDK's page connection (com.tencent.sonic.sdk.SonicSessionConnection):
// the base the app's offline-package connection extends. The stand-in session fetches nothing
// itself (the WebView loads the page), so it never opens one.
package com.tencent.sonic.sdk;

import android.content.Intent;

import java.io.BufferedInputStream;
import java.util.List;
import java.util.Map;

public abstract class SonicSessionConnection {

    protected BufferedInputStream responseStream;

    public SonicSessionConnection(SonicSession session, Intent intent) {
    }

    protected abstract int internalConnect();

    protected abstract BufferedInputStream internalGetResponseStream();

    public abstract void disconnect();

    public abstract int getResponseCode();

    public abstract Map<String, List<String>> getResponseHeaderFields();

    public abstract String getResponseHeaderField(String key);
}
