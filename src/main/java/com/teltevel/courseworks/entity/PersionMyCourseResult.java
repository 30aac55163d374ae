package com.teltevel.courseworks.entity;

import java.util.List;

/**
 * Gson result of one page of another user's courses; code 1 is success.
 */
public class PersionMyCourseResult {
    private int code;
    private List<Course> mycourseData;

    public int getCode() {
        return code;
    }

    public List<Course> getMycourseData() {
        return mycourseData;
    }
}
