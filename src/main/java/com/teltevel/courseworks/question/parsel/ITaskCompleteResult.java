/*
 * Callback pair: data string on success, message on failure.
 */
package com.teltevel.courseworks.question.parsel;

public interface ITaskCompleteResult {
    void taskCompleteSuccess(String data);
    void taskCompleteFaild(String msg);
}
