/*
 * Stars paid course 201 on its detail, waits for the success toast and checks that the star is
 * selected. It then opens the favourites list twice: first to see the course and its subtitle,
 * then, after adding 201 to the user's bought array, to see an expiry line in place of the price.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityCollectCourse;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.utils.AppUtiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The star on a course detail makes it a favourite, which the favourites list then shows. */
@RunWith(AppTestRunner.class)
public class FavouriteCourseTest {

    @Test
    public void aStarredCourseIsListedAmongTheFavourites() {
        JsonObject user = CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("201", "海报设计实战", "99", "网格系统");
        View star = detail.findViewById(R.id.action_collect_icon);

        star.performClick();
        AppDriver.until(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The selected state is read only after the toast, once the answer to the tap has been
        // handled.
        assertTrue(star.isSelected());

        AppUtiles.openActivityCollectCourse();
        ActivityCollectCourse favourites = CourseScreens.open(ActivityCollectCourse.class);
        AppDriver.until(() -> AppDriver.texts(favourites.getWindow().getDecorView()).contains("海报设计实战"));
        assertTrue(AppDriver.texts(favourites.getWindow().getDecorView()).contains("版式、配色与字体"));

        // Once bought, the paid favourite shows its expiry (the server sends none) in place of its price.
        JsonArray bought = new JsonArray();
        bought.add("201");
        // The list is opened a second time so that it loads again with the bought array in place.
        user.add("bought", bought);
        AppUtiles.openActivityCollectCourse();
        ActivityCollectCourse again = CourseScreens.open(ActivityCollectCourse.class);
        AppDriver.until(() -> AppDriver.texts(again).contains("有效期至"));
    }
}
