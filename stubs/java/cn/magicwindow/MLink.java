// Stand-in for MagicWindow's MLink (cn.magicwindow, not served by any registry here). router(uri)
// opens the manifest activity whose @MLinkRouter has the link's key (its last path segment, or its
// host when it has no path), else the @MLinkDefaultRouter one, with the query as String extras;
// an activity routing to itself opens nothing. Links kept by the service for later (deferred, or
// from the app store) don't exist without it: checkYYB reports none, deferredRouter opens none.
package cn.magicwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.magicwindow.mlink.YYBCallback;
import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;
import cn.magicwindow.mlink.annotation.MLinkRouter;

import java.util.Arrays;

public class MLink {

    private final Context context;

    private MLink(Context context) {
        this.context = context;
    }

    public static MLink getInstance(Context context) {
        return new MLink(context);
    }

    public void router(Uri uri) {
        String key = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.getHost();
        Class<?> target = findActivity(key);
        if (target == null || target == context.getClass()) return;
        Intent intent = new Intent(context, target);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void checkYYB() {
    }

    public void checkYYB(Context context, YYBCallback callback) {
        callback.onFailed(context);
    }

    public void deferredRouter() {
    }

    /** The activity with this key, else the default one, else null. */
    private Class<?> findActivity(String key) {
        Class<?> defaultRouter = null;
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
                MLinkRouter router = type.getAnnotation(MLinkRouter.class);
                if (router != null && Arrays.asList(router.keys()).contains(key)) return type;
                if (defaultRouter == null && type.isAnnotationPresent(MLinkDefaultRouter.class)) defaultRouter = type;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return defaultRouter;
    }
}
