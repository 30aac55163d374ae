/*
 * Pairs the school list view, which adds nothing to BaseView, with a presenter that loads a page
 * by number and size.
 */
package com.teltevel.courseworks.index.schoollistactivity;

import com.teltevel.courseworks.base.BaseView;

public interface SchoolListContract {
    interface View extends BaseView{}
    interface Presenter{
        /**
         * 院校列表数据
         * @param page
         * @param pageSize
         */
        public void getSchoolListData(int page, int pageSize);
    }
}
