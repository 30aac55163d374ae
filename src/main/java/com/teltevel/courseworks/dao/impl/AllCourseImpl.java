/*
 * Caches the full course list in the all_course table and reads it back. updateCourse replaces the
 * table's whole contents in one pass, writing each Course's own fields plus its three BuyStatus
 * fields as flat columns. getAllCourse reverses that mapping, building a new Course and BuyStatus
 * for each row. Each call opens its own database through KgcDatabaseOpenHelper and closes it
 * before returning.
 */
package com.teltevel.courseworks.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IAllCourseDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.BuyStatus;
import com.teltevel.courseworks.entity.Course;

import java.util.ArrayList;
import java.util.List;

public class AllCourseImpl implements IAllCourseDao {

	@Override
	public boolean updateCourse(List<Course> list) {
		// The table is dropped and recreated rather than merged, so the given list becomes its
		// entire contents. An empty list leaves it empty. The first store creates all_course,
		// because DROP TABLE is used with IF EXISTS.
		SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS all_course");
		KgcDatabaseOpenHelper.createAllCourseTable(db);
		for (int i = 0; i < list.size(); i++) {
			Course course = list.get(i);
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
			// Each course must carry a BuyStatus, since its getters are called without a null
			// check.
			BuyStatus buyStatus = course.getBuyStatus();
			values.put("buyStatus_status", buyStatus.getStatus());
			values.put("buyStatus_time", buyStatus.getTime());
			values.put("buyStatus_expire", buyStatus.getExpire());
			
			// The row id from insert is not checked, so the method reports true once every course
			// has been passed to insert.
			db.insert("all_course", null, values);
		}
		db.close();
		return true;
	}

	@Override
	public List<Course> getAllCourse() {
		// The query has no ORDER BY, so the caller gets the rows in whatever order SQLite returns
		// them, not necessarily the order of the stored list.
		SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT course_id, title, abstract, stuNum, beans"+
							", unit, renewalprice, series, pic, catalogId"+
							", buyStatus_status, buyStatus_time, buyStatus_expire FROM all_course" , new String[]{});
		List<Course> courses = new ArrayList<Course>();
		Course course = null;
		BuyStatus buyStatus = null;
		// The loop ends at the first false from moveToNext, so an empty table yields an empty list
		// rather than null.
		while(c != null && c.moveToNext()) {
			course = new Course();
			// Columns are looked up by name, so these reads match the keys written in updateCourse
			// even if the column order differs.
			course.setId(c.getString(c.getColumnIndex("course_id")));
			course.setTitle(c.getString(c.getColumnIndex("title")));
			course.setCourseAbstract(c.getString(c.getColumnIndex("abstract")));
			course.setStuNums(c.getString(c.getColumnIndex("stuNum")));
			course.setBeans(c.getString(c.getColumnIndex("beans")));
			course.setUnit(c.getString(c.getColumnIndex("unit")));
			course.setRenewalprice(c.getString(c.getColumnIndex("renewalprice")));
			course.setSeries(c.getString(c.getColumnIndex("series")));
			course.setPic(c.getString(c.getColumnIndex("pic")));
			course.setCatalogId(c.getString(c.getColumnIndex("catalogId")));
			
			buyStatus = new BuyStatus();
			buyStatus.setStatus(c.getString(c.getColumnIndex("buyStatus_status")));
			buyStatus.setTime(c.getString(c.getColumnIndex("buyStatus_time")));
			buyStatus.setExpire(c.getString(c.getColumnIndex("buyStatus_expire")));
			
			course.setBuyStatus(buyStatus);
			courses.add(course);
		}
		c.close();
		db.close();
		return courses;
	}

	
}
