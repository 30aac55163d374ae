/*
 * Stores failure records for the current user in interview_fail_info, one row per JSON string,
 * keyed by an integer id. Inserts and reads are tied to the user id captured when the instance is
 * created. Updates and deletes go by row id alone, with no user filter. Each method opens and
 * closes its own database handle, and most of them report errors by printing the stack trace and
 * returning a fallback value.
 */
package com.teltevel.courseworks.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IAllInterviewFailDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.DBInterviewFailInfo;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  面试题Dao的具体实现
 *  api:
 *  	添加数据的接口 insertInterviewFailInfo()
 *  	获取所有数据的接口 getAllInterviewFailInfo()
 *  	修改数据的接口 updateInterviewFailInfo()
 *  	删除一条数据接口 deleteInterviewFailInfo()
 *  	删除一批数据接口 delBatchInterviewFailInfo()
 *  
 */
public class AllInterviewFailImpl implements IAllInterviewFailDao{
	
	/**
	 * Read once when the instance is built and defaulting to "" when no user id is saved, so a
	 * later change of user needs a new instance.
	 */
	String userid = SharedPrefsUtils.getValue(Constant.UID, "");

	@Override
	public long insertInterviewFailInfo(String failjosn) {
		try {		
			SQLiteDatabase db = new KgcDatabaseOpenHelper(
					MyApplication.getInstance()).getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("userid", userid);
			values.put("failjosn", failjosn);
			
			// SQLiteDatabase.insert returns -1 on a failed insert, while a thrown SQLException
			// makes the method return 0 instead.
			long rowid = db.insert("interview_fail_info", null,
					values);
			db.close();
			return rowid;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	/**
	 * 该用户的所有相关记录
	 */
	@Override
	public List<DBInterviewFailInfo> getAllInterviewFailInfo() {		
		 try {
				SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance())
						.getWritableDatabase();
				// Newest rows come first, assuming ids grow with each insert.
				String sql = "select * from interview_fail_info where userid=? order by id desc";
				Cursor c = db.rawQuery(sql,
						new String[]{userid});
				ArrayList<DBInterviewFailInfo> infos = new ArrayList<DBInterviewFailInfo>();
				
				if (c != null) {	
					
					while (c.moveToNext()) {						
						DBInterviewFailInfo failinfo=new DBInterviewFailInfo();
						// Reads by position, so the table must keep the column order id, userid,
						// failjosn.
						failinfo.setId(c.getInt(0)+"");
						failinfo.setUserid(c.getString(1));
						failinfo.setFailjosn(c.getString(2));
						infos.add(failinfo);
					}
					c.close();
					db.close();
				}
				
				return infos;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Callers get null on an exception but an empty list when the user has no rows.
			return null;
	}

	/**
	 * 删除一批数据
	 */
	public boolean delBatchInterviewFailInfo(List<DBInterviewFailInfo> objList) {
		// An empty list returns false without opening the database.
		if(!objList.isEmpty()){
			try {			
				SQLiteDatabase db = new KgcDatabaseOpenHelper(
						MyApplication.getInstance()).getWritableDatabase();
				// All the deletes run in one transaction, so they are committed together.
				db.beginTransaction();
				for (DBInterviewFailInfo obj : objList) {		
					db.delete("interview_fail_info", "id=?", new String[] {obj.getId()});
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				db.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 删除一条数据
	 */
	@Override
	public boolean deleteInterviewFailInfo(String obj) {
		try {			
			SQLiteDatabase db = new KgcDatabaseOpenHelper(
					MyApplication.getInstance()).getWritableDatabase();
			// The deleted-row count is ignored, so an id that matches nothing still returns true.
			db.delete("interview_fail_info", "id=?", new String[] {obj});
			db.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 修改一条数据
	 */
	@Override
	public boolean updateInterviewFailInfo(String failjosn, String id) {
		try {			
			SQLiteDatabase db = new KgcDatabaseOpenHelper(
					MyApplication.getInstance()).getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put("failjosn", failjosn);
			
			// As with delete, a missing id still yields true because the update count is not
			// checked.
			db.update("interview_fail_info", values, "id=?", new String[] {id});
			db.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	

}
