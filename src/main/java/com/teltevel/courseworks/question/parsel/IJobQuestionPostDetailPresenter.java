/*
 * Requests one page of papers for a position through a listener.
 */
package com.teltevel.courseworks.question.parsel;

/**
 * 获取推荐试卷的具体试卷
 */

public interface IJobQuestionPostDetailPresenter {
    void getJobQuestionPostDetail(String page, String positionId);
}
