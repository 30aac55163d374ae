/*
 * Opens course 101's exercise from its detail screen and waits for the first question to load. It
 * then answers by tapping the texts of options and buttons. The first question gets the right
 * answer and the multiple-choice second, which expects A, C and D, gets only int.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.activity.ActivityExam;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A chapter exercise of the catalogue is answered question by question and scored. */
@RunWith(AppTestRunner.class)
public class ChapterExerciseTest {

    @Test
    public void anExerciseIsAnsweredAndScored() {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "第二章练习");

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "第二章练习"));
        ActivityExam exam = CourseScreens.open(ActivityExam.class);
        View screen = exam.getWindow().getDecorView();
        // The wait is needed because the first question appears some time after the screen opens.
        // The later steps read the texts directly, since the taps update this same screen.
        AppDriver.until(() -> AppDriver.texts(screen).contains("Java 中用哪个关键字创建对象？"));

        assertTrue(CourseScreens.click(screen, "new"));
        assertTrue(CourseScreens.click(screen, "提交"));
        assertTrue(AppDriver.texts(screen).contains("恭喜回答正确"));
        assertTrue(CourseScreens.click(screen, "下一题"));

        assertTrue(AppDriver.texts(screen).contains("下面哪些是 Java 的基本类型？"));
        assertTrue(CourseScreens.click(screen, "int"));
        assertTrue(CourseScreens.click(screen, "提交"));
        assertTrue(AppDriver.texts(screen).contains("回答错误，正确答案：ACD"));
        assertTrue(CourseScreens.click(screen, "查看结果"));
        // One right answer out of two questions gives 50 points. The shown texts go into the
        // failure message.
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("50分"));
    }
}
