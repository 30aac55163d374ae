/*
 * Read-only Gson model of one list entry. answers and views arrive as strings, and tags is an
 * array of QuestionTag that stays null when the reply omits it.
 */
package com.teltevel.courseworks.entity.question;

/**
 * 题目列表中的一道面试题
 */
public class Question {
    private String id;
    private String title;
    private String typeName;
    private QuestionTag[] tags;
    private String diff;
    private String answers;
    private String views;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public QuestionTag[] getTags() {
        return tags;
    }

    public String getDiff() {
        return diff;
    }

    public String getAnswers() {
        return answers;
    }

    public String getViews() {
        return views;
    }
}
