// Stand-in for the Sonic SDK's per-page settings (com.tencent.sonic.sdk.SonicSessionConfig).
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    final boolean supportLocalServer;

    private SonicSessionConfig(boolean supportLocalServer) {
        this.supportLocalServer = supportLocalServer;
    }

    public static class Builder {

        private boolean supportLocalServer;

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            this.supportLocalServer = supportLocalServer;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(supportLocalServer);
        }
    }
}
