/*
 * Requests the task list, a daily sign-in, or a completed task's reward.
 */
package com.teltevel.mytask.parser;

public interface IGetTaskListPresenter {
    void getTaskList(String passport,String isQq,String isWechat);

    void sign(String passport);

    void taskComplete(String passport,String type);
}
