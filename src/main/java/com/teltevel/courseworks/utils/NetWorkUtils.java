/*
 * Asks NetworkStateManager's shared instance whether the network is connected.
 */
package com.teltevel.courseworks.utils;

import me.crosswall.photo.pick.util.NetworkStateManager;

public class NetWorkUtils {

    public static boolean isConnected() {
        return NetworkStateManager.instance().isNetworkConnected();
    }
}
