/*
 * Item type 2 marks a multiple-choice row; the stem uses 0 and single choice uses 1.
 */
package com.teltevel.courseworks.question.model;

/**
 * 复合题中的多选小题
 */
public class FuHeMultipleChoseEntity extends FuHeChoseEntity {

    @Override
    public int getItemType() {
        return 2;
    }
}
