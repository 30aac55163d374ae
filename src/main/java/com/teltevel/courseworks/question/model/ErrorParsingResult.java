/*
 * Paper analysis reply. The two question lists arrive as raw JSON strings that a caller must parse
 * again, unlike paper, which is already an object.
 */
package com.teltevel.courseworks.question.model;

/**
 * 试卷解析（错题解析）返回：试卷与选择题、主观题列表（JSON 文本）
 */
public class ErrorParsingResult {
    private int code;
    private Paper paper;
    private String cqList;
    private String sqList;

    public int getCode() {
        return code;
    }

    public Paper getPaper() {
        return paper;
    }

    public String getCqList() {
        return cqList;
    }

    public String getSqList() {
        return sqList;
    }
}
