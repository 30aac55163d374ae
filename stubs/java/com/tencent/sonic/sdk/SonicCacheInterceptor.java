// Stand-in for the Sonic SDK's cache hook (com.tencent.sonic.sdk.SonicCacheInterceptor): a chain
// of providers of a session's cached page; the stand-in engine keeps no cache of its own.
package com.tencent.sonic.sdk;

public abstract class SonicCacheInterceptor {

    private final SonicCacheInterceptor next;

    public SonicCacheInterceptor(SonicCacheInterceptor next) {
        this.next = next;
    }

    public abstract String getCacheData(SonicSession session);
}
