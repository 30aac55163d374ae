/*
 * Analysis list reply: a status code and one QaObject for each analysed question.
 */
package com.teltevel.courseworks.question.model;

import java.util.List;

/**
 * 试题解析列表返回
 */
public class PaperAnalysisResult {
    private int code;
    private List<QaObject> qaList;

    public int getCode() {
        return code;
    }

    public List<QaObject> getQaList() {
        return qaList;
    }
}
