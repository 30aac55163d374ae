/*
 * Sign-in listener: success or win carry JSON, error or fault carry messages.
 */
package com.teltevel.courseworks.my.parsel;

public interface ISignInfoResultCallback {
    void onSuccess(String json);

    void onWin(String json);

    void onError(String msgO);

    void onFault(String msgs);
}
