/*
 * Serves course lists from the data access classes for the profession course screen. getListData
 * collects the second-level category ids on page 1 and reuses them for later pages, so page 1 has
 * to be requested before any other page of a category. Price data is handed to
 * FragmentCoursePresenterCompl, which reports to the same listener.
 */
package com.teltevel.courseworks.index.more;

import com.teltevel.courseworks.base.IBaseNetResoutJsonParseListen;
import com.teltevel.courseworks.course.parsel.FragmentCoursePresenterCompl;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLeveTwoImpl;
import com.teltevel.courseworks.dao.impl.KGCCourseProductFileDetailsImpl;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.entity.Course;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MoreProfessionCompl implements IMoreProfessionPresenter {


    /**
     * Not called here. It is only passed on to FragmentCoursePresenterCompl.
     */
    private final IBaseNetResoutJsonParseListen listen;
    /**
     * 课库二级分类
     */
    KGCCourseLibraryLeveTwoImpl kgcCourseLibraryLeveTwo;
    /**
     * 课程
     */
    KGCCourseProductFileDetailsImpl kgcCourseProductFileDetails;
    FragmentCoursePresenterCompl fragmentCoursePresenterCompl;
    /**
     * Filled on page 1 and kept for later pages of the same category. It stays null until page 1
     * has been requested.
     */
    List<String> categoryIds;
    List<Catagory> courseLibraryLevelTwoData;

    public MoreProfessionCompl(IBaseNetResoutJsonParseListen listen) {
        this.listen = listen;
        kgcCourseLibraryLeveTwo = new KGCCourseLibraryLeveTwoImpl();
        kgcCourseProductFileDetails = new KGCCourseProductFileDetailsImpl();
        fragmentCoursePresenterCompl = new FragmentCoursePresenterCompl(listen);
    }

    @Override
    public void getMoreProfessionCourseData(StringBuffer stringBuffer, ArrayList<String> videoBuy) {
        fragmentCoursePresenterCompl.getCoursePrinceData(stringBuffer,videoBuy);

    }

    @Override
    public List<Course> getListData(@Nullable String currentCategoryId, int page) {

        /**
         * 第一页取出所有二级分类下的id
         */
        if (page == 1){
             categoryIds = new ArrayList<>();
                 // The catalog ids are added in the order the level-two data is returned.
                 courseLibraryLevelTwoData = kgcCourseLibraryLeveTwo.getCourseLibraryLevelTwoData(currentCategoryId);
                for (Catagory catagory : courseLibraryLevelTwoData ) {
                    categoryIds.add(catagory.getCatalogId());
                }
        }
        // For the category id "-99" the collected ids are not used, and all series courses are
        // paged instead.
        if ("-99".equals(currentCategoryId)) {
            return kgcCourseProductFileDetails.getAllSeriesCourse(page);
        } else
            return kgcCourseProductFileDetails.byCategoryIdFindCourse(categoryIds, page);
    }

    @Override
    public List<Course> getSeriesListData(List<String> productIds, int page) {
       // Returns every match for the product ids in one call, whatever page is passed, using a new
       // data access object each time.
       return  new KGCCourseProductFileDetailsImpl().byProductidFindCourse(productIds, "2");

    }
}
