/*
 * Pairs the course list view, which adds nothing to BaseView, with a presenter that loads a single
 * page.
 */
package com.teltevel.courseworks.index.schoolcourselist;

import com.teltevel.courseworks.base.BaseView;

public interface SchoolCourseListContract {
    interface View extends BaseView {
    }

    interface Presenter {
       public void getSchoolListData(String page, String pageSize,String shcoolId,String cateId);
    }
}
