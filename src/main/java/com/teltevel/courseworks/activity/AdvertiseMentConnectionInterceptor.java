/*
 * Gives Sonic an OfflinePkgSessionConnection for every session it asks about, so responses come
 * from the bundled asset page instead of the network, with the stored activity serving as the
 * Context for opening the asset.
 */
package com.teltevel.courseworks.activity;

import android.content.Intent;

import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConnection;
import com.tencent.sonic.sdk.SonicSessionConnectionInterceptor;

class AdvertiseMentConnectionInterceptor extends SonicSessionConnectionInterceptor {

    final AdvertiseMentActivity activity;

    AdvertiseMentConnectionInterceptor(AdvertiseMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public SonicSessionConnection getConnection(SonicSession session, Intent intent) {
        return new AdvertiseMentActivity.OfflinePkgSessionConnection(activity, session, intent);
    }
}
