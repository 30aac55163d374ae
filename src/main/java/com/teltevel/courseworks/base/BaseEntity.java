package com.teltevel.courseworks.base;

/**
 * The frame of the server's answers: a code (1 is success), a message, and the server's time
 * (shown when the account was signed in elsewhere).
 */
public class BaseEntity {

    public int code;
    public String msg;
    public String time;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
