/*
 * Four requests for a live course, each keyed by a string id.
 */
package com.teltevel.courseworks.live.parser;

public interface ILiveDetaileActivityParsel {
    void getLiveInfo(String courseId);

    void byCourse(int courseType, String courseId);

    void getLiveCourseInfo(String courseId);

    void getNewLiveInfo(String id);
}
