/*
 * Carries one public boolean flag, false until setRefresh(true) is called.
 */
package com.teltevel.courseworks.entity;

public class LearnRefreshEntity {
    public boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
