/*
 * Base class for a choice sub-question inside a composite question, shared by the single-choice
 * and multiple-choice items. It leaves getItemType to its subclasses, whose number the multi-type
 * list uses to pick a row layout. The title, the options, the right answer and the user's answer
 * are all plain settable fields.
 */
package com.teltevel.courseworks.question.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 复合题中的选择小题：题目、选项、正确答案与用户的答案（单选、多选共用）
 */
public abstract class FuHeChoseEntity implements MultiItemEntity {
    private String title;
    private List<String> anwers;
    private String rightAnwer;
    /**
     * Starts as null and changes only through setUserAnswer; comparing it with rightAnwer is left
     * to the caller.
     */
    private String userAnswer;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getAnwers() {
        return anwers;
    }

    public void setAnwers(List<String> anwers) {
        this.anwers = anwers;
    }

    public String getRightAnwer() {
        return rightAnwer;
    }

    public void setRightAnwer(String rightAnwer) {
        this.rightAnwer = rightAnwer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
