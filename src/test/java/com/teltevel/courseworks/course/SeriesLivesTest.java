/*
 * Taps the live banner on course 101's detail, opens the series live list it starts, and checks
 * that both series' lives and a live-now label are among the shown texts.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.course.view.activity.ActivitySeriesLiveList;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The live banner of a course's detail opens the list of its series' live lessons. */
@RunWith(AppTestRunner.class)
public class SeriesLivesTest {

    @Test
    public void theLiveBannerListsTheSeriesLives() {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");
        View banner = detail.findViewById(R.id.rl_live);

        banner.performClick();
        ActivitySeriesLiveList lives = CourseScreens.open(ActivitySeriesLiveList.class);
        List<String> shown = AppDriver.texts(lives.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Java 直播答疑"));
        assertTrue(shown.toString(), shown.contains("Python 数据分析直播"));
        // The label is matched with its leading space, exactly as the list shows it; a trimmed
        // label would not match.
        assertTrue(shown.toString(), shown.contains(" 直播中"));
    }
}
