// Stand-in for Tencent MTA's settings (com.tencent.stat.StatConfig): takes the calls, reports nothing.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    private StatConfig() {
    }

    public static void setCustomUserId(Context context, String customUserId) {
    }
}
