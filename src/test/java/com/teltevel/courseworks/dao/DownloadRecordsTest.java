/*
 * Works on the database layer directly, without screens. It saves a tree of course, chapter and
 * lesson, adds a download record keyed by lesson URL and passport, and reads the courses back per
 * passport. Other tests store and read back diary entries for the passport in shared preferences,
 * the home page ads and four course list caches, each through its own Impl class. The nested
 * objects of each are checked, not only the top-level fields.
 */
package com.teltevel.courseworks.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.dao.enty.OrationBeanDao;
import com.teltevel.courseworks.dao.impl.AllCourseImpl;
import com.teltevel.courseworks.dao.impl.DBCourseImpl;
import com.teltevel.courseworks.dao.impl.DBDownLoadRecordImpl;
import com.teltevel.courseworks.dao.impl.HomepageAdImpl;
import com.teltevel.courseworks.dao.impl.HotCourseImpl;
import com.teltevel.courseworks.dao.impl.MyCourseImpl;
import com.teltevel.courseworks.dao.impl.NewCourseImpl;
import com.teltevel.courseworks.dao.impl.OrationInfoImpl;
import com.teltevel.courseworks.entity.Advertise;
import com.teltevel.courseworks.entity.BuyStatus;
import com.teltevel.courseworks.entity.Course;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** The download screens list a user's courses from the lessons that user has downloaded. */
@RunWith(AppTestRunner.class)
public class DownloadRecordsTest {

    @Test
    public void aCourseIsListedForTheUserWhoDownloadedItUntilTheRecordIsDeleted() {
        // The lesson's URL is what links it to a download record, and the course is listed for a
        // user only through a record with the same URL.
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

        // One course comes back with its chapter and lesson nested, so the whole tree is rebuilt
        // and not only the course row.
        List<DBCourse> listed = new DBCourseImpl().getDBCoursesByPassport("student1");
        assertEquals(1, listed.size());
        assertEquals("Java 入门", listed.get(0).getTitle());
        assertEquals("1. 变量", listed.get(0).getModels().get(0).getDbLessons().get(0).getTitle());
        // A different passport finds nothing, so records are matched by passport as well as by
        // URL.
        assertTrue(new DBCourseImpl().getDBCoursesByPassport("student2").isEmpty());

        // Marking the record deleted, with its row still kept, is enough to drop the course from
        // the user's list.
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

        // Saving the same course id twice must not double anything: one chapter with one lesson
        // comes back.
        List<DBModel> chapters = new DBCourseImpl().getDBCoursesByPassport("student3").get(0).getModels();
        assertEquals(1, chapters.size());
        assertEquals(1, chapters.get(0).getDbLessons().size());
    }

    @Test
    public void aSignedInUsersDiaryEntriesAreReadBackAndDeleted() {
        // The diary lookup and delete take no user argument, so the passport and the signed-in
        // flag are set in shared preferences first.
        SharedPrefsUtils.putValue(Constant.PASSPORT, "student4");
        SharedPrefsUtils.putValue(Constant.STATE, true);
        OrationBeanDao entry = new OrationBeanDao();
        entry.setId("1");
        entry.setUploade_url("https://media.example/oration/1.mp3");
        new OrationInfoImpl().insertOratInfo(entry);

        List<OrationBeanDao> entries = new OrationInfoImpl().findDataByUserId();
        assertEquals(1, entries.size());
        assertEquals("https://media.example/oration/1.mp3", entries.get(0).getUploade_url());
        // The delete also takes its user from preferences, and afterwards the same lookup comes
        // back empty.
        new OrationInfoImpl().delectOrationInfoByUserId();
        assertTrue(new OrationInfoImpl().findDataByUserId().isEmpty());
    }

    // The home page and course list caches each replace their table with the list they are given.

    @Test
    public void theHomePageAdsAreReadBackAsTheyWereStored() {
        Advertise ad = new Advertise();
        ad.setImg("https://img.example/ad/1.png");
        ad.setTitle("春季班");
        ad.setCourse(course("c9", "Python 入门"));
        new HomepageAdImpl().updateAds(Collections.singletonList(ad));

        List<Advertise> ads = new HomepageAdImpl().getAllAds();
        assertEquals(1, ads.size());
        assertEquals("春季班", ads.get(0).getTitle());
        assertEquals("Python 入门", ads.get(0).getCourse().getTitle());
        // The ad's nested course and that course's buy status come back too, not only the ad's own
        // fields.
        assertEquals("1", ads.get(0).getCourse().getBuyStatus().getStatus());
    }

    @Test
    public void theCourseListCachesAreReadBackAsTheyWereStored() {
        // Each cache's store and read methods are passed as references on new Impl objects, so one
        // helper checks all four caches, each with its own title.
        readBack(new MyCourseImpl()::updateCourse, new MyCourseImpl()::getAllCourse, "Web 前端");
        readBack(new HotCourseImpl()::updateCourse, new HotCourseImpl()::getAllCourse, "数据库基础");
        readBack(new NewCourseImpl()::updateCourse, new NewCourseImpl()::getAllCourse, "Android 开发");
        readBack(new AllCourseImpl()::updateCourse, new AllCourseImpl()::getAllCourse, "Linux 运维");
    }

    /** Stores one course of this title in a cache and reads the cache back. */
    private static void readBack(Consumer<List<Course>> store, Supplier<List<Course>> read, String title) {
        // The id is built from the title, for example c-Web 前端 for the first cache, so each cache
        // stores a different course.
        store.accept(Collections.singletonList(course("c-" + title, title)));

        List<Course> courses = read.get();
        assertEquals(1, courses.size());
        assertEquals(title, courses.get(0).getTitle());
        // The buy status of 1 set by course() must survive storage along with the course.
        assertEquals("1", courses.get(0).getBuyStatus().getStatus());
    }

    /**
     * Builds a course with this id and title and a buy status of 1, the value that every read-back
     * check compares against.
     */
    private static Course course(String id, String title) {
        Course course = new Course();
        course.setId(id);
        course.setTitle(title);
        BuyStatus buyStatus = new BuyStatus();
        buyStatus.setStatus("1");
        course.setBuyStatus(buyStatus);
        return course;
    }
}
