/*
 * Report data made of a code, an overall correct rate, a list of per-day CorrectBean entries, and
 * paper and question counts, all plain fields behind getters and setters.
 */
package com.teltevel.courseworks.question.model;

import java.util.List;

/**
 * @Describe 一句话描述功能:数据报告结果 功能
 */
public class DataReportResult {
    private int code;
    private float correctDay;//总正确率
    /**
     * Null until setCorrectList is called; unlike the numeric fields there is no default value to
     * fall back on.
     */
    private List<CorrectBean> correctList;
    private int paperCount;//总试卷数
    private int questionCount;//总做题数

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CorrectBean> getCorrectList() {
        return correctList;
    }

    public void setCorrectList(List<CorrectBean> correctList) {
        this.correctList = correctList;
    }

    public float getCorrectDay() {
        return correctDay;
    }

    public void setCorrectDay(float correctDay) {
        this.correctDay = correctDay;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * CorrectBean is a non-static inner class, so each instance needs an enclosing
     * DataReportResult to be created.
     */
    public class CorrectBean{
        private float correct;//每一天要的正确率
        private long day;//哪一天

        public float getCorrect() {
            return correct;
        }

        public void setCorrect(float correct) {
            this.correct = correct;
        }

        public long getDay() {
            return day;
        }

        public void setDay(long day) {
            this.day = day;
        }
    }
}
