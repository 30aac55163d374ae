/*
 * Serializable record of a user's answer to one question. The constructor fixes the question id,
 * psqId and position, while the time and the answer string are set afterwards.
 */
package com.teltevel.courseworks.question.model;

import java.io.Serializable;

/**
 * Describe:试题答案类
 */
public class ExamAnswerEntity implements Serializable{

    /**
     * The ids are boxed Longs and may be null, whereas the primitive time and position default to
     * 0.
     */
    private Long questionId;//试题id
    private Long psqId;//多次考试唯一id
    private int time; //做题的时间
    /**
     * Starts as an empty string rather than null, so reading the answer before any setter call
     * returns "".
     */
    private String uAnswer = "";//用户的答案
    private int position;


    public ExamAnswerEntity(Long questionId,Long psqId,int position)
    {
        this.questionId = questionId;
        this.psqId = psqId;
        this.position = position;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public Long getPsqId() {
        return psqId;
    }

    public void setPsqId(Long psqId) {
        this.psqId = psqId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getuAnswer() {
        return uAnswer;
    }

    public void setuAnswer(String uAnswer) {
        this.uAnswer = uAnswer;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
