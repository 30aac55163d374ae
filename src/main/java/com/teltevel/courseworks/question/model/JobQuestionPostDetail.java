/*
 * Position detail reply; unlike the other replies here, its code is a String, so a success check
 * compares text.
 */
package com.teltevel.courseworks.question.model;

import java.util.LinkedList;
import java.util.List;

/**
 * 岗位详情返回：推荐试卷列表
 */
public class JobQuestionPostDetail {
    private String code;
    private String msg;
    private LinkedList<JobQuestionDetail> paperList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LinkedList<JobQuestionDetail> getPaperList() {
        return paperList;
    }

    public void setPaperList(List<JobQuestionDetail> paperList) {
        // Copies into a new LinkedList, so later changes to the caller's list do not reach this
        // one; a null argument throws NullPointerException.
        this.paperList = new LinkedList<>(paperList);
    }
}
