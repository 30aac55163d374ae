package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.course.view.activity.CourseClassificationDetailsActivityOne;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A second-level category lists its courses from the app's catalogue (brought up to date at
 * the start), and the filter panel's "free" choice narrows the list to the free ones.
 */
@RunWith(AppTestRunner.class)
public class CategoryFilterTest {

    @Test
    public void theFreeFilterNarrowsTheList() {
        ActivityIndex index = AppDriver.home();
        App.updateCatalogue();
        index.findViewById(R.id.ibtn_bottom_course).performClick();
        ((View) App.shows(index, "编程开发").getParent()).performClick();
        App.shows(index, "Java").performClick();

        CourseClassificationDetailsActivityOne category = AppDriver.opened(CourseClassificationDetailsActivityOne.class);
        App.shows(category, "2门课程");
        App.shows(category, "Java 集合与泛型");
        App.shows(category, "Spring Boot 实战");

        App.shows(category, "筛选").performClick();
        category.findViewById(R.id.tv_gray_price_free).performClick();
        category.findViewById(R.id.btn_level_price_confirm).performClick();
        App.shows(category, "1门课程");
        App.shows(category, "Java 集合与泛型");
        assertNull(App.text(category, "Spring Boot 实战"));
    }
}
