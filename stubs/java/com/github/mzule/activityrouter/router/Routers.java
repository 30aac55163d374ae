// Stand-in for ActivityRouter's Routers (com.github.mzule.activityrouter, not served by any
// registry here). Without its annotation processor, the routes are read at run time: the
// activities of the app's manifest (PackageManager) whose class carries @Router. A url
// "scheme://NAME?a=b" opens the activity named NAME, with the query as String extras.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.HashMap;
import java.util.Map;

public final class Routers {

    private static Map<String, Class<?>> routes;

    private Routers() {
    }

    /** false when no activity has the url's name. */
    public static boolean open(Context context, String url) {
        Uri uri = Uri.parse(url);
        Class<?> target = routes(context).get(uri.getHost());
        if (target == null) return false;
        Intent intent = new Intent(context, target);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Route name → activity class; where two activities share a name, the first in the manifest. */
    private static synchronized Map<String, Class<?>> routes(Context context) {
        if (routes != null) return routes;
        Map<String, Class<?>> found = new HashMap<>();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> type;
                try {
                    type = Class.forName(info.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Router router = type.getAnnotation(Router.class);
                if (router == null) continue;
                for (String name : router.value()) {
                    if (!found.containsKey(name)) found.put(name, type);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        routes = found;
        return routes;
    }
}
