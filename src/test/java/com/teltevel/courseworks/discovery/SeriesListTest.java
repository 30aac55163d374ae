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

/** C5: a top category's "series courses" link lists the series courses of its categories only. */
@RunWith(AppTestRunner.class)
public class SeriesListTest {

    @Test
    public void aTopCategoryListsItsSeries() {
        ActivityIndex index = AppDriver.home();
        App.updateCatalogue();
        index.findViewById(R.id.ibtn_bottom_course).performClick();
        ((View) App.shows(index, "编程开发").getParent()).performClick();
        App.shows(index, "编程开发系列课程").performClick();

        MoreSeriseCourseActivity series = AppDriver.opened(MoreSeriseCourseActivity.class);
        App.shows(series, "Java 全栈系列");
        App.shows(series, "Python 数据系列");
        assertNull(App.text(series, "品牌设计系列"));
    }
}
