package com.teltevel.courseworks.study.model;

/**
 * A phone-book number as the server knows it: isReg, isCare and isInvited are "true" or "false".
 */
public class MobileBookData {
    private String uid;
    private String mobile;
    private String nickName;
    private String headImg;
    private String isReg;
    private String isCare;
    private String isInvited;

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIsReg() {
        return isReg;
    }

    public String getIsCare() {
        return isCare;
    }

    public String getIsInvited() {
        return isInvited;
    }
}
