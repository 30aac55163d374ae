/*
 * Brings the catalogue up to date, picks a top category on the category tab and follows its series
 * link. It then checks one series that belongs there and one from another category that must not
 * appear.
 */
package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertNull;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.index.more.MoreSeriseCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A top category's "series courses" link lists the series courses of its categories only. */
@RunWith(AppTestRunner.class)
public class SeriesListTest {

    @Test
    public void aTopCategoryListsItsSeries() {
        ActivityIndex index = AppDriver.home();
        // This waits until the local catalogue holds courses before any category screen reads it.
        App.updateCatalogue();
        index.findViewById(R.id.ibtn_bottom_course).performClick();
        ((View) App.shows(index, "设计创作").getParent()).performClick();
        App.shows(index, "设计创作系列课程").performClick();

        MoreSeriseCourseActivity series = AppDriver.opened(MoreSeriseCourseActivity.class);
        App.shows(series, "品牌设计系列");
        // App.text gives null when no view on the screen shows this text.
        assertNull(App.text(series, "Java 全栈系列"));
    }
}
