/*
 * Mutable pair joining a Question with a QaObject. Both fields stay null after the no-argument
 * constructor until setters fill them, or the two-argument constructor sets both at once.
 */
package com.teltevel.courseworks.question.model;

/**
 * @Describe 一句话描述功能: 试题与解释问题对应
 */
public class AnalysisQuestion {

    private Question question;

    private QaObject qaObject;

    public AnalysisQuestion() {
    }



    public AnalysisQuestion(Question question, QaObject qaObject) {
        this.question = question;
        this.qaObject = qaObject;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public QaObject getQaObject() {
        return qaObject;
    }

    public void setQaObject(QaObject qaObject) {
        this.qaObject = qaObject;
    }
}
