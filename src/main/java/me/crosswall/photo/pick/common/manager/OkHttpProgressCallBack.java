package me.crosswall.photo.pick.common.manager;

import com.teltevel.courseworks.callback.OkHttpCallBack;

/**
 * The callback of an upload: its progress as well as its result.
 */
public interface OkHttpProgressCallBack extends OkHttpCallBack {

    /**
     * @param total   bytes to send
     * @param current bytes sent so far
     * @param done    true once all of them are sent
     */
    void onProgress(long total, long current, boolean done);
}
