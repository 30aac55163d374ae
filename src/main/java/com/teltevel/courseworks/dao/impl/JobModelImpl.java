/*
 * Reads, deletes and updates JobModel rows selected by courseid. getJobCourseId maps the first
 * matching row to a DBCourse, deleteJobModelByCourseId removes every row with that id, and
 * updateJobModelByCourseId sets expirationtime on those rows. Each method opens and closes its own
 * database handle.
 */
package com.teltevel.courseworks.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IDBJobModelDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.DBCourse;
import com.jiongbull.jlog.JLog;

/**
 * 就业课程
 */
public class JobModelImpl implements IDBJobModelDao {

    /**
     * Returns null when no row matches. Otherwise it uses only the first row and copies six fields
     * into a new DBCourse.
     */
    @Override
    public DBCourse getJobCourseId(String id) {
        DBCourse dbCourse = new DBCourse();
        KgcDatabaseOpenHelper helper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = helper.getWritableDatabase();
        //书写SQL语句
        Cursor cursor = db.rawQuery("select distinct * from JobModel where courseid=?", new String[]{id});
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                // Values are read by position from select *, so they depend on the table's column
                // order. Positions 1, 2, 5, 6, 7 and 8 are read, and 0, 3 and 4 are skipped.
                String courseId = cursor.getString(1);
                String jobName = cursor.getString(2);
                // The value at position 5 is stored as the job picture.
                String jobicnumb = cursor.getString(5);
                String qq = cursor.getString(6);
                String courseType = cursor.getString(7);
                String expire = cursor.getString(8);

                dbCourse.setJobCourseId(courseId);
                dbCourse.setJobCourseName(jobName);
                dbCourse.setJobPic(jobicnumb);
                dbCourse.setQq(qq);
                dbCourse.setCourseType(courseType);
                dbCourse.setExpire(expire);
                cursor.close();
                db.close();
                return dbCourse;
            }
            cursor.close();
            db.close();
            return null;
        } else {
            cursor.close();
            db.close();
            return null;
        }
    }

    /**
     * Returns true when the delete completes, including when no row matched. An exception is
     * logged through JLog and the method returns false.
     */
    @Override
    public boolean deleteJobModelByCourseId(String id) {
        SQLiteDatabase db = null;
        try {
            KgcDatabaseOpenHelper helper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            db = helper.getWritableDatabase();
            db.delete("JobModel", "courseid=?", new String[]{id});
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            JLog.e(e.getMessage());
            return false;
        }
    }

    /**
     * Errors are logged and not rethrown, so the caller gets no result. Matching zero rows also
     * passes silently.
     */
    @Override
    public void updateJobModelByCourseId(String courseId, String expirationtime) {
        try {
            KgcDatabaseOpenHelper helper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("expirationtime", expirationtime);
            db.update("JobModel", values, "courseid=?", new String[]{courseId});
            db.close();
        } catch (Exception e) {
            JLog.e(e.getMessage());
        }
    }
}
