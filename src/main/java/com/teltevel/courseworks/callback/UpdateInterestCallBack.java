/*
 * Reports whether an interest upload succeeded or failed.
 */
package com.teltevel.courseworks.callback;

public interface UpdateInterestCallBack {

    void uploadSuc();

    void uploadFailure();
}
