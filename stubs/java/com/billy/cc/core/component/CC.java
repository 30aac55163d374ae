// Stand-in for CC (com.billy.cc, not served by any registry here): calls a component by name.
// Without CC's Gradle plugin, the components are listed in one place: the application's manifest
// meta-data "com.billy.cc.core.component.IComponent", a comma-separated list of IComponent class
// names; each is made once and found by its getName(). Components run on the main thread for the
// asynchronous calls; call() runs it on the caller's thread and waits (off the main thread) for
// a result sent later.
package com.billy.cc.core.component;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CC {

    private static final String COMPONENTS_META_DATA = "com.billy.cc.core.component.IComponent";
    private static final long CALL_TIMEOUT_MILLIS = 10000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger CALL_IDS = new AtomicInteger();
    private static final Map<String, CC> PENDING = new HashMap<>();
    private static Map<String, IComponent> components;

    private final String componentName;
    private final String actionName;
    private final Map<String, Object> params;
    private final String callId = "cc-" + CALL_IDS.incrementAndGet();
    private final CountDownLatch finished = new CountDownLatch(1);
    private Context context;
    private CCResult result;
    private IComponentCallback callback;
    private boolean callbackOnMainThread;

    private CC(Builder builder) {
        componentName = builder.componentName;
        actionName = builder.actionName;
        params = Collections.unmodifiableMap(new LinkedHashMap<>(builder.params));
    }

    public static Builder obtainBuilder(String componentName) {
        return new Builder(componentName);
    }

    public static final class Builder {
        private final String componentName;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private String actionName;

        private Builder(String componentName) {
            this.componentName = componentName;
        }

        public Builder setActionName(String actionName) {
            this.actionName = actionName;
            return this;
        }

        public Builder addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public CC build() {
            return new CC(this);
        }
    }

    public String getActionName() {
        return actionName;
    }

    /** The application. */
    public Context getContext() {
        if (context == null) context = application();
        return context;
    }

    public String getCallId() {
        return callId;
    }

    public Object getParamItem(String key) {
        return params.get(key);
    }

    Map<String, Object> getParams() {
        return params;
    }

    /** Runs the component now; waits for a result it sends later, except on the main thread. */
    public CCResult call() {
        run();
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        try {
            if (!onMainThread) finished.await(CALL_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        finish(CCResult.error(onMainThread ? "result not sent during a call() on the main thread" : "timeout"));
        return result;
    }

    /** The callback gets the result on the thread that sends it. */
    public void callAsync(IComponentCallback callback) {
        callAsync(callback, false);
    }

    public void callAsyncCallbackOnMainThread(IComponentCallback callback) {
        callAsync(callback, true);
    }

    private void callAsync(IComponentCallback callback, boolean onMainThread) {
        this.callback = callback;
        this.callbackOnMainThread = onMainThread;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                CC.this.run();
            }
        });
    }

    /** Answers the call with this id, if it still waits for one. */
    public static void sendCCResult(String callId, CCResult result) {
        CC cc;
        synchronized (PENDING) {
            cc = PENDING.get(callId);
        }
        if (cc != null) cc.finish(result);
    }

    private void run() {
        synchronized (PENDING) {
            PENDING.put(callId, this);
        }
        IComponent component = components(getContext()).get(componentName);
        if (component == null) {
            finish(CCResult.error("no component named " + componentName));
            return;
        }
        boolean resultLater;
        try {
            resultLater = component.onCall(this);
        } catch (RuntimeException e) {
            finish(CCResult.error(String.valueOf(e)));
            return;
        }
        if (!resultLater) finish(CCResult.error("component " + componentName + " sent no result"));
    }

    /** The first result counts; later ones are dropped. */
    private void finish(CCResult callResult) {
        synchronized (this) {
            if (result != null) return;
            result = callResult;
        }
        synchronized (PENDING) {
            PENDING.remove(callId);
        }
        finished.countDown();
        final IComponentCallback listener = callback;
        if (listener == null) return;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                listener.onResult(CC.this, result);
            }
        };
        if (callbackOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(deliver);
        } else {
            deliver.run();
        }
    }

    private static synchronized Map<String, IComponent> components(Context context) {
        if (components != null) return components;
        Map<String, IComponent> found = new HashMap<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String list = metaData == null ? null : metaData.getString(COMPONENTS_META_DATA);
            for (String className : list == null ? new String[0] : list.split(",")) {
                IComponent component = (IComponent) Class.forName(className.trim()).newInstance();
                found.put(component.getName(), component);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("CC components: " + e, e);
        }
        components = found;
        return components;
    }

    /** CC has no init call in this app: the running application is asked for. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
