/*
 * Response for fetching an exam paper. It holds a Paper, an exam result id, the choice and
 * subjective id lists as strings, a countdown, a code and message, and nested UnifiedResult and
 * UnifiedPaper objects.
 */
package com.teltevel.courseworks.question.model;

/**
 * 获取模拟考试试卷
 *
 */
public class UnifyTestPaperResult {

    private Paper paper;//做题对象
    /**
     * A primitive long here, unlike the boxed Long in ExamPaperResult, so an absent id reads as 0
     * rather than null.
     */
    private long examResultId;
    private String cqList;
    private String sqList;
    /**
     * Stored exactly as given; this class does no unit conversion on the countdown.
     */
    private long countDown;//倒计时
    private int code;
    private String msg;
    /**
     * Both nested objects stay null unless their setters are called.
     */
    private UnifiedResult unifiedResult;//模拟考试结果对象
    private UnifiedPaper unifiedPaper;//模拟考试试卷对象

    public long getExamResultId() {
        return examResultId;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public UnifiedPaper getUnifiedPaper() {
        return unifiedPaper;
    }

    public void setUnifiedPaper(UnifiedPaper unifiedPaper) {
        this.unifiedPaper = unifiedPaper;
    }

    public UnifiedResult getUnifiedResult() {
        return unifiedResult;
    }

    public void setUnifiedResult(UnifiedResult unifiedResult) {
        this.unifiedResult = unifiedResult;
    }

    public String getSqList() {
        return sqList;
    }

    public void setSqList(String sqList) {
        this.sqList = sqList;
    }

    public UnifyTestPaperResult(){

    }



    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCqList() {
        return cqList;
    }

    public void setCqList(String cqList) {
        this.cqList = cqList;
    }
}
