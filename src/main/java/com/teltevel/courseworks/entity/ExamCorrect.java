/*
 * Extends BaseEntity with one correction text, package-private so same-package code can also reach
 * it without the accessors.
 */
package com.teltevel.courseworks.entity;

import com.teltevel.courseworks.base.BaseEntity;

/**
 * 习题纠错的实体类
 */

public class ExamCorrect extends BaseEntity {
    String correct;

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }
}
