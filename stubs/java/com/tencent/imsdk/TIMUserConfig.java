// Stand-in for the Tencent IM SDK's user settings (com.tencent.imsdk.TIMUserConfig): the connection
// and user status listeners. In this process the connection never drops and a login is not taken
// over from elsewhere, so neither listener is called.
package com.tencent.imsdk;

public class TIMUserConfig {

    public void setConnectionListener(TIMConnListener listener) {
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
    }
}
