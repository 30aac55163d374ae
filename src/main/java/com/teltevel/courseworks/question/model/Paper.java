/*
 * Paper description with its id, title, question count, time, page heads, total, choice and
 * subjective scores, exam type and position id. All are plain mutable fields behind getters and
 * setters, and PaperHistory extends this class.
 */
package com.teltevel.courseworks.question.model;

/**
 * @Describe 一句话描述功能:试卷
 */
public class Paper {
    /**
     * The id and positionId are boxed Longs and may stay null, while the numeric totals default to
     * 0.
     */
    private Long id;
    private String title;//试卷标题
    private int totalNum;//功能：总题量
    private int totalTime;//功能：题量总时间单位：分钟

    private String cPageHead;//选择题页头
    private String sPageHead;//主观题页头
    /**
     * Scores are doubles, so a total such as 87.5 keeps its fraction; nothing here checks that
     * totalScore equals choiceScore plus subjectiveScore.
     */
    private double totalScore;//功能：总分
    private double choiceScore;//功能：选择总分
    private double subjectiveScore;//功能：主观总分
    //模拟考试
    private String examType;//功能：考试类型状态
    //岗位id
    private Long positionId;//功能：模拟考试的岗位id

    /**
     * Returns null when no position id was set, so unboxing the result straight into a long throws
     * NullPointerException.
     */
    public Long getPositionId() {
        return positionId;
    }

    public void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public double getSubjectiveScore() {
        return subjectiveScore;
    }

    public void setSubjectiveScore(double subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }

    public double getChoiceScore() {
        return choiceScore;
    }

    public void setChoiceScore(double choiceScore) {
        this.choiceScore = choiceScore;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public String getcPageHead() {
        return cPageHead;
    }

    public void setcPageHead(String cPageHead) {
        this.cPageHead = cPageHead;
    }

    public String getsPageHead() {
        return sPageHead;
    }

    public void setsPageHead(String sPageHead) {
        this.sPageHead = sPageHead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
