/*
 * Looks up a course id in the Models table by model name, opening and closing its own database for
 * the call.
 */
package com.teltevel.courseworks.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IDBModelDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.DBModel;

import java.util.List;

/**
* @Description: 目前只做课程id的查询
*/
public class DbModelImpl implements IDBModelDao {

    @Override
    public void insertDBModel(DBModel dbModel) {
    }

    /**
     * Returns column 8 of the first row whose name matches, or an empty string when no row does.
     * With no ordering, SQLite decides which row comes first when names repeat.
     */
    @Override
    public String getCourseId(String courserName) {
        KgcDatabaseOpenHelper kgcDatabaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase database = kgcDatabaseOpenHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select distinct * from Models where name=?", new String[]{courserName});
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                String course_id = cursor.getString(8);
                cursor.close();
                database.close();
                return course_id;
            }
        }
        cursor.close();
        database.close();
        return "";
    }

    @Override
    public List<DBModel> getModelsByCourseId(String courseId) {
        return null;
    }
}
