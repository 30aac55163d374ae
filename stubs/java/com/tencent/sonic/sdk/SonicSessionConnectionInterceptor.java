// Stand-in for the Sonic SDK's connection hook (com.tencent.sonic.sdk.SonicSessionConnectionInterceptor):
// lets an app supply its own SonicSessionConnection for a session.
package com.tencent.sonic.sdk;

import android.content.Intent;

public abstract class SonicSessionConnectionInterceptor {

    public abstract SonicSessionConnection getConnection(SonicSession session, Intent intent);
}
