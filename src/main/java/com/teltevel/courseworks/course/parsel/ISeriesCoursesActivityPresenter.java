/*
 * Declares one load of a series course list by type and id.
 */
package com.teltevel.courseworks.course.parsel;

public interface ISeriesCoursesActivityPresenter	 {
   public  void getSeriesCoursesListData(int type,String id);
}
