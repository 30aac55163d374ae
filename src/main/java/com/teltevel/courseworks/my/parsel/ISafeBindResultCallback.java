/*
 * Account-binding listener with two JSON outcomes and one error-message outcome.
 */
package com.teltevel.courseworks.my.parsel;

public interface ISafeBindResultCallback {

    void onSuccess(String json);
    void onResult(String json);
    void onError(String msg);

}
