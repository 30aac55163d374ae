/*
 * Declares one paged load of applicable courses, taking an id and the page number as a string.
 */
package com.teltevel.courseworks.course.parsel;

public interface IApplicableCoursePresenter {

   public void getApplyCourse(String pid,String page);
}
