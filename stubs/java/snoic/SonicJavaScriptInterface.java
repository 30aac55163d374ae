// Stand-in for the Sonic demo app's glue class snoic.SonicJavaScriptInterface (absent here): the
// object the page sees as "sonic". The app's pages call none of its methods, so it offers none;
// it keeps the session client and the intent that opened the page.
package snoic;

import android.content.Intent;

public class SonicJavaScriptInterface {

    private final SonicSessionClientImpl sessionClient;
    private final Intent intent;

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }
}
