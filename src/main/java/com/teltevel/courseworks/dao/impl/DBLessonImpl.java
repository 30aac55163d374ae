/*
 * Reads and changes rows of the Lessons table, and looks up the current user's download status for
 * lessons through DownLoadRecords. Methods open their own database through a new
 * KgcDatabaseOpenHelper, except deletetLessonByTitle, which works on a handle the caller passes in
 * and does not close it. Rows map to DBLesson by position: 0 id, 1 title, 2 time, 3 size, 4 type,
 * 5 url, 6 lrc, 8 lesson id, 9 course id, 10 lesson status, 11 watch time, 12 location, 13 parent
 * id, 14 online time, 15 pid; index 7 is never read. Lessons are found by url, by course id, or by
 * title together with course id. Every method catches exceptions and logs them with JLog, and
 * those with a result return null, false or status_delete instead of throwing.
 */
package com.teltevel.courseworks.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IDBLessonDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.teltevel.courseworks.utils.StringUtils;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

public class DBLessonImpl implements IDBLessonDao {
    /**
     * Returns every Lessons row, an empty list when the table is empty, and null on a database
     * error.
     */
    @Override
    public ArrayList<DBLesson> getDBLesson() {
        ArrayList<DBLesson> dbLessons;
        try {
            KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select distinct * from Lessons " , null);
            dbLessons = new ArrayList<>();
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    DBLesson dbLesson = new DBLesson();
                    dbLesson.setId(cursor.getInt(0) + "");
                    dbLesson.setTitle(cursor.getString(1));
                    dbLesson.setTime(cursor.getString(2));
                    dbLesson.setSize(cursor.getString(3));
                    dbLesson.setType(cursor.getString(4));
                    dbLesson.setUrl(cursor.getString(5));
                    dbLesson.setLrc(cursor.getString(6));
                    // Index 7 is not copied and the lesson id comes from index 8, so these
                    // positions must change together with the table's column order.
                    dbLesson.setLessonid(cursor.getString(8));
                    dbLesson.setCourseId(cursor.getString(9));
                    dbLesson.setLessonstatsa(cursor.getString(10));
                    dbLesson.setWhatchTime(cursor.getString(11));
                    dbLesson.setLessonLocation(cursor.getString(12));
                    dbLesson.setParentId(cursor.getString(13));
                    dbLesson.setOnlneTime(cursor.getString(14));
                    dbLesson.setPid(cursor.getString(15));
                    dbLessons.add(dbLesson);
                }
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            JLog.e(e.getMessage());
            return null;
        }
        return dbLessons;
    }

    /**
     * Returns the first lesson with this url, or null when none matches. Only columns 0 to 8 are
     * copied, so course id, progress fields, parent id and pid stay unset on the result.
     */
    @Override
    public DBLesson getDBLessonByUrl(String url) {
        DBLesson dbLesson;
        try {
            KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select distinct * from Lessons where url=?", new String[]{url});
            if (null != cursor) {
                dbLesson = new DBLesson();
                // An empty result closes both resources in this branch and returns null; the outer
                // close and return are reached only when a row was copied.
                if (cursor.moveToFirst()) {
                    dbLesson.setId(cursor.getInt(0) + "");
                    dbLesson.setTitle(cursor.getString(1));
                    dbLesson.setTime(cursor.getString(2));
                    dbLesson.setSize(cursor.getString(3));
                    dbLesson.setType(cursor.getString(4));
                    dbLesson.setUrl(cursor.getString(5));
                    dbLesson.setLrc(cursor.getString(6));
                    dbLesson.setLessonid(cursor.getString(8));
                } else {
                    cursor.close();
                    database.close();
                    return null;
                }
            } else {
                cursor.close();
                database.close();
                return null;
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            JLog.e(e.getMessage());
            return null;
        }
        return dbLesson;
    }

    /**
    * 查询该标题下m3u8课程的下载状态，未查到时返回status_delete
    */
    public String getDbLessonByTitleState(String title) {
        // Goes through each lesson with this title and, for those whose type column is "m3u8",
        // looks up the current user's download record by the lesson's url. The first non-empty
        // status found is returned at once after both cursors and the database are closed. For
        // example, with two "m3u8" lessons of that title, the first without a record and the
        // second with status_waiting, the result is "status_waiting". Lessons of any other type
        // are ignored.
        try {
            KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();
            // The passport comes from shared preferences, so the status found belongs to the user
            // currently stored there.
            String passport = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
            Cursor cursor = null;
            Cursor lessonCursor = database.rawQuery("select distinct * from Lessons where title=?", new String[]{title});
            if (lessonCursor != null) {
                while (lessonCursor.moveToNext()) {
                    String url = lessonCursor.getString(5);
                    if ("m3u8".equals(lessonCursor.getString(4))) {
                        // The record cursor of the previous lesson is closed before it is
                        // replaced, so at most one record cursor is open at a time.
                        if (cursor != null) {
                            cursor.close();
                        }
                        cursor = database.rawQuery("select distinct * from DownLoadRecords  where passport =? " +
                                "and lesson_url=?", new String[]{passport, url});
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String downLoadStatus= cursor.getString(4);
                                if (!StringUtils.isEmpty(downLoadStatus)) {
                                    JLog.e("查询到的当前m3u8下载的状态",downLoadStatus);
                                    lessonCursor.close();
                                    cursor.close();
                                    database.close();
                                    return downLoadStatus;
                                }
                            }
                        }
                    }
                }
                // Reached only when no lesson gave a status; this closes the last record cursor
                // that the loop left open.
                if (cursor != null) {
                    cursor.close();
                }
                lessonCursor.close();
                database.close();
            }
        } catch (Exception e) {
            JLog.e(e.getMessage());
            return  "status_delete";
        }
        return  "status_delete";
    }

    /**
     * Uses the database handle the caller passes and neither opens nor closes it, so the caller
     * owns its lifetime and any transaction around these deletes. A null list deletes nothing and
     * still returns true. Any exception, for example from a lesson whose type is null, is logged
     * and gives false; deletes already done on the handle are not undone here.
     */
    @Override
    public boolean deletetLessonByTitle(DBModel dbModel, SQLiteDatabase data, List list, String  courseId) {
           try {
               for (int i = 0; i < dbModel.getDbLessons().size(); i++) {
                   if (list!=null){
                       String lessonTitle = dbModel.getDbLessons().get(i).getTitle();
                       // The type test is made on the in-memory lesson, but the delete matches
                       // only title and course id, so every row of that title in the course is
                       // removed whatever its type.
                       if (list.contains(lessonTitle)&&dbModel.getDbLessons().get(i).getType().equals("m3u8")){
                           int delete = data.delete("Lessons", "title=? and courseid=?", new String[]{lessonTitle, courseId});
                           JLog.e("删除的m3u8视频",lessonTitle  + "  删除的行数"+delete);
                       }
                   }
               }
           }catch (Exception e){
               JLog.e(e.getMessage());
               return  false;
           }
        return  true;
    }

    /**
     * Deletes the Lessons rows whose title column equals courseName within the course. Returns
     * true unless an exception occurs, including when nothing was deleted.
     */
    @Override
    public boolean deletetLessoncourseNameAndCourseId(String  courseName, String  courseId) {
            try{
               KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
               SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();
               database.delete("Lessons", "title=? and courseid=?", new String[]{courseName, courseId});
               database.close();
            }catch (Exception e){
                JLog.e(e.getMessage());
                return  false;
            }
        return  true;
    }

    /**
     * Returns the first lesson matching title and course id with all mapped columns filled, or
     * null when none matches or on error.
     */
    @Override
    public DBLesson getDBLessonByCourseNameAndCourseId(String titile, String  courseId) {
        DBLesson dbLesson;
        try {
            KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select distinct * from Lessons  where title =? and courseid=?", new String[]{titile, courseId});
            if (null != cursor) {
                dbLesson = new DBLesson();
                if (cursor.moveToFirst()) {
                    dbLesson.setId(cursor.getInt(0) + "");
                    dbLesson.setTitle(cursor.getString(1));
                    dbLesson.setTime(cursor.getString(2));
                    dbLesson.setSize(cursor.getString(3));
                    dbLesson.setType(cursor.getString(4));
                    dbLesson.setUrl(cursor.getString(5));
                    dbLesson.setLrc(cursor.getString(6));
                    dbLesson.setLessonid(cursor.getString(8));
                    dbLesson.setCourseId(cursor.getString(9));
                    dbLesson.setLessonstatsa(cursor.getString(10));
                    dbLesson.setWhatchTime(cursor.getString(11));
                    dbLesson.setLessonLocation(cursor.getString(12));
                    dbLesson.setParentId(cursor.getString(13));
                    dbLesson.setOnlneTime(cursor.getString(14));
                    dbLesson.setPid(cursor.getString(15));
                } else {
                    cursor.close();
                    database.close();
                    return null;
                }
            } else {
                cursor.close();
                database.close();
                return null;
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            JLog.e(e.getMessage());
            return null;
        }
        return dbLesson;
    }

    /**
     * Returns all lessons of one course, an empty list when it has none, and null on a database
     * error.
     */
    @Override
    public ArrayList<DBLesson> getDBLessonByCourseId(String  courseId) {
        ArrayList<DBLesson> dbLessons;
        try {
            KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("select distinct * from Lessons where courseid=?", new String[]{courseId});
            dbLessons = new ArrayList<>();
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    DBLesson dbLesson = new DBLesson();
                    dbLesson.setId(cursor.getInt(0) + "");
                    dbLesson.setTitle(cursor.getString(1));
                    dbLesson.setTime(cursor.getString(2));
                    dbLesson.setSize(cursor.getString(3));
                    dbLesson.setType(cursor.getString(4));
                    dbLesson.setUrl(cursor.getString(5));
                    dbLesson.setLrc(cursor.getString(6));
                    dbLesson.setLessonid(cursor.getString(8));
                    dbLesson.setCourseId(cursor.getString(9));
                    dbLesson.setLessonstatsa(cursor.getString(10));
                    dbLesson.setWhatchTime(cursor.getString(11));
                    dbLesson.setLessonLocation(cursor.getString(12));
                    dbLesson.setParentId(cursor.getString(13));
                    dbLesson.setOnlneTime(cursor.getString(14));
                    dbLesson.setPid(cursor.getString(15));
                    dbLessons.add(dbLesson);
                }
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            JLog.e(e.getMessage());
            return null;
        }
        return dbLessons;
    }

    /**
     * Writes progress fields on lessons matched by title and course id. Each value is put into the
     * update only when StringUtils.isEmpty is false for it, so an empty argument leaves the stored
     * column unchanged. For example, lessonstatsa "1" with the other three empty writes only
     * lessonstatas. With all four empty the ContentValues stays empty, SQLiteDatabase.update
     * throws for empty values, and the catch logs it, so nothing changes.
     */
    @Override
    public void updateDBLessonByCourseNameAndCourseId(String  lessonTitle, String  courseId, String lessonstatsa, String whatchtime, String location,String onlineTime) {
        try {
            KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            if(!StringUtils.isEmpty(lessonstatsa)){
                contentValues.put("lessonstatas", lessonstatsa);
            }
            if(!StringUtils.isEmpty(whatchtime)){
                contentValues.put("whatchtime", whatchtime);
            }
            if(!StringUtils.isEmpty(location)){
                contentValues.put("lessonlocation", location);
            }
            if(!StringUtils.isEmpty(onlineTime)){
                contentValues.put("online_time", onlineTime);
            }
            database.update("Lessons", contentValues, "title=? and courseid=?", new String[]{lessonTitle,courseId});
            database.close();
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }
}
