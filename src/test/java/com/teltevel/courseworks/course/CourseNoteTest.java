package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.note.view.ActivityEditNote;

import org.junit.Test;
import org.junit.runner.RunWith;

/** D7: the course's note page lists the user's notes and a written note joins them. */
@RunWith(AppTestRunner.class)
public class CourseNoteTest {

    @Test
    public void aWrittenNoteIsSavedAndListed() {
        CourseScreens.signIn("10001");
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "笔记"));
        ActivityEditNote notes = CourseScreens.open(ActivityEditNote.class);
        View screen = notes.getWindow().getDecorView();
        AppDriver.until(() -> AppDriver.texts(screen).contains("JDK 装好后先配置 PATH。"));

        ((EditText) notes.findViewById(R.id.net_note)).setText("面向对象：类是对象的模板");
        notes.findViewById(R.id.iv_submit).performClick();
        AppDriver.until(() -> AppDriver.texts(screen).contains("面向对象：类是对象的模板"));
        assertTrue(AppDriver.texts(screen).contains("JDK 装好后先配置 PATH。"));
    }
}
