/*
 * One page of questions. code and msg report the outcome, and questions stays null when its key is
 * missing.
 */
package com.teltevel.courseworks.entity.question;

import java.util.List;

/**
 * 题目列表返回
 */
public class QuestionResult {
    private int code;
    private String msg;
    private List<Question> questions;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
