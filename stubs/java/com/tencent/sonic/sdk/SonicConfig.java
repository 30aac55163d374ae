// Stand-in for the Sonic SDK's engine settings (com.tencent.sonic.sdk.SonicConfig): the stand-in
// engine keeps no cache, so there is nothing to set.
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {

        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
