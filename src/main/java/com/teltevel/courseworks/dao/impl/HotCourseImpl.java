/*
 * Keeps a local SQLite copy of the hot-course list in the hot_course table. updateCourse replaces
 * the whole table with the given courses, and getAllCourse reads every row back into Course
 * objects. Each Course's BuyStatus is flattened into three buyStatus_ columns on write and rebuilt
 * from them on read. Each method opens its own handle through KgcDatabaseOpenHelper on the
 * application instance and closes it before returning, so the two methods share only the table.
 */
package com.teltevel.courseworks.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IHotCourseDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.BuyStatus;
import com.teltevel.courseworks.entity.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门课程操作实现类
 */
public class HotCourseImpl implements IHotCourseDao {
    /**
     * Drops and recreates the table rather than deleting rows, so afterwards it holds exactly the
     * passed courses; an empty list leaves an empty table. Returns true whenever it runs to the
     * end.
     */
    @Override
    public boolean updateCourse(List<Course> courses) {
        KgcDatabaseOpenHelper databaseHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        // Recreating through createHotCourseTable means the helper's current schema is applied on
        // every refresh, not only when the helper creates or upgrades the database.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // 删除表
        db.execSQL("DROP TABLE IF EXISTS hot_course");
        // 重新创建表
        KgcDatabaseOpenHelper.createHotCourseTable(db);
        // 插入数据
        for (int i = 0; i < courses.size(); i++) {
            Course course = courses.get(i);
            ContentValues values = new ContentValues();
            values.put("course_id", course.getId());
            values.put("title", course.getTitle());
            values.put("abstract", course.getCourseAbstract());
            values.put("stuNum", course.getStuNums());
            values.put("beans", course.getBeans());
            values.put("unit", course.getUnit());
            values.put("renewalprice", course.getRenewalprice());
            values.put("series", course.getSeries());
            values.put("pic", course.getPic());
            values.put("catalogId", course.getCatalogId());
            // Each course needs a non-null BuyStatus, because its getters are called directly to
            // fill the three buyStatus_ columns.
            BuyStatus buyStatus = course.getBuyStatus();
            values.put("buyStatus_status", buyStatus.getStatus());
            values.put("buyStatus_time", buyStatus.getTime());
            values.put("buyStatus_expire", buyStatus.getExpire());
            // A row that fails to insert does not stop the loop, because SQLiteDatabase.insert
            // returns -1 instead of throwing.
            db.insert("hot_course", null, values);
        }
        db.close();
        return true;
    }

    @Override
    public List<Course> getAllCourse() {
        KgcDatabaseOpenHelper helper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Columns are listed by name and read back with getColumnIndex, so their order in the
        // SELECT does not affect the mapping. The empty argument array matches a query with no
        // placeholders.
        Cursor cursor = db.rawQuery(
                "SELECT course_id, title, abstract, stuNum, beans, unit, renewalprice, series, pic, catalogId, buyStatus_status, buyStatus_time, buyStatus_expire FROM hot_course",
                new String[]{});
        List<Course> courses = new ArrayList<>();
        // Each row becomes one Course, so an empty table yields an empty list.
        while (cursor != null && cursor.moveToNext()) {
            Course course = new Course();

            course.setId(cursor.getString(cursor.getColumnIndex("course_id")));
            course.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            course.setCourseAbstract(cursor.getString(cursor.getColumnIndex("abstract")));
            course.setStuNums(cursor.getString(cursor.getColumnIndex("stuNum")));
            course.setBeans(cursor.getString(cursor.getColumnIndex("beans")));
            course.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
            course.setRenewalprice(cursor.getString(cursor.getColumnIndex("renewalprice")));
            course.setSeries(cursor.getString(cursor.getColumnIndex("series")));
            course.setPic(cursor.getString(cursor.getColumnIndex("pic")));
            course.setCatalogId(cursor.getString(cursor.getColumnIndex("catalogId")));

            // A new BuyStatus is built for every row, so every returned course has a non-null
            // BuyStatus even when the three columns hold nulls.
            BuyStatus buyStatus = new BuyStatus();
            buyStatus.setStatus(cursor.getString(cursor.getColumnIndex("buyStatus_status")));
            buyStatus.setTime(cursor.getString(cursor.getColumnIndex("buyStatus_time")));
            buyStatus.setExpire( cursor.getString(cursor.getColumnIndex("buyStatus_expire")));
            course.setBuyStatus(buyStatus);
            courses.add(course);
        }
        cursor.close();
        db.close();
        return courses;
    }
}
