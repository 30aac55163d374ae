// Stand-in for the Tencent IM SDK's offline push settings
// (com.tencent.imsdk.TIMOfflinePushSettings): there is no push service here, so they change nothing.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {

    public void setEnabled(boolean enabled) {
    }
}
