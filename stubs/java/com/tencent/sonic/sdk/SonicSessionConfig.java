// Stand-in for the Sonic SDK's per-page settings (com.tencent.sonic.sdk.SonicSessionConfig): the
// stand-in session has no local server or cache, so there is nothing to keep.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    private SonicSessionConfig() {
    }

    public static class Builder {

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
