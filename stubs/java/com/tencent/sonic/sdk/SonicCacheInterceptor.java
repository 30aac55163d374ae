// Stand-in for the Sonic SDK's cache hook (com.tencent.sonic.sdk.SonicCacheInterceptor): a chain
// of providers of a session's cached page; the stand-in engine keeps no cache and asks none.
package com.tencent.sonic.sdk;

public abstract class SonicCacheInterceptor {

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
    }

    public abstract String getCacheData(SonicSession session);
}
