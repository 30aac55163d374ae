package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityIndex;

import org.junit.Test;
import org.junit.runner.RunWith;

/** C1: the home feed shows the blocks of the server's data for the chosen top category. */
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
}
