/*
 * Report response bundling a Paper, an ExamReport, a code and message, and two maps keyed by
 * question id string.
 */
package com.teltevel.courseworks.question.model;

import java.util.HashMap;

/**
 * Describe:功能（服务端数据返回类）
 * 1.报告(试卷--》试卷id;有多少试题--》试题集合;对试题的总评价--》统计对错的数量;知道对那些试题不满意--》用户的总评价)；
 * 2.错题(用户做过的试题--》试题用户的回答和正确的答案);
 * 3.答案(用户做过的试题id;用户的回答（选择题、判断题答案）)
 */
public class ExamReportResult {
    private Paper paper;//试卷
    /**
     * The code is a String here, while DataReportResult and UnifyTestPaperResult hold it as an
     * int.
     */
    private String code; //code
    private String msg;//返回错误信息
    private ExamReport examReport;//考试结果
    /**
     * Both maps start empty rather than null, and the getters return the live map, so entries a
     * caller puts change this object.
     */
    private HashMap<String,Integer> subjectiveAnswerMap = new HashMap<>();//key--》试题id,value--》满意为1，不满意为2
    private HashMap<String,Integer> countAnswerMap = new HashMap<>();//key--》试题id,value--》选择对就是1，错就是2

    public ExamReportResult(){

    }
    public HashMap<String, Integer> getSubjectiveAnswerMap() {
        return subjectiveAnswerMap;
    }

    public void setSubjectiveAnswerMap(HashMap<String, Integer> subjectiveAnswerMap) {
        this.subjectiveAnswerMap = subjectiveAnswerMap;
    }


    public Paper getPaper() {
        return paper;
    }

    public void setPaper(Paper paper) {
        this.paper = paper;
    }



    public HashMap<String, Integer> getCountAnswerMap() {
        return countAnswerMap;
    }

    public void setCountAnswerMap(HashMap<String, Integer> countAnswerMap) {
        this.countAnswerMap = countAnswerMap;
    }


    public ExamReport getExamReport() {
        return examReport;
    }

    public void setExamReport(ExamReport examReport) {
        this.examReport = examReport;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
