/*
 * Paper-fetch response extending BaseEntity with a Paper, an exam result id, and the choice and
 * subjective question id lists kept as raw strings.
 */
package com.teltevel.courseworks.question.model;

import com.teltevel.courseworks.base.BaseEntity;

/**
 * @Describe 一句话描述功能:获取试卷返回的内容
 */
public class ExamPaperResult extends BaseEntity {

    /**
     * The protected fields are visible to subclasses and the package, while sqList is private and
     * reachable only through its accessors.
     */
    protected String cqList;//选择试题id列表
    protected Paper paper;//试卷对象

    protected Long examResultId;//练习返回试卷id
    private String sqList;//主观题试题集合


    public ExamPaperResult() {

    }

    public String getCqList() {
        return cqList;
    }

    public void setCqList(String cqList) {
        this.cqList = cqList;
    }

    public String getSqList() {
        return sqList;
    }

    public void setSqList(String sqList) {
        this.sqList = sqList;
    }

    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public Long getExamResultId() {
        return examResultId;
    }

    public void setExamResultId(Long examResultId) {
        this.examResultId = examResultId;
    }

}
