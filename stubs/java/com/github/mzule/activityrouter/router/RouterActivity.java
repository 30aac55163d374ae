// Stand-in for ActivityRouter's RouterActivity (com.github.mzule.activityrouter, not served by any
// registry here): the manifest gives it the app's url scheme, and it opens the url it is started
// with through Routers, then closes.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

public class RouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Routers.open(this, uri.toString());
        }
        finish();
    }
}
