package com.teltevel.courseworks.entity;

/**
 * Posted on the EventBus when a scanned code names a course: the course and the user the code
 * was made for.
 */
public class ScanResultBean {
    private final String courseId;
    private final String courseName;
    private final String uid;

    public ScanResultBean(String courseId, String courseName, String uid) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.uid = uid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getUid() {
        return uid;
    }
}
