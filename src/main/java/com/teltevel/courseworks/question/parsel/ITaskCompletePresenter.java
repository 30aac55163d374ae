/*
 * Starts the task-complete request, which TaskCompleteCompl posts to the server.
 */
package com.teltevel.courseworks.question.parsel;

public interface ITaskCompletePresenter {
    void taskComplete( String type,String todaySubjectNum,String totalSubjectNum,String from);
}
