/*
 * Stores and reads one user's download records in the DownLoadRecords table of the app's SQLite
 * database. Each method opens its own database through a new KgcDatabaseOpenHelper on the
 * application instance and closes it before returning, so no connection is shared between calls.
 * Rows are read by position: index 0 is the id, then lesson url, download size, passport, status
 * and local address, and every reader copies them into a DBDownLoadRecord in that order.
 * Single-record writes, including both update methods, go through insertDownLoadRecord, which
 * replaces the row for a lesson url. The passport scopes most queries, and the status strings
 * status_waiting and status_delete select or exclude rows.
 */
package com.teltevel.courseworks.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IDownLoadRecordDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
* @Description:应用数据库的下载记录接口
*/
public class DBDownLoadRecordImpl implements IDownLoadRecordDao {
    /**
     * Replaces rather than appends: the delete on lesson_url and the insert run in one
     * transaction. After the call exactly one row holds this url. The delete does not look at
     * passport, so a row for the same url under any passport is removed too.
     */
    @Override
    public void insertDownLoadRecord(DBDownLoadRecord record) {
        KgcDatabaseOpenHelper databaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
        db.beginTransaction();
        db.delete("DownLoadRecords", "lesson_url=?", new String[]{record.getLesson_url()});
        // The null first value leaves the id for SQLite to fill in. With no column list the six
        // values are matched by position, so they must follow the table's column order that the
        // readers below also depend on.
        db.execSQL("insert into DownLoadRecords values(?,?,?,?,?,?)"
                , new Object[]{null
                , record.getLesson_url()
                , record.getDownloadsize()
                , record.getPassport()
                , record.getDownloadstatus()
                ,record.getLocalAddress()});

        // Marking the transaction successful before endTransaction is what commits the delete and
        // the insert together; without it endTransaction would roll both back.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Finds the user's records for one course by chaining course id to the model's courseid, model
     * id to the lesson's modelid, and lesson url to the record's lesson_url. Rows whose status is
     * status_delete are left out. Distinct keeps one copy of any record the joins repeat, for
     * example when two lessons share a url. An empty list means no match.
     */
    @Override
    public List<DBDownLoadRecord> getDBDownLoadRecordsByCourseId(String passport, String courseId) {
        KgcDatabaseOpenHelper kgcDatabaseOpenHelper =
                new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = kgcDatabaseOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select distinct d.* from Courses a " +
                        "join Models b on a.id=b.courseid  " +
                        "join Lessons c on b.id=c.modelid " +
                        "join DownLoadRecords d on c.url = d.lesson_url " +
                        "where d.passport =? and a.id=? and d.downloadstatus<>?"
                , new String[]{passport, courseId,"status_delete"});
        List<DBDownLoadRecord> dbDownLoadRecords = new ArrayList<>();
        while (cursor.moveToNext()) {
            DBDownLoadRecord record = new DBDownLoadRecord();
            // The integer id is stored as a String by appending an empty string, so 7 becomes "7".
            record.setId(cursor.getInt(0) + "");
            record.setLesson_url(cursor.getString(1));
            record.setDownloadsize(cursor.getString(2));
            record.setPassport(cursor.getString(3));
            record.setDownloadstatus(cursor.getString(4));
            record.setLocalAddress(cursor.getString(5));
            dbDownLoadRecords.add(record);
        }
        cursor.close();
        db.close();
        return dbDownLoadRecords;
    }

