/*
 * Holds a single flag, false by default, set by setLiveBack and read through isLiveBack.
 */
package com.teltevel.courseworks.live.enty;

/**
 * 直播退出和回放事件
 */
public class LiveEvent {
    private boolean isLiveBack;

    public boolean isLiveBack() {
        return isLiveBack;
    }

    public void setLiveBack(boolean liveBack) {
        isLiveBack = liveBack;
    }
}
