package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.course.view.activity.CourseClassificationDetailsActivityOne;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * A home tile's web link is resolved by the server ("parseUrl") and opens the native screen
 * it stands for: here a category link opens that category's course list.
 */
@RunWith(AppTestRunner.class)
public class WebLinkTest {

    @Test
    public void aCategoryLinkOpensTheCategorysCourseList() {
        ActivityIndex index = AppDriver.home();
        ((View) App.shows(index, "Java 课程").getParent()).performClick();
        CourseClassificationDetailsActivityOne category = AppDriver.opened(CourseClassificationDetailsActivityOne.class);
        assertEquals("11", category.getIntent().getStringExtra("catagoryId"));
        App.shows(category, "Java");
    }
}
