package com.teltevel.courseworks.entity;

/**
 * Gson result of the user's progress in a skill course, schedule being the percentage; code 1 is
 * success.
 */
public class SkillCourseSchedule {
    private int code;
    private String schedule;

    public int getCode() {
        return code;
    }

    public String getSchedule() {
        return schedule;
    }
}
