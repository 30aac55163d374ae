/*
 * Callback interface with three no-argument notifications, one of them success.
 */
package com.teltevel.courseworks.live.listener;

public interface TIMUserOnLineListener {
    void onLongFaile();
    void onByT();

    void onSuccess();
}
