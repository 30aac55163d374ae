// Stand-in for the Sonic SDK's engine (com.tencent.sonic.sdk.SonicEngine): one instance per
// process that opens a session per page URL. It keeps no cache: each session hands the page on
// to the plain WebView.
package com.tencent.sonic.sdk;

public class SonicEngine {

    private static SonicEngine instance;

    private SonicEngine() {
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine();
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || url.length() == 0) {
            return null;
        }
        return new SonicSession(url);
    }
}
