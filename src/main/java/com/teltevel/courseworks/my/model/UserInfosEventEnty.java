/*
 * Carries four strings (captcha, phone number, password and invitation code) in one object, with
 * plain getters and setters and no checks.
 */
package com.teltevel.courseworks.my.model;

/**
 * 描述：EventBus 传递数据
 */

public class UserInfosEventEnty {

    /**
     * Every field starts as null and stays so until its setter is called, and each getter returns
     * whatever was last set.
     */
    private String captchas;
    private String strPhonenum;
    private String pasword;
    private String invitationcode;

    public String getCaptchas() {
        return captchas;
    }

    public void setCaptchas(String captchas) {
        this.captchas = captchas;
    }

    public String getStrPhonenum() {
        return strPhonenum;
    }

    public void setStrPhonenum(String strPhonenum) {
        this.strPhonenum = strPhonenum;
    }

    public String getPasword() {
        return pasword;
    }

    public void setPasword(String pasword) {
        this.pasword = pasword;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }
}
