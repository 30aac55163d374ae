package com.teltevel.courseworks.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.dao.impl.DBCourseImpl;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;

/** The download screens list a user's courses from the lessons that user has downloaded. */
@RunWith(AppTestRunner.class)
public class DownloadRecordsTest {

    @Test
    public void aCourseIsListedForTheUserWhoDownloadedItUntilTheRecordIsDeleted() {
        DBLesson lesson = new DBLesson();
        lesson.setTitle("1. 变量");
        lesson.setType("m3u8");
        lesson.setUrl("https://video.example/c7/1.m3u8");
        lesson.setLessonid("71");
        DBModel model = new DBModel();
        model.setModelid("7");
        model.setName("第一章");
        model.setDbLessons(Collections.singletonList(lesson));
        DBCourse course = new DBCourse();
        course.setId("c7");
        course.setTitle("Java 入门");
        course.setModels(Collections.singletonList(model));
        new DBCourseImpl().insertDBCourse(course);

        DBDownLoadRecord record = new DBDownLoadRecord();
        record.setLesson_url(lesson.getUrl());
        record.setPassport("student1");
        record.setDownloadstatus(DBDownLoadRecord.STATUS_FINISH);
        DBDownLoadRecordImpl records = new DBDownLoadRecordImpl();
        records.insertDownLoadRecord(record);

        List<DBCourse> listed = new DBCourseImpl().getDBCoursesByPassport("student1");
        assertEquals(1, listed.size());
        assertEquals("Java 入门", listed.get(0).getTitle());
        assertEquals("1. 变量", listed.get(0).getModels().get(0).getDbLessons().get(0).getTitle());
        assertTrue(new DBCourseImpl().getDBCoursesByPassport("student2").isEmpty());

        record.setDownloadstatus(DBDownLoadRecord.STATUS_DELETE);
        records.updateStatus(record);
        assertTrue(new DBCourseImpl().getDBCoursesByPassport("student1").isEmpty());
    }

    @Test
    public void aCourseSavedForASecondDownloadListsEachChapterOnce() {
        DBLesson lesson = new DBLesson();
        lesson.setTitle("1. 安装");
        lesson.setType("mp4");
        lesson.setUrl("https://video.example/c8/1.mp4");
        DBModel model = new DBModel();
        model.setName("第一章");
        model.setDbLessons(Collections.singletonList(lesson));
        DBCourse course = new DBCourse();
        course.setId("c8");
        course.setModels(Collections.singletonList(model));
        // Each download started from the course's catalogue saves the whole course again.
        for (int download = 0; download < 2; download++) {
            new DBCourseImpl().insertDBCourse(course);
        }
        DBDownLoadRecord record = new DBDownLoadRecord();
        record.setLesson_url(lesson.getUrl());
        record.setPassport("student3");
        record.setDownloadstatus(DBDownLoadRecord.STATUS_FINISH);
        new DBDownLoadRecordImpl().insertDownLoadRecord(record);

        List<DBModel> chapters = new DBCourseImpl().getDBCoursesByPassport("student3").get(0).getModels();
        assertEquals(1, chapters.size());
        assertEquals(1, chapters.get(0).getDbLessons().size());
    }
}
