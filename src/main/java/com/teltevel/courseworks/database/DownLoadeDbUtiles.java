/*
 * Looks up locally stored lesson and course records by media URL and returns the lesson's type, an
 * MD5 of the lesson title, or the matching course. Each call builds a fresh DAO, so these helpers
 * share no state.
 */
package com.teltevel.courseworks.database;

import com.teltevel.courseworks.dao.impl.DBCourseImpl;
import com.teltevel.courseworks.dao.impl.DBLessonImpl;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBLesson;

import me.crosswall.photo.pick.util.Md5Utils;

public class DownLoadeDbUtiles {

    /**
     * If getDBLessonByUrl gives null, lesson.getType() throws NullPointerException out to the
     * caller, because this method has no try block.
     */
    public static String getVideoType(String url) {
        DBLessonImpl impl = new DBLessonImpl();
        DBLesson lesson = impl.getDBLessonByUrl(url);
        return lesson.getType();
    }

    /**
     * A missing lesson or a failing hash both end up in the catch block, so callers get "" rather
     * than an exception.
     */
    public static String getVideoTitleMd5(String url) {
        DBLessonImpl impl = new DBLessonImpl();
        DBLesson lesson = impl.getDBLessonByUrl(url);
        try {
            return Md5Utils.md5Encode(lesson.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * Any exception from the course lookup is printed and turned into a null return, so callers
     * must check for null.
     */
    public static  DBCourse getVideoCourseid(String url){
        DBCourseImpl impl = new DBCourseImpl();
        try {
            return impl.getCourseByUrl(url);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
