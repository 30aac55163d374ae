/*
 * Receives the draw-record response as raw JSON, or an error message.
 */
package com.teltevel.courseworks.my.parsel;

public interface IDrawAwardRecordCallback {
    void onSuccess(String json);

    void onError(String msg);
}
