/*
 * Starts loading the question list for one position id.
 */
package com.teltevel.courseworks.question.parsel;

/**
 * 获取试题列表的Presenter
 */

public interface IJobQuestionWrongListPresenter {
    void getJobQuestionList(String positionId);
}
