// Stand-in for CC's CCUtil (com.billy.cc, not served by any registry here): opens an activity with
// a call's params as extras, and reads them back in that activity.
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public final class CCUtil {

    private CCUtil() {
    }

    public static void navigateTo(CC cc, Class<? extends Activity> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> param : cc.getParams().entrySet()) {
            Object value = param.getValue();
            if (value instanceof Parcelable) {
                extras.putParcelable(param.getKey(), (Parcelable) value);
            } else if (value instanceof Serializable || value == null) {
                extras.putSerializable(param.getKey(), (Serializable) value);
            }
        }
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /** The param navigateTo gave the activity, or defaultValue when it has none. */
    public static Object getNavigateParam(Activity activity, String key, Object defaultValue) {
        Bundle extras = activity.getIntent().getExtras();
        return extras != null && extras.containsKey(key) ? extras.get(key) : defaultValue;
    }
}
