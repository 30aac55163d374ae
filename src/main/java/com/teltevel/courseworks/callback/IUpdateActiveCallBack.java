/*
 * Passes a match URL string back to the registered listener.
 */
package com.teltevel.courseworks.callback;

public interface IUpdateActiveCallBack {

    void getMatchUrl(String mMatchUrl);
}
