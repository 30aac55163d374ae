/*
 * Sonic cache interceptor that always reports no cached data for a session, chaining the given
 * interceptor through the superclass and keeping the activity reference.
 */
package com.teltevel.courseworks.activity;

import com.tencent.sonic.sdk.SonicCacheInterceptor;
import com.tencent.sonic.sdk.SonicSession;

class AdvertiseMentCacheInterceptor extends SonicCacheInterceptor {

    final AdvertiseMentActivity activity;

    AdvertiseMentCacheInterceptor(AdvertiseMentActivity activity, SonicCacheInterceptor cacheInterceptor) {
        super(cacheInterceptor);
        this.activity = activity;
    }

    @Override
    public String getCacheData(SonicSession session) {
        return null;
    }

}
