package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of a course list request; code 1 is success.
 */
public class CourseResult {
    private int code;
    private String msg;
    private List<Course> courses;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
