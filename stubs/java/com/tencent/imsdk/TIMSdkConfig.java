// Stand-in for the Tencent IM SDK's settings (com.tencent.imsdk.TIMSdkConfig): the app id that
// TIMManager.init takes.
package com.tencent.imsdk;

public class TIMSdkConfig {

    final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    /** The stand-in writes no log. */
    public void setLogLevel(int level) {
    }
}
