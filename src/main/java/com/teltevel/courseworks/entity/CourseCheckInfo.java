package com.teltevel.courseworks.entity;

/**
 * Gson result of the user's account check: K-coin balance (pea), level, money, whether the user
 * signed in today and whether an invitation was used (1). code 1 is success.
 */
public class CourseCheckInfo {
    private int code;
    private String msg;
    private int pea;
    private String level;
    public String money;
    private String today;
    private int invitation;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPea() {
        return pea;
    }

    public String getLevel() {
        return level;
    }

    public String getToday() {
        return today;
    }

    public int getInvitation() {
        return invitation;
    }
}
