// Stand-in for the Sonic demo app's glue class snoic.SonicRuntimeImpl (copied into the app from
// the vendor's demo, absent here): the host runtime handed to the Sonic stand-in
// (com.tencent.sonic.sdk).
package snoic;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Application application) {
        super(application);
    }
}
