/*
 * Declares loading the choice list and posting a chosen pair of ids.
 */
package com.teltevel.courseworks.paser;

public interface IFouseCourseTypePresenter{
    void getData();
    void postData(String orationId,String courseId);
}
