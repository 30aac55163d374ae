/*
 * Holds only a title, read from the JSON key title.
 */
package com.teltevel.courseworks.entity.question;

/**
 * 题目的标签
 */
public class QuestionTag {
    private String title;

    public String getTitle() {
        return title;
    }
}