    /**
     * Returns the first matching record or null; unlike the course query this does not exclude
     * status_delete rows.
     */
    @Override
    public DBDownLoadRecord getDBDownLoadRecordsByLessonUrl(String passport, String lessonUrl) {
        KgcDatabaseOpenHelper kgcDatabaseOpenHelper =
                new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = kgcDatabaseOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select distinct * from DownLoadRecords  where passport =? " +
                "and lesson_url=?", new String[]{passport, lessonUrl});
        if (cursor == null) {
            cursor.close();
            db.close();
            return null;
        }
        DBDownLoadRecord record = new DBDownLoadRecord();
        // moveToFirst returns false when no row matched, and that branch closes the cursor and
        // database before returning null.
        if (cursor.moveToFirst()) {
            record.setId(cursor.getInt(0) + "");
            record.setLesson_url(cursor.getString(1));
            record.setDownloadsize(cursor.getString(2));
            record.setPassport(cursor.getString(3));
            record.setDownloadstatus(cursor.getString(4));
            record.setLocalAddress(cursor.getString(5));
        } else {
            cursor.close();
            db.close();
            return null;
        }
        cursor.close();
        db.close();
        return record;
    }

    /**
     * Deletes by row id alone, ignoring passport, so the record must carry an id read back by one
     * of the query methods.
     */
    @Override
    public void deleteDBDownLoadRecord(DBDownLoadRecord record) {
        KgcDatabaseOpenHelper kgcDatabaseOpenHelper =
                new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = kgcDatabaseOpenHelper.getWritableDatabase();
        db.delete("DownLoadRecords", "id=?", new String[]{record.getId()});
        db.close();
    }

    /**
     * An update is the same delete-then-insert keyed on lesson url, so every column, not only the
     * changed ones, is written from the record.
     */
    @Override
    public void updateDBDownLoadRecord(DBDownLoadRecord dbDownLoadRecord) {
        insertDownLoadRecord(dbDownLoadRecord);
    }

    @Override
    public void updateStatus(DBDownLoadRecord record) {
        insertDownLoadRecord(record);
    }

    /**
     * Returns one status_waiting record for the user, or null when none waits. With no order by,
     * SQLite decides which waiting row comes first.
     */
    @Override
    public DBDownLoadRecord getFirstWaitRecord(String passport) {
        KgcDatabaseOpenHelper kgcDatabaseOpenHelper =
                new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = kgcDatabaseOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from DownLoadRecords where downloadstatus=? and passport=? limit 1"
                , new String[]{"status_waiting", passport});
        if (cursor == null) {
            cursor.close();
            db.close();
            return null;
        } else {
            DBDownLoadRecord record = new DBDownLoadRecord();
            if (cursor.moveToFirst()) {
                record.setId(cursor.getInt(0) + "");
                record.setLesson_url(cursor.getString(1));
                record.setDownloadsize(cursor.getString(2));
                record.setPassport(cursor.getString(3));
                record.setDownloadstatus(cursor.getString(4));
                record.setLocalAddress(cursor.getString(5));
            } else {
                cursor.close();
                db.close();
                return null;
            }
            cursor.close();
            db.close();
            return record;
        }
    }

    /**
     * Changes only size, status and local address of rows matched by lesson url and the passport
     * argument, not the record's own passport; ids stay as they are. Null entries are skipped. A
     * null or empty list returns false without opening the database; otherwise the result is true
     * even when no row matched a url.
     */
    @Override
    public boolean updateDBDownLoadRecords(List<DBDownLoadRecord> dbDownLoadRecordList, String passport) {
        if (null != dbDownLoadRecordList && dbDownLoadRecordList.size() > 0) {
            KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            SQLiteDatabase kgcDBWrite = kgcDatabaseOpenHelper.getWritableDatabase();
            kgcDBWrite.beginTransaction();
            for (int i = 0; i < dbDownLoadRecordList.size(); i++) {
                DBDownLoadRecord versionOneDbDownRecord = dbDownLoadRecordList.get(i);
                if (versionOneDbDownRecord == null) {
                    continue;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("downloadsize", versionOneDbDownRecord.getDownloadsize());
                contentValues.put("downloadstatus", versionOneDbDownRecord.getDownloadstatus());
                contentValues.put("localaddress",versionOneDbDownRecord.getLocalAddress());
                // 执行update操作
                kgcDBWrite.update("DownLoadRecords", contentValues,
                        "lesson_url=? and passport=?", new String[]{dbDownLoadRecordList.get(i).getLesson_url(), passport});
            }
            // All updates commit together here; an exception before this line leaves the
            // transaction without success, so the updates would not be committed.
            kgcDBWrite.setTransactionSuccessful();
            kgcDBWrite.endTransaction();
            kgcDBWrite.close();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lists the user's records with one status. A failure in the query or the loop returns null
     * instead of a list, so callers must tell null (error) apart from an empty list (no match).
     */
    @Override
    public List<DBDownLoadRecord> getDBDownLoadRecordsByStatus(String passport, String status) {
        KgcDatabaseOpenHelper kgcDatabaseOpenHelper =
                new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = kgcDatabaseOpenHelper.getWritableDatabase();
        Cursor cursor=null;
       try {
           cursor = db.rawQuery("select * from DownLoadRecords where downloadstatus=? and passport=?"
                   , new String[]{status, passport});
           List<DBDownLoadRecord> dbDownLoadRecords = new ArrayList<>();
           while (cursor.moveToNext()) {
               DBDownLoadRecord record = new DBDownLoadRecord();
               record.setId(cursor.getInt(0) + "");
               record.setLesson_url(cursor.getString(1));
               record.setDownloadsize(cursor.getString(2));
               record.setPassport(cursor.getString(3));
               record.setDownloadstatus(cursor.getString(4));
               record.setLocalAddress(cursor.getString(5));
               dbDownLoadRecords.add(record);
           }
           cursor.close();
           db.close();
           return dbDownLoadRecords;
       }catch (Exception e){
         if (cursor!=null){
            cursor.close();
         }
         return null;
       }
    }

    /**
     * Takes no arguments: the passport is read from shared preferences under Constant.PASSPORT,
     * and rows of every status are returned. Null comes back on a query error.
     */
    @Override
    public List<DBDownLoadRecord> getUserAllDBDownLoadRecordsByStatus() {
        KgcDatabaseOpenHelper kgcDatabaseOpenHelper =
                new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = kgcDatabaseOpenHelper.getWritableDatabase();
        Cursor cursor=null;
        try {
            cursor = db.rawQuery("select * from DownLoadRecords where passport=?"
                    , new String[]{ SharedPrefsUtils.getValue(MyApplication.getInstance() , Constant.PASSPORT,"")});
            List<DBDownLoadRecord> dbDownLoadRecords = new ArrayList<>();
            while (cursor.moveToNext()) {
                DBDownLoadRecord record = new DBDownLoadRecord();
                record.setId(cursor.getInt(0) + "");
                record.setLesson_url(cursor.getString(1));
                record.setDownloadsize(cursor.getString(2));
                record.setPassport(cursor.getString(3));
                record.setDownloadstatus(cursor.getString(4));
                record.setLocalAddress(cursor.getString(5));
                dbDownLoadRecords.add(record);
            }
            cursor.close();
            db.close();
            return dbDownLoadRecords;
        }catch (Exception e){
            if (cursor!=null){
                cursor.close();
            }
            return null;
        }
    }
}
