/*
 * Result of a submitted exam, holding the overall score and the choice and subjective part scores
 * as doubles.
 */
package com.teltevel.courseworks.question.model;

/**
 * 模拟考试提交返回
 *
 */
public class UnifiedResult {

    /**
     * All three scores default to 0.0, and nothing here ties the total to the two part scores.
     */
    private double examScore;//考试成绩
    private double choiceScore;
    private double subjectiveScore;

    public double getExamScore() {
        return examScore;
    }

    public void setExamScore(double examScore) {
        this.examScore = examScore;
    }

    public double getChoiceScore() {
        return choiceScore;
    }

    public void setChoiceScore(double choiceScore) {
        this.choiceScore = choiceScore;
    }

    public double getSubjectiveScore() {
        return subjectiveScore;
    }

    public void setSubjectiveScore(double subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }
}
