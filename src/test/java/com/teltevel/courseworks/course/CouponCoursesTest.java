/*
 * Opens the coupon list through AppUtiles after CourseScreens.signIn, waits until a coupon's use
 * mark is shown and taps it. It then checks that the applicable-course screen lists two courses by
 * title and leaves out a third. A tapped row must start ActivityCourseDetail with its title in the
 * courseName extra.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.view.activity.ActivityApplicableCourse;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.my.activity.SaverTicketActivity;
import com.teltevel.courseworks.utils.AppUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** A coupon for some courses opens the list of the courses it applies to. */
@RunWith(AppTestRunner.class)
public class CouponCoursesTest {

    @Test
    public void aCouponListsTheCoursesItAppliesTo() {
        CourseScreens.signIn("10001");
        AppUtiles.openSaverTicketActivity();
        SaverTicketActivity coupons = CourseScreens.open(SaverTicketActivity.class);
        // findViewById returns null until a row holding iv_is_use exists, so the view is checked
        // for both existence and visibility before the click.
        AppDriver.until(() -> coupons.findViewById(R.id.iv_is_use) != null && coupons.findViewById(R.id.iv_is_use).isShown());

        coupons.findViewById(R.id.iv_is_use).performClick();
        ActivityApplicableCourse applicable = CourseScreens.open(ActivityApplicableCourse.class);
        View screen = applicable.getWindow().getDecorView();
        AppDriver.until(() -> AppDriver.texts(screen).contains("Python 数据分析"));
        List<String> shown = AppDriver.texts(screen);
        assertTrue(shown.toString(), shown.contains("海报设计实战"));
        assertTrue(shown.toString(), !shown.contains("Java 零基础入门"));

        // A tapped row opens its own course.
        assertTrue(CourseScreens.clickRow((ListView) applicable.findViewById(R.id.lv_apply_course), "海报设计实战"));
        // AppDriver.started passes over earlier queued starts of other screens and waits for the
        // detail screen's intent.
        assertEquals("海报设计实战", AppDriver.started(ActivityCourseDetail.class).getStringExtra("courseName"));
    }
}
