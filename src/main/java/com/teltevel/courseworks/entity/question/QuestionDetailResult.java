/*
 * Wrapper of one field, which stays null if the reply lacks that key.
 */
package com.teltevel.courseworks.entity.question;

/**
 * 题目详情返回
 */
public class QuestionDetailResult {
    private QuestionDetail questionDetail;

    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }
}
