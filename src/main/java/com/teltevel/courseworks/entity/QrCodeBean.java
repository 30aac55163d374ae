/*
 * Pairs a type string with an inviteUid string through getters and setters; both stay null until
 * set and neither is checked.
 */
package com.teltevel.courseworks.entity;

public class QrCodeBean {
    private String type;
    private String inviteUid;

    public String getInviteUid() {
        return inviteUid;
    }

    public void setInviteUid(String inviteUid) {
        this.inviteUid = inviteUid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
