package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * C1: the home feed shows the blocks of the server's data for the chosen top category, and its
 * course tiles open the course (D1).
 */
@RunWith(AppTestRunner.class)
public class HomeFeedTest {

    @Test
    public void theHomePageShowsTheTopCategorysBlocks() {
        ActivityIndex index = AppDriver.home();
        // Function tiles, the live card and the newcomer zone (stand-in-discovery.json, "home" 1).
        App.shows(index, "行业资讯");
        App.shows(index, "Java 课程");
        App.shows(index, "Java 面试直播答疑");
        App.shows(index, "新手专区");
        // The banner holds the category's one ad.
        ViewPager banner = (ViewPager) ((ViewGroup) App.shown(index, R.id.slideshowView)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals("春季好课", banner.getChildAt(0).getContentDescription());

        // The course block below: one tab per second-level category, the first with its series.
        RecyclerView feed = App.shown(index, R.id.parentRecyclerView);
        App.scrollTo(index, feed, 1, "推荐");
        App.shows(index, "Python");
        App.shows(index, "Java 全栈系列");
    }

    @Test
    public void aCourseTileOpensItsDetailWhenTheAnswerComesBeforeTheFirstFrame() {
        ActivityIndex index = AppDriver.home();
        App.updateCatalogue();
        TextView tile = App.scrollTo(index, App.shown(index, R.id.parentRecyclerView), 1, "Java 集合与泛型");
        ((View) tile.getParent()).findViewById(R.id.iv_live_Icon).performClick();
        ActivityController<ActivityCourseDetail> opening = Robolectric.buildActivity(ActivityCourseDetail.class,
                AppDriver.started(ActivityCourseDetail.class)).create().start().postCreate(null).resume();
        // The answer (the free course is owned) hides the buy bar before the screen is shown.
        AppDriver.until(() -> opening.get().rlBuy.getVisibility() == View.GONE);
        App.shows(opening.visible().get(), "List 与 ArrayList");
    }
}
