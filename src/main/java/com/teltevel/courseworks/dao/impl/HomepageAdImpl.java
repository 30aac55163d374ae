/*
 * Caches the home page advertisements in the homepage_ad table, storing each ad with its course
 * and that course's buy status flattened into one row. updateAds replaces the whole cache by
 * dropping the table, recreating it and inserting the given ads. getAllAds then rebuilds
 * Advertise, Course and BuyStatus objects from those rows. The two methods share only the table
 * and its column names, and each opens and closes its own database.
 */
package com.teltevel.courseworks.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IHomepageAdDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.Advertise;
import com.teltevel.courseworks.entity.BuyStatus;
import com.teltevel.courseworks.entity.Course;

import java.util.ArrayList;
import java.util.List;

/**
* 首页的广告
*/
public class HomepageAdImpl implements IHomepageAdDao {
    /**
     * Every call throws away all stored ads, so the list passed must be the complete set; an empty
     * list leaves an empty table. Each advertise needs a course and each course a buy status,
     * because their getters are called without checks. No transaction wraps the drop, create and
     * inserts, so each statement commits on its own.
     */
    @Override
    public boolean updateAds(List<Advertise> advertises) {
        KgcDatabaseOpenHelper databaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
        // DROP TABLE here has IF EXISTS, so the first store creates the table.
        db.execSQL("DROP TABLE IF EXISTS homepage_ad");//首先删除表
        // The table must exist again before the inserts below, since the drop above has just
        // removed it.
        KgcDatabaseOpenHelper.createHomePageAdTable(db);//然后新建表
        for(int i = 0 ;i <advertises.size() ;i++){
            Advertise advertise = advertises.get(i);

            ContentValues values = new ContentValues();
            values.put("img",advertise.getImg());
            values.put("title",advertise.getTitle());
            Course course = advertise.getCourse();
            // Course fields use a course_ prefix and buy status fields a buyStatus_ prefix;
            // getAllAds reads back exactly these names.
            values.put("course_id",course.getId());
            values.put("course_title",course.getTitle());
            values.put("course_abstract",course.getCourseAbstract());
            values.put("course_stuNum",course.getStuNums());
            values.put("course_beans",course.getBeans());
            values.put("course_unit",course.getUnit());
            values.put("course_renewalprice",course.getRenewalprice());
            values.put("course_series",course.getSeries());
            values.put("course_pic",course.getPic());
            values.put("course_catalogId",course.getCatalogId());
            BuyStatus buyStatus = course.getBuyStatus();
            values.put("buyStatus_status",buyStatus.getStatus());
            values.put("buyStatus_time",buyStatus.getTime());
            values.put("buyStatus_expire",buyStatus.getExpire());
            db.insert("homepage_ad",null,values);
        }
        db.close();
        return true;
    }

    @Override
    public List<Advertise> getAllAds() {
        KgcDatabaseOpenHelper databaseOpenHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = databaseOpenHelper.getWritableDatabase();
        // Columns are named here and read by getColumnIndex, so the table's column order does not
        // matter, but the names must match those written in updateAds. The id column is selected
        // but not copied onto any object.
        Cursor cursor = db.rawQuery("SELECT id, img, title, course_id, course_title, course_abstract, course_stuNum, course_beans, course_unit, course_renewalprice, course_series, course_pic, " +
                "course_catalogId, buyStatus_status, buyStatus_time, buyStatus_expire FROM homepage_ad",new String[] {});
        List<Advertise> advertises = new ArrayList<Advertise>();
        // An empty table gives an empty list; each row yields one Advertise with a new Course and
        // BuyStatus attached.
        while(cursor != null && cursor.moveToNext()){
            Advertise advertise = new Advertise();
            advertise.setImg(cursor.getString(cursor.getColumnIndex("img")));
            advertise.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            Course course = new Course();
            course.setId(cursor.getString(cursor.getColumnIndex("course_id")));
            course.setTitle(cursor.getString(cursor.getColumnIndex("course_title")));
            course.setCourseAbstract(cursor.getString(cursor.getColumnIndex("course_abstract")));
            course.setStuNums(cursor.getString(cursor.getColumnIndex("course_stuNum")));
            course.setBeans(cursor.getString(cursor.getColumnIndex("course_beans")));
            course.setUnit(cursor.getString(cursor.getColumnIndex("course_unit")));
            course.setRenewalprice(cursor.getString(cursor.getColumnIndex("course_renewalprice")));
            course.setSeries(cursor.getString(cursor.getColumnIndex("course_series")));
            course.setPic(cursor.getString(cursor.getColumnIndex("course_pic")));
            course.setCatalogId(cursor.getString(cursor.getColumnIndex("course_catalogId")));
            BuyStatus buyStatus = new BuyStatus();
            buyStatus.setStatus(cursor.getString(cursor.getColumnIndex("buyStatus_status")));
            buyStatus.setTime(cursor.getString(cursor.getColumnIndex("buyStatus_time")));
            buyStatus.setExpire(cursor.getString(cursor.getColumnIndex("buyStatus_expire")));
            course.setBuyStatus(buyStatus);
            advertise.setCourse(course);
            advertises.add(advertise);
        }
        cursor.close();
        db.close();
        return advertises;
    }
}
