/*
 * A mutable skill-point node with an id, a name, correct and total counts, and a list of child
 * nodes of its own type, so one object can carry a whole tree. Every field has a getter and a
 * setter.
 */
package com.teltevel.courseworks.question.model;

import java.util.List;

/**
 * 自定义题库的技能点（两级）
 */
public class QuestionCustomSkillPoint {
    private int id;
    private String name;
    private long correctCount;
    private long totalCount;
    /**
     * Null until set; each entry is a node of this same type with its own child list.
     */
    private List<QuestionCustomSkillPoint> childSkillList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(long correctCount) {
        this.correctCount = correctCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<QuestionCustomSkillPoint> getChildSkillList() {
        return childSkillList;
    }

    public void setChildSkillList(List<QuestionCustomSkillPoint> childSkillList) {
        this.childSkillList = childSkillList;
    }
}
