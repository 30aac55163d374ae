/*
 * Four draw outcomes: two carry JSON strings, two carry messages.
 */
package com.teltevel.courseworks.my.parsel;

public interface IDrawAwardResultCallback {

    void onSuccess(String json);

    void onResult(String json);

    void onError(String msg);

    void onFault(String msg);
}
