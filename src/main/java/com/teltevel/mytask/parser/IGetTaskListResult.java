/*
 * Receives outcomes of task-list and task-completion requests as success or failure strings.
 */
package com.teltevel.mytask.parser;

public interface IGetTaskListResult {
    void getTaskListSuccess(String result);

    void getTaskListFaild(String error);

    void taskCompleteSuccess(String result);

    void taskCompleteFaild(String error);
}
