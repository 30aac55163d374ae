/*
 * Pairs the course-list screen's view, which adds nothing to BaseView, with the two presenter
 * calls it uses: fetching one page and checking access to the chosen school.
 */
package com.teltevel.courseworks.index.collegesdetails;

import com.teltevel.courseworks.base.BaseView;
import com.teltevel.courseworks.entity.SchoolListEntity;

public interface CollegesDetailsContract  {

    interface View extends BaseView {

    }

    interface Presenter{
        void getSchoolListData(String page, String pageSize, String schoolid);
        void checkCurrentColleges(SchoolListEntity schoolListEntity, SchoolListEntity.ListBean listBean);

    }

}
