/*
 * One entry in the upload history, with every field settable. All fields, status included, are
 * Strings, so checking whether an entry has been evaluated means comparing text such as "1", not a
 * number.
 */
package com.teltevel.courseworks.question.model;

/**
 * 上传面试题的历史记录（状态 0 待评价、1 已评价）
 */
public class HistoryEvaluatQuestion {
    private String id;
    private String positionName;
    private String summary;
    private String source;
    private String time;
    /**
     * An unexpected value here, or a null one, matches neither of the two listed states.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
