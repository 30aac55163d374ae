/*
 * Item type 1 marks a single-choice row; the stem uses 0 and multiple choice uses 2.
 */
package com.teltevel.courseworks.question.model;

/**
 * 复合题中的单选小题
 */
public class FuHeSingleChoseEntity extends FuHeChoseEntity {

    @Override
    public int getItemType() {
        return 1;
    }
}
