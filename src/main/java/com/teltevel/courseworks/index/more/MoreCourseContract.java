/*
 * Pairs an empty view interface based on BaseView with a presenter that loads data from a library
 * id, product ids and a category id.
 */
package com.teltevel.courseworks.index.more;

import com.teltevel.courseworks.base.BaseView;

public interface MoreCourseContract {
    interface View extends BaseView {
    }

    interface Presenter {
        void getInterestMoreData(String courseLibraryId, String productIds, String categoryId);
    }
}
