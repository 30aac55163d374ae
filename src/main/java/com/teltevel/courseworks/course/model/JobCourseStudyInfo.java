/*
 * Holds a job course's study progress as parsed from JSON: a code, the current phase id, a
 * schedule value, the last course and a list of phases, each with an id and a study state.
 * AllCourseCompl.getJobCourseStudyInfo treats code "1" as success; the other fields are plain
 * storage.
 */
package com.teltevel.courseworks.course.model;

import java.util.List;

/**
 * 求职课程的学习进度
 */

public class JobCourseStudyInfo {

    private String code;
    private int phaseId;
    private int schedule;
    private int lastCourse;
    private List<JobPhaseInfo> phaseList;

    public int getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLastCourse() {
        return lastCourse;
    }

    public void setLastCourse(int lastCourse) {
        this.lastCourse = lastCourse;
    }

    public List<JobPhaseInfo> getPhaseList() {
        return phaseList;
    }

    public void setPhaseList(List<JobPhaseInfo> phaseList) {
        this.phaseList = phaseList;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing JobCourseStudyInfo, as
     * in outer.new JobPhaseInfo().
     */
    public class JobPhaseInfo {

        private int phaseStudyState;

        public int getPhaseStudyState() {
            return phaseStudyState;
        }

        public void setPhaseStudyState(int phaseStudyState) {
            this.phaseStudyState = phaseStudyState;
        }

        private int phaseId;

        public int getPhaseId() {
            return phaseId;
        }

        public void setPhaseId(int phaseId) {
            this.phaseId = phaseId;
        }
    }
}
