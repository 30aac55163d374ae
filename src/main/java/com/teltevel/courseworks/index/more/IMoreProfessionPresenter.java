/*
 * Declares the data calls for the profession course screen: a price lookup that takes a
 * StringBuffer and a purchase list, and paged course lists chosen by category or by product ids.
 */
package com.teltevel.courseworks.index.more;

import com.teltevel.courseworks.entity.Course;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface IMoreProfessionPresenter {
    void getMoreProfessionCourseData(StringBuffer stringBuffer, ArrayList<String> videoBuy);

    List<Course> getListData(@Nullable String currentCategoryId, int page);

    List<Course> getSeriesListData(List<String> productIds, int page);
}
