/*
 * Holds one connection flag, false until setConnected runs, read back by getConnected.
 */
package com.teltevel.courseworks.live.enty;

public class NetStateEvent {

    private boolean isConnected;

    public boolean getConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

}
