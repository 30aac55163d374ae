/*
 * Describes one section with its enable flag, name, openid and order, all held as Strings. Because
 * sectionOrder is text, sorting by it directly is lexical: "10" comes before "9", so callers
 * needing numeric order parse it first.
 */
package com.teltevel.courseworks.entity;

public class LevelInfo {

    private String sectionEnable;
    private String sectionName;
    private String sectionOpenid;
    private String sectionOrder;

    public String getSectionEnable() {
        return sectionEnable;
    }

    public void setSectionEnable(String sectionEnable) {
        this.sectionEnable = sectionEnable;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionOpenid() {
        return sectionOpenid;
    }

    public void setSectionOpenid(String sectionOpenid) {
        this.sectionOpenid = sectionOpenid;
    }

    public String getSectionOrder() {
        return sectionOrder;
    }

    public void setSectionOrder(String sectionOrder) {
        this.sectionOrder = sectionOrder;
    }
}
