/*
 * Holds a server answer's code, message and course list behind read-only getters; each getter
 * returns null until the fields are filled.
 */
package com.teltevel.courseworks.course.model;

import com.teltevel.courseworks.entity.Course;

import java.util.List;

/**
 * 优惠券适用课程列表（exclusiveCourseList）
 */
public class ApplyCourseEntity {

    private String code;
    private String msg;
    private List<Course> courseallData;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Course> getCourseallData() {
        return courseallData;
    }
}
