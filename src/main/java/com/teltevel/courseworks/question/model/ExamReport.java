/*
 * Two counters with setters, so a report can be filled in after it is created; the class does not
 * check that correctCount stays at or below questionCount.
 */
package com.teltevel.courseworks.question.model;

/**
 * 考试结果：题数与答对数
 */
public class ExamReport {
    private int questionCount;
    private int correctCount;

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }
}
