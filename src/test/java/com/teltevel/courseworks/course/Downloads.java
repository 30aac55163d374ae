/*
 * Takes one lesson of course 101 through the catalogue's download button and the download page's
 * row and start button. It then builds the download service from the intent the page started, and
 * polls the database until that lesson's record is finished. The service is created by hand here,
 * so its binder is registered for any screen that binds to it later, such as the offline cache.
 */
package com.teltevel.courseworks.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivitySelectDownload;
import com.teltevel.courseworks.course.view.activity.ActivityCourseDetail;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.service.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Downloading a lesson of the Java course as a user does: catalogue, download page, service. */
final class Downloads {

    private Downloads() {
    }

    /** The lesson's download record once the service has finished it. */
    static DBDownLoadRecord downloadLesson(String passport, String lesson, String lessonFile) {
        // Wi-Fi and a storage volume with 2 GB free are set up before the detail opens, because
        // downloads check the space first.
        AppDriver.onWifi();
        CourseScreens.withStorage();
        ActivityCourseDetail detail = CourseScreens.openCourse("101", "Java 零基础入门", "0", lesson);

        assertTrue(CourseScreens.click(detail.getWindow().getDecorView(), "下载"));
        ActivitySelectDownload select = CourseScreens.open(ActivitySelectDownload.class);
        assertTrue(CourseScreens.clickRow((ListView) select.findViewById(R.id.lv_listview), lesson));
        assertTrue(CourseScreens.click(select.getWindow().getDecorView(), "开始下载"));

        // The start button only sends an intent; the service does its work once it is built from
        // that intent and given a start command.
        Intent started = AppDriver.startedService(DownloadService.class);
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create()
                .startCommand(0, 1).get();
        // Screens that bind to the running service (the offline cache) get its binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                started.getComponent(), service.onBind(started));

        // A one-slot array lets the polling lambda hand out the last record it read, since the
        // locals a lambda captures must be effectively final.
        DBDownLoadRecord[] record = new DBDownLoadRecord[1];
        AppDriver.until(() -> {
            record[0] = new DBDownLoadRecordImpl().getDBDownLoadRecordsByLessonUrl(passport, lessonFile);
            return record[0] != null && "status_finish".equals(record[0].getDownloadstatus());
        });
        return record[0];
    }
}
