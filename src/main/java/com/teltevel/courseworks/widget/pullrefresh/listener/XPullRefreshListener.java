package com.teltevel.courseworks.widget.pullrefresh.listener;

/**
 * Told when the user pulls an XPullDownView down far enough to refresh.
 */
public interface XPullRefreshListener {
    void onRefresh();
}
