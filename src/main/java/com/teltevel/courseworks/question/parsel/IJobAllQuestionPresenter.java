/*
 * Starts the category request; implementations report results through their listener.
 */
package com.teltevel.courseworks.question.parsel;

/**
 * @Description 获取所有属于该该专业的分类试题
 */

public interface IJobAllQuestionPresenter {
    void getJobAllQuestion();
}
