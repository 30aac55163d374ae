/*
 * Holds two maintenance values, stopforquestion and noticeforquestion, as strings behind plain
 * getters and setters.
 */
package com.teltevel.courseworks.question.model;

/**
 * @Describe 一句话描述功能:试题维护
 */
public class QuestionMaintenance {

    /**
     * stopforquestion : 1
     * noticeforquestion : 31
     */

    private String stopforquestion;
    /**
     * Both fields are strings even though the sample values above are numeric, so a caller has to
     * parse them before doing arithmetic.
     */
    private String noticeforquestion;

    public String getStopforquestion() {
        return stopforquestion;
    }

    public void setStopforquestion(String stopforquestion) {
        this.stopforquestion = stopforquestion;
    }

    public String getNoticeforquestion() {
        return noticeforquestion;
    }

    public void setNoticeforquestion(String noticeforquestion) {
        this.noticeforquestion = noticeforquestion;
    }
}
