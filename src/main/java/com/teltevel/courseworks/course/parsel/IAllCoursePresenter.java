/*
 * Declares five course-information loads for job, skill and series courses, each taking only an id
 * string and returning nothing.
 */
package com.teltevel.courseworks.course.parsel;

public interface IAllCoursePresenter {

   public void getJobCourseStudyInfo(String  cid);

   public void getJobCourseProductList(String  cid);

   public void getSkillCourseInfo(String  cid);

   public void getSkillCourseSchedule(String  cid);

   public void getSeriesCourseDescription(String cid);
}
