package com.teltevel.courseworks.course;

import static org.junit.Assert.assertEquals;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.entity.DBDownLoadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;

/** D8: lessons chosen on the download page are fetched by the download service and stored. */
@RunWith(AppTestRunner.class)
public class DownloadLessonTest {

    @Test
    public void aChosenLessonIsDownloadedAndRecorded() throws Exception {
        String passport = CourseScreens.signIn("10001").get("passport").getAsString();
        DBDownLoadRecord record = Downloads.downloadLesson(passport, "安装开发环境", "course/101/10111.mp4");

        File video = new File(record.getLocalAddress());
        assertEquals("stand-in video course/101/10111.mp4", new String(Files.readAllBytes(video.toPath()), "UTF-8"));
    }
}
