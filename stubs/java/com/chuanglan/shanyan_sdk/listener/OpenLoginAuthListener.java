// Stand-in for Shanyan one-key login's auth-page callback
// (com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
