/*
 * Submits an exam paper for a position through OnHttpResultListener.
 */
package com.teltevel.courseworks.question.parsel;

public interface ISubmitExamPaperBiz {
    void submitExamPager(String positionId,OnHttpResultListener listener);


}
