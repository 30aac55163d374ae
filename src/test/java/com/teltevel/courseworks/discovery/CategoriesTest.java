package com.teltevel.courseworks.discovery;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The category tab lists the top categories of the app's catalogue; a top category shows
 * its second-level categories.
 */
@RunWith(AppTestRunner.class)
public class CategoriesTest {

    @Test
    public void aTopCategoryShowsItsSubcategories() {
        ActivityIndex index = AppDriver.home();
        index.findViewById(R.id.ibtn_bottom_course).performClick();
        App.idle();
        App.shows(index, "设计创作");
        ((View) App.shows(index, "编程开发").getParent()).performClick();
        App.shows(index, "Java");
        App.shows(index, "Python");
    }
}
