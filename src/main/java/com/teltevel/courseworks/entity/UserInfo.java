package com.teltevel.courseworks.entity;

/**
 * The signed-in user as a login reply gives it. mixData is the MD5 that proves the uid; isPass
 * tells that a phone is bound; state is set locally once the login is accepted.
 */
public class UserInfo {
    private String uid;
    private String passport;
    private String nickName;
    private String headImg;
    private int pea;
    private int isOpen;
    private boolean state;
    public String mixData;
    public boolean isPass;

    public String getUid() {
        return uid;
    }

    public String getPassport() {
        return passport;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getPea() {
        return pea;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
