/*
 * Carries one chapter of a course between the Models table and the screens, together with its
 * lessons as DBLesson objects. It is Serializable, so a chapter with its lessons can travel in an
 * Intent.
 */
package com.teltevel.courseworks.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a course as kept in the Models table: id is the row id, modelid the server's
 * chapter id.
 */
public class DBModel implements Serializable {
    private String id;
    private String modelid;
    private String name;
    /**
     * Like every field here, this is text as stored; no value is checked or parsed.
     */
    private String skillPointId;
    private String objective;
    private String suggestion;
    private String difficulties;
    private String courseId;
    /**
     * Serializing a chapter writes every lesson with it. The held list must be Serializable, as
     * ArrayList is, or be null, and each lesson drops its download record on the way.
     */
    private List<DBLesson> dbLessons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelid() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkillPointId() {
        return skillPointId;
    }

    public void setSkillPointId(String skillPointId) {
        this.skillPointId = skillPointId;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public String getDifficulties() {
        return difficulties;
    }

    public void setDifficulties(String difficulties) {
        this.difficulties = difficulties;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<DBLesson> getDbLessons() {
        return dbLessons;
    }

    /**
     * Keeps the caller's list itself, so adding or removing lessons there changes this chapter
     * too.
     */
    public void setDbLessons(List<DBLesson> dbLessons) {
        this.dbLessons = dbLessons;
    }
}
