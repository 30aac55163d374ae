package com.teltevel.courseworks.entity;

/**
 * An interview answer that failed to upload, kept as a draft in interview_fail_info: the row id,
 * the user and the answer's JSON.
 */
public class DBInterviewFailInfo {
    private String id;
    private String userid;
    private String failjosn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFailjosn() {
        return failjosn;
    }

    public void setFailjosn(String failjosn) {
        this.failjosn = failjosn;
    }
}
