// Stand-in for the old Weibo SDK's (3.x) utilities (com.sina.weibo.sdk.utils.Utility): a fresh
// unique id for a shared object.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
