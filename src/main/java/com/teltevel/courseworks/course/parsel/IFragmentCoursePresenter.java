/*
 * Declares the four loads behind the course screen: the course list, price data with a
 * caller-owned URL list, the category list and the live course list.
 */
package com.teltevel.courseworks.course.parsel;

import java.util.ArrayList;

public interface IFragmentCoursePresenter {
   
   public void getCourseData(String cid, int page, String fids, int sign, String keyword, String ftype);
   
   public void getCoursePrinceData(StringBuffer sb, final ArrayList<String> urlList);
   
   public void getCatagoryList();
   
   public void getCourseLive(int type, int room_start_id);
   
}
