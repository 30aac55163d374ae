package com.teltevel.courseworks.entity;

/**
 * Gson reply of a login or password change: code 1 is success, and text then holds the uid;
 * otherwise text is the message. codeNumber "-2" asks for a phone to be bound.
 */
public class LoginResult {
    private int code;
    private String text;
    public String codeNumber;
    private UserInfo userInfo;

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
