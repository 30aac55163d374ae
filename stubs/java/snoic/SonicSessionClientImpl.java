// Stand-in for the Sonic demo app's glue class snoic.SonicSessionClientImpl (absent here): the
// Sonic session's client side, loading the session's page into the bound WebView.
package snoic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        webView.loadUrl(url);
    }
}
