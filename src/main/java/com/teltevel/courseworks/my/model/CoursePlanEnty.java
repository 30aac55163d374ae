/*
 * Holds a course plan response as public fields: a code and message, plus three separate lists
 * covering study plan items, head entries with expiry data, and scheduled course entries. The
 * class has no logic, so nothing links or validates the three lists.
 */
package com.teltevel.courseworks.my.model;

import java.util.List;

/**
 * 描述：课程安排model
 */

public class CoursePlanEnty {

    public int code;
    public String msg;
    public List<StudyPlanBean> studyPlanList;
    public List<HeadBean> headList;
    public List<CourseBean> courseList;

    public static class StudyPlanBean {
        public long productId;
        public String plannedDate;
        public int courseSchedule;
        public String productTitle;
        public String image;
    }

    public static class HeadBean {
        public String headTitle;
        public long expiredTime;
        public long headId;
        public String expiredStatus;
    }

    /**
     * Start and end times are longs while courseTime is a separate string, so this class does not
     * keep the two forms in step.
     */
    public static class CourseBean {
        public long classId;
        public String className;
        public int clockRecordsId;
        public String locale;
        public long id;
        public long endTime;
        public long startTime;
        public int clockState;
        public long teacherId;
        public String courseName;
        public String teacherName;
        public String courseTime;
    }
}
