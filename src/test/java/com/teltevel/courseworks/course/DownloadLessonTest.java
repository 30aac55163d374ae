/*
 * Drives the download page end to end for user 10001, taking the passport from the sign-in answer
 * because download records are looked up by passport and lesson file. One test takes a lesson
 * through Downloads.downloadLesson and reads back the stored file. The other leaves no free space
 * and checks that the lesson is refused and no record is left.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivitySelectDownload;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.entity.DBDownLoadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Lessons chosen on the download page are fetched by the download service and stored. */
@RunWith(AppTestRunner.class)
public class DownloadLessonTest {

    @Test
    public void aChosenLessonIsDownloadedAndRecorded() throws Exception {
        String passport = CourseScreens.signIn("10001").get("passport").getAsString();
        DBDownLoadRecord record = Downloads.downloadLesson(passport, "安装开发环境", "course/101/10111.mp4");

        File video = new File(record.getLocalAddress());
        // The stored file, read as UTF-8, must hold exactly the body served for that lesson path,
        // so a short or misplaced download fails here.
        assertEquals("stand-in video course/101/10111.mp4", new String(Files.readAllBytes(video.toPath()), "UTF-8"));
    }

    /** With no free space left, a chosen lesson is refused and not left queued. */
    @Test
    public void aLessonIsNotQueuedWithoutFreeSpace() {
        String passport = CourseScreens.signIn("10001").get("passport").getAsString();
        AppDriver.onWifi();
        CourseScreens.withStorage();
        // Registering the root again replaces the 2 GB that withStorage set with zero free and
        // zero available blocks, so the space check fails.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 0, 0);
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", "安装开发环境");

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "下载"));
        ActivitySelectDownload select = CourseScreens.open(ActivitySelectDownload.class);
        assertTrue(CourseScreens.clickRow((ListView) select.findViewById(R.id.lv_listview), "安装开发环境"));
        assertTrue(CourseScreens.click(select.getWindow().getDecorView(), "开始下载"));
        AppDriver.until(() -> "存储空间不足".equals(ShadowToast.getTextOfLatestToast()));
        // Finding no record for this passport and lesson path shows that nothing was queued after
        // the toast.
        assertNull(new DBDownLoadRecordImpl().getDBDownLoadRecordsByLessonUrl(passport, "course/101/10111.mp4"));
    }
}
