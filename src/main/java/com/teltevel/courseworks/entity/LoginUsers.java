package com.teltevel.courseworks.entity;

/**
 * An account that signed in on this device before, offered in the login screen's list.
 */
public class LoginUsers {
    private String passport;

    public String getPassport() {
        return passport;
    }
}
