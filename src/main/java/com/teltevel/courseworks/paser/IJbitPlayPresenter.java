/*
 * Declares a viewer-count update by URL and a key request answered through a listener.
 */
package com.teltevel.courseworks.paser;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;

public interface IJbitPlayPresenter {
    void updateWatchLivePersion(String url);

    void getArKey(IBaseNetResoutJsonParseListen listen);
}
