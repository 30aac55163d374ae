/*
 * Holds a response code and a list of QaObject entries, read through getters only; nothing here
 * sets either field.
 */
package com.teltevel.courseworks.question.model;

import java.util.List;

/**
 * 按试题 id 取的解析列表返回
 */
public class QuestionAnalysisListResult {
    private int code;
    private List<QaObject> qAnalysisList;

    public int getCode() {
        return code;
    }

    public List<QaObject> getqAnalysisList() {
        return qAnalysisList;
    }
}
