/*
 * content holds the choice texts as a QuestionSelection, while answer and analysis are plain
 * strings. isReply is the only field with a setter. It is a boxed Integer that is null when
 * absent, and callers can change it after parsing without reloading the detail.
 */
package com.teltevel.courseworks.entity.question;

/**
 * 题目详情
 */
public class QuestionDetail {
    private String title;
    private String typeName;
    private String dateline;
    private String img;
    private QuestionSelection content;
    private String answer;
    private String analysis;
    private Integer isReply;

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDateline() {
        return dateline;
    }

    public String getImg() {
        return img;
    }

    public QuestionSelection getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public Integer getIsReply() {
        return isReply;
    }

    public void setIsReply(Integer isReply) {
        this.isReply = isReply;
    }
}
