/*
 * Holds the analysis of one question: three fixed slots, each with a teacher's name, time and
 * content, plus an analysis image URL, all with getters only. It is Serializable, so it can be put
 * into an Intent or a Bundle for another screen.
 */
package com.teltevel.courseworks.question.model;

import java.io.Serializable;

/**
 * 试题解析：三位老师的解析（姓名、时间、内容）与解析图片
 */
public class QaObject implements Serializable {
    /**
     * Links this analysis to a question by id, held here as a String while Question.id is a Long.
     */
    private String questionId;
    /**
     * The slots are separate fields, not a list, so at most three analyses fit and any unused slot
     * is null.
     */
    private String chineseName1;
    private String time1;
    private String content1;
    private String chineseName2;
    private String time2;
    private String content2;
    private String chineseName3;
    private String time3;
    private String content3;
    private String analysisPicUrl;

    public String getQuestionId() {
        return questionId;
    }

    public String getChineseName1() {
        return chineseName1;
    }

    public String getTime1() {
        return time1;
    }

    public String getContent1() {
        return content1;
    }

    public String getChineseName2() {
        return chineseName2;
    }

    public String getTime2() {
        return time2;
    }

    public String getContent2() {
        return content2;
    }

    public String getChineseName3() {
        return chineseName3;
    }

    public String getTime3() {
        return time3;
    }

    public String getContent3() {
        return content3;
    }

    public String getAnalysisPicUrl() {
        return analysisPicUrl;
    }
}
