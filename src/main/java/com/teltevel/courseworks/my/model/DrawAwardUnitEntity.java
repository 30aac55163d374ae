package com.teltevel.courseworks.my.model;

/**
 * One prize of the lucky draw: type "1" discount, "2" coupon, "3" K-coins, and the text shown.
 */
public class DrawAwardUnitEntity {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
