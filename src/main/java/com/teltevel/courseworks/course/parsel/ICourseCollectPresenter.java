/*
 * Declares a single collect or uncollect call for a course, chosen by the boolean.
 */
package com.teltevel.courseworks.course.parsel;

public interface ICourseCollectPresenter {

   public void collect(boolean collect, String cid);
}
