/*
 * One record that pairs a long date-time value with a content string; both are stored and returned
 * unchanged.
 */
package com.teltevel.courseworks.my.model;

public class DrawAwardRecordUnitEntity {
    private long dateTime;
    private String luckDrawContent;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getLuckDrawContent() {
        return luckDrawContent;
    }

    public void setLuckDrawContent(String luckDrawContent) {
        this.luckDrawContent = luckDrawContent;
    }
}
