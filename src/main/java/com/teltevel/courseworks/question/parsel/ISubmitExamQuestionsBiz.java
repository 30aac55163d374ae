/*
 * Submits exam answers packed in xUtils RequestParams, reporting through OnHttpResultListener.
 */
package com.teltevel.courseworks.question.parsel;

import com.lidroid.xutils.http.RequestParams;

public interface ISubmitExamQuestionsBiz {
    void submitExamQuestions(RequestParams params,OnHttpResultListener listener);
}
