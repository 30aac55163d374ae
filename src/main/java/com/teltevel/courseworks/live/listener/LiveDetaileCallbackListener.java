/*
 * Receives a request's result of any type through onSuc, or a failure through onFalse.
 */
package com.teltevel.courseworks.live.listener;

public interface LiveDetaileCallbackListener {
    <T> void onSuc(T obj);
    void onFalse();

}
