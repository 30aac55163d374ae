/*
 * Follows a path from the home feed into one college and then into one category's full course
 * list. Each screen is taken with AppDriver.opened and checked through the texts that App.shows
 * waits for.
 */
package com.teltevel.courseworks.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.index.collegesdetails.CollegesDetailsActivity;
import com.teltevel.courseworks.index.schoolcourselist.SchoolCourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * An open college of the home page's college block shows its catalogue by category, and a
 * category's "more" lists all its courses.
 */
@RunWith(AppTestRunner.class)
public class CollegeCatalogueTest {

    @Test
    public void aCollegeShowsItsCatalogue() {
        App.signIn("xiaoming", "learn-2024");
        ActivityIndex index = AppDriver.home();
        RecyclerView feed = App.shown(index, R.id.parentRecyclerView);
        ((View) App.scrollTo(index, feed, 1, "开放学院").getParent().getParent()).performClick();

        // The college screen proves its catalogue by showing a heading and a course.
        CollegesDetailsActivity college = AppDriver.opened(CollegesDetailsActivity.class);
        App.shows(college, "公开课");
        App.shows(college, "Java 零基础入门");
        ((View) App.shows(college, "设计入门").getParent()).findViewById(R.id.rtv_series).performClick();

        // The tapped button sits in the row with the category title, and the list it opens must
        // show that category's course.
        SchoolCourseListActivity courses = AppDriver.opened(SchoolCourseListActivity.class);
        App.shows(courses, "PS 基础");
    }
}
