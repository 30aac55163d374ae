package com.teltevel.courseworks.entity;

/**
 * Gson result of the user's usable coupon count and whether a task has news (task 1); code 1 is
 * success.
 */
public class TaskAndCouponEnty {
    private int code;
    private int couponCounts;
    private int task;

    public int getCode() {
        return code;
    }

    public int getCouponCounts() {
        return couponCounts;
    }

    public int getTask() {
        return task;
    }
}
