package com.teltevel.courseworks.actionrecord.entity;

/**
 * One stored usage event: the address its report is sent to. The id is given when it is saved.
 */
public class ActionUrl {

    private int id;
    private String action_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }
}
