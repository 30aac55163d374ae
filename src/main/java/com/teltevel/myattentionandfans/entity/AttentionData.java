package com.teltevel.myattentionandfans.entity;

/**
 * One followed user or fan. careType "0" means the current user does not follow them back;
 * clickType is set on the list side only, to tell what a tap on the follow button does.
 */
public class AttentionData {
    private String uid;
    private String nickname;
    private String img;
    private String signature;
    private String careType;
    private String clickType;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public String getSignature() {
        return signature;
    }

    public String getCareType() {
        return careType;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }
}
