/*
 * Signs user 10001 in, opens course 101 through CourseScreens.openCourse and collects every text
 * in the detail's window. It then checks that a chapter heading, a second lesson and the numbered
 * course title are all among them.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** A course tile opens the course detail with the data file's course and its catalogue. */
@RunWith(AppTestRunner.class)
public class CourseDetailTest {

    @Test
    public void aCourseTileOpensItsDetailAndCatalogue() {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");

        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        // Each check passes the whole list of shown texts as its failure message, so a missing
        // entry reports what was on screen.
        assertTrue(shown.toString(), shown.contains("第一章 开始"));
        assertTrue(shown.toString(), shown.contains("第一个程序"));
        assertTrue(shown.toString(), shown.contains("1.Java 零基础入门"));
    }
}
