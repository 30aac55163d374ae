// Stand-in for the Sonic demo app's glue class snoic.SonicJavaScriptInterface (absent here): the
// object the page sees as "sonic". The app's pages call none of its methods, so it offers none.
package snoic;

import android.content.Intent;

public class SonicJavaScriptInterface {

    public SonicJavaScriptInterface(SonicSessionClientImpl sessionClient, Intent intent) {
    }
}
