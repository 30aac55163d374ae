/*
 * One model serves two replies: answer lists fill comments and reply lists fill replys, and a list
 * whose key is absent stays null. total is an int, while realTotal is a boxed Integer that is null
 * when the key is missing.
 */
package com.teltevel.courseworks.entity.question;

import java.util.List;

/**
 * 题目的回答列表返回（或一条回答的回复列表）
 */
public class QuestionCommentResult {
    private List<QuestionComment> comments;
    private List<QuestionComment> replys;
    private int total;
    private Integer realTotal;

    public List<QuestionComment> getComments() {
        return comments;
    }

    public List<QuestionComment> getReplys() {
        return replys;
    }

    public int getTotal() {
        return total;
    }

    public Integer getRealTotal() {
        return realTotal;
    }
}
