/*
 * Serializable card with four settings: an id, a difficulty, a skill id and a skill name, filled
 * through setters after the no-argument constructor.
 */
package com.teltevel.courseworks.question.model;

import java.io.Serializable;

public class TestCustomCard implements Serializable {

    //出题方式
    private int id;

    //难度
    private int questionDifficulty;

    //考试技能
    private int examSkillId;

    //技能名称
    private String examSkillName;

    /**
     * Leaves the numeric fields at 0 and the name at null until the setters fill them.
     */
    public TestCustomCard(){

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionDifficulty() {
        return questionDifficulty;
    }

    public void setQuestionDifficulty(int questionDifficulty) {
        this.questionDifficulty = questionDifficulty;
    }

    public int getExamSkillId() {
        return examSkillId;
    }

    public void setExamSkillId(int examSkillId) {
        this.examSkillId = examSkillId;
    }

    public String getExamSkillName() {
        return examSkillName;
    }

    public void setExamSkillName(String examSkillName) {
        this.examSkillName = examSkillName;
    }
}
