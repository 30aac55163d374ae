// Stand-in for the Tencent IM SDK's connection listener (com.tencent.imsdk.TIMConnListener).
package com.tencent.imsdk;

public interface TIMConnListener {

    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
