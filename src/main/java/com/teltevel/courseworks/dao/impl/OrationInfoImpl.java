/*
 * Stores diary entries in the oration_info table, each tagged with a user id. insertOratInfo
 * writes or overwrites an entry, findDataByUserId reads the entries back, and
 * delectOrationInfoByUserId removes them. All three work out the user id at call time from
 * Constant.isLogin(). As a result, entries written while logged out are not found or deleted after
 * login, and the reverse also holds. Each method opens and closes its own database handle.
 */
package com.teltevel.courseworks.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.OrationInfoDao;
import com.teltevel.courseworks.dao.enty.OrationBeanDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;

import me.crosswall.photo.pick.util.DeviceUtiles;

/**
 * 首页查询插入日记对接口实现
 */
public class OrationInfoImpl implements OrationInfoDao {

    /**
     * 向数据库表中插入日记数据
     */
    @Override
    public void insertOratInfo(OrationBeanDao oration) {
        // With replace into, SQLite deletes any existing row that conflicts with a unique key of
        // oration_info before inserting, so writing an entry again overwrites it instead of
        // failing.
        KgcDatabaseOpenHelper databaseHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // When logged in, the row is tagged with the passport, otherwise with the MD5 of the IMEI;
        // findDataByUserId and delectOrationInfoByUserId match the same tag.
        if (Constant.isLogin()) {
            // The passport is read from shared preferences as an Object and bound as is, in the
            // user_id position.
            Object passPort = SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "");
            // The seven placeholders follow the column list, so the second value is always the
            // user tag.
            db.execSQL("replace into oration_info( id , user_id ,uploade_url ,catalog_Id ,catalog_name ,update_Time,select_oration_json_data ) VALUES (?,?,?,?,?,?,?)"
                    , new Object[]{oration.getId(), passPort, oration.getUploade_url(), oration.getCatalog_Id(), oration.getCatalog_name(), oration.getUpdate_Time(), oration.getSelect_oration_json_data()});
        } else {
            String md5Imei = DeviceUtiles.getMd5Imei(MyApplication.getInstance());
            db.execSQL("replace into oration_info( id , user_id ,uploade_url ,catalog_Id ,catalog_name ,update_Time,select_oration_json_data ) VALUES (?,?,?,?,?,?,?)"
                    , new Object[]{oration.getId(), md5Imei, oration.getUploade_url(), oration.getCatalog_Id(), oration.getCatalog_name(), oration.getUpdate_Time(), oration.getSelect_oration_json_data()});
        }
        db.close();
    }

    /**
     * 根据用户（未登录时为设备号）查询信息
     */
    @Override
    public ArrayList<OrationBeanDao> findDataByUserId() {
        // Returns the logged-in user's entries (logged out, this device's) in ascending
        // update_Time order, or an empty list when there are none.
        ArrayList<OrationBeanDao> orationList = new ArrayList<OrationBeanDao>();
        KgcDatabaseOpenHelper databaseHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The tag has to be worked out exactly as in insertOratInfo, or the stored entries will
        // not match this query.
        String userId = Constant.isLogin() ? SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "") : DeviceUtiles.getMd5Imei(MyApplication.getInstance());
        // Ascending order on update_Time returns the entry with the smallest stored value first.
        Cursor query = db.rawQuery("select * from oration_info where user_id=?  ORDER BY  update_Time ASC ", new String[]{userId});
        while (query.moveToNext()) {
            OrationBeanDao beanDao = new OrationBeanDao();
            // Fields are read by position 0 to 6 from select *. This assumes the table's columns
            // run in the same order as the insert's list: id, user_id, uploade_url, catalog_Id,
            // catalog_name, update_Time, select_oration_json_data.
            beanDao.setId(query.getString(0));
            beanDao.setUser_id(query.getString(1));
            beanDao.setUploade_url(query.getString(2));
            beanDao.setCatalog_Id(query.getString(3));
            beanDao.setCatalog_name(query.getString(4));
            beanDao.setUpdate_Time(query.getString(5));
            beanDao.setSelect_oration_json_data(query.getString(6));
            orationList.add(beanDao);
        }
        query.close();
        db.close();
        return orationList;
    }

    /**
     * 根据用户（未登录时为设备编号）删除所有日记数据
     */
    @Override
    public void delectOrationInfoByUserId() {
        // Removes only the rows tagged with the logged-in user's passport (logged out, with this
        // device's IMEI hash). Errors are logged and not rethrown.
        SQLiteDatabase db = null;
        try {
            KgcDatabaseOpenHelper databaseHelper = new KgcDatabaseOpenHelper(MyApplication.getInstance());
            db = databaseHelper.getWritableDatabase();
            // This uses the same tag rule as insertOratInfo and findDataByUserId, so it deletes
            // only the entries those methods write and read in the current login state.
            String userId = Constant.isLogin() ? SharedPrefsUtils.getValue(MyApplication.getInstance(), Constant.PASSPORT, "") : DeviceUtiles.getMd5Imei(MyApplication.getInstance());
            db.delete("oration_info", "user_id=?", new String[]{userId});
            db.close();
        } catch (Exception e) {
            // db is still null if the exception came from building the helper or from
            // getWritableDatabase, so the close is guarded.
            if (db != null) {
                db.close();
            }
            JLog.e(e.getMessage());
        }
    }
}
