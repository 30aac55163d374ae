/*
 * Saves a downloaded course as a tree of rows, with Courses linked to Models by courseid and
 * Models linked to Lessons by modelid, and reads that tree back. insertDBCourse removes the
 * course's old rows and writes fresh ones inside one transaction, and updateDBCourse simply
 * delegates to it. The catalogue list given to setCatlogues is handed on to DBLessonImpl during
 * insert, so it should be set first. The read methods join against DownLoadRecords so that only
 * lessons with a download record for the given passport, not marked "status_delete", come back.
 */
package com.teltevel.courseworks.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.dao.IDBCourseDao;
import com.teltevel.courseworks.database.KgcDatabaseOpenHelper;
import com.teltevel.courseworks.entity.DBCourse;
import com.teltevel.courseworks.entity.DBDownLoadRecord;
import com.teltevel.courseworks.entity.DBLesson;
import com.teltevel.courseworks.entity.DBModel;
import com.jiongbull.jlog.JLog;

import java.util.ArrayList;
import java.util.List;

public class DBCourseImpl implements IDBCourseDao {

	/**
	 * Stays null until setCatlogues is called, and is read only in insertDBCourse.
	 */
	List<String> catologues;

	@Override
	public List<DBCourse> getDBCourses() {
		// Always returns null.
		return null;
	}

	@Override
	public List<DBCourse> getDBCoursesByPassport(String passport) {
		// The joins keep only courses that have at least one matching download record. DISTINCT
		// stops a course with many such lessons from appearing several times. The newest
		// update_time comes first.
		String sql = "select distinct a.* from Courses"
				+ " a join Models"
				+ " b on a.id=b.courseid  join Lessons"
				+ " c on b.id=c.modelid join DownLoadRecords"
				+ " d on c.url = d.lesson_url where d.passport =? and d.downloadstatus<>? ORDER BY a.update_time DESC";
		return getDBCourses(sql, passport);
	}

	/**
	 * Both placeholders of sql are bound in order to passport and "status_delete". A nested query
	 * then fills each course's models, and another fills each model's lessons, all on the same
	 * open handle.
	 */
	private List<DBCourse> getDBCourses(String sql, String passport) {
		SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{passport, "status_delete"});
		List<DBCourse> courses = new ArrayList<DBCourse>();
		while (cursor.moveToNext()) {
			DBCourse course = new DBCourse();
			// Positions 0 to 9 follow the Courses column order, and the eleventh column, the save
			// time, is not read.
			course.setId(cursor.getString(0));
			course.setPic(cursor.getString(1));
			course.setTitle(cursor.getString(2));
			course.setCourseAbstract(cursor.getString(3));
			course.setStuNums(cursor.getString(4));
			course.setBeans(cursor.getString(5));
			course.setRenewalprice(cursor.getString(6));
			course.setSeries(cursor.getString(7));
			course.setFitPeople(cursor.getString(8));
			course.setCatalogId(cursor.getString(9));
			List<DBModel> dbModels = new ArrayList<DBModel>();
			Cursor cModel = db.rawQuery("select * from Models where courseid=?", new String[]{course.getId()});
			while (cModel.moveToNext()) {
				DBModel dbModel = new DBModel();
				dbModel.setId(cModel.getString(0));
				dbModel.setModelid(cModel.getString(1));
				dbModel.setName(cModel.getString(2));
				dbModel.setSkillPointId(cModel.getString(3));
				dbModel.setObjective(cModel.getString(4));
				dbModel.setSuggestion(cModel.getString(5));
				dbModel.setDifficulties(cModel.getString(6));
				dbModel.setCourseId(course.getId());

				List<DBLesson> lessons = new ArrayList<DBLesson>();
				// Lessons are filtered the same way as courses, but models are not, so a model
				// with no downloaded lesson comes back with an empty lesson list.
				Cursor cLesson = db.rawQuery("select distinct * from Lessons"
						+ " a join DownLoadRecords"
						+ " b on a.url = b.lesson_url "
						+ " where b.passport =? and downloadstatus<>? and  a.modelid=?"
						+ " order by a.id asc", new String[]{passport, "status_delete", dbModel.getId()});
				while (cLesson.moveToNext()) {
					DBLesson dbLesson = new DBLesson();
					dbLesson.setId(cLesson.getString(0));
					dbLesson.setTitle(cLesson.getString(1));
					dbLesson.setTime(cLesson.getString(2));
					dbLesson.setSize(cLesson.getString(3));
					dbLesson.setType(cLesson.getString(4));
					dbLesson.setUrl(cLesson.getString(5));
					dbLesson.setLrc(cLesson.getString(6));
					// Position 7, the modelid column, is skipped, because the model is already
					// known from the outer loop.
					dbLesson.setLessonid(cLesson.getString(8));

					// 该视频的下载记录
					DBDownLoadRecord record = new DBDownLoadRecord();
					// Lessons has 16 columns, matching lesson_sql, so the joined DownLoadRecords
					// columns start at position 16.
					record.setId(cLesson.getInt(16) + "");
					record.setLesson_url(cLesson.getString(17));
					record.setDownloadsize(cLesson.getString(18));
					record.setPassport(cLesson.getString(19));
					record.setDownloadstatus(cLesson.getString(20));
					record.setLocalAddress(cLesson.getString(21));
					dbLesson.setDbDownLoadRecord(record);
					lessons.add(dbLesson);
				}
				dbModel.setDbLessons(lessons);
				dbModels.add(dbModel);
				cLesson.close();
			}
			course.setModels(dbModels);
			cModel.close();
			courses.add(course);
		}
		cursor.close();
		db.close();
		return courses;
	}

	@Override
	public boolean updateDBCourse(DBCourse dbCourse) {
		return insertDBCourse(dbCourse);
	}

	@Override
	public boolean deleteDBCourse(DBCourse dbCourse) {
		SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
		db.beginTransaction();
		// The delete inside the inner loop is the same statement on every pass, so only the first
		// pass removes rows, and a model with no lessons gets no Lessons delete. The Models delete
		// by courseid likewise repeats once per model.
		db.delete("Courses", "id=?", new String[]{dbCourse.getId()});
		for (int i = 0; i < dbCourse.getModels().size(); i++) {
			DBModel dbModel = dbCourse.getModels().get(i);
			for (int j = 0; j < dbModel.getDbLessons().size(); j++) {
				db.delete("Lessons", "modelid=?", new String[]{dbModel.getId()});
			}
			db.delete("Models", "courseid=?", new String[]{dbCourse.getId()});
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return true;
	}

	/**
	 * These inserts give no column list, so each placeholder count must equal its table's column
	 * count: Courses 11, Models 9, Lessons 16 and JobModel 9.
	 */
	private final String course_sql="insert into Courses values(?,?,?,?,?,?,?,?,?,?,?)";
	private final String model_sql="insert into Models values(?,?,?,?,?,?,?,?,?)";
	private final String lesson_sql="insert into Lessons values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final String jobcourse_sql="insert into JobModel values(?,?,?,?,?,?,?,?,?)";
	@Override
	public boolean insertDBCourse(DBCourse dbCourse) {
		DBLessonImpl impl=new DBLessonImpl();
		SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
		db.beginTransaction();
		try {
		db.delete("Courses", "id=?", new String[]{dbCourse.getId()});
		
		for (int i = 0; i < dbCourse.getModels().size(); i++) {
			DBModel dbModel = dbCourse.getModels().get(i);
			for (int j = 0; j < dbModel.getDbLessons().size(); j++) {
				db.delete("Lessons", "modelid=?", new String[]{dbModel.getId()});
			}
			db.delete("Models", "courseid=?", new String[]{dbCourse.getId()});
			
		}
		// JobModel rows are not deleted beforehand, so each call adds one more row, with null in
		// its first column.
		db.execSQL(jobcourse_sql, new Object[]{null,dbCourse.getJobCourseId(),
				dbCourse.getJobCourseName(),dbCourse.getId(),dbCourse.getTitle(),
				dbCourse.getJobPic(),dbCourse.getQq(),dbCourse.getCourseType(),
				dbCourse.getExpire()});
		// The last value is the current time in milliseconds as text, which getDBCoursesByPassport
		// sorts on.
		db.execSQL(course_sql, new Object[]{dbCourse.getId(), dbCourse.getPic(), dbCourse.getTitle(), dbCourse.getCourseAbstract(),
											 dbCourse.getStuNums(), dbCourse.getBeans(), dbCourse.getRenewalprice(), dbCourse.getSeries(),
											 dbCourse.getFitPeople(), dbCourse.getCatalogId(), System.currentTimeMillis() + ""});
		if (dbCourse.getModels().size() > 0) {
			for (int i = 0; i < dbCourse.getModels().size(); i++) {
				DBModel dbModel = dbCourse.getModels().get(i);
				db.execSQL(model_sql, new Object[]{null, dbModel.getModelid(), dbModel.getName(), dbModel.getSkillPointId(),
			            							dbModel.getObjective(), dbModel.getSuggestion(), dbModel.getDifficulties(), dbCourse.getId(), System.currentTimeMillis() + ""});
				// 刚插入的章节在表中的id
				Cursor c = db.rawQuery("select max(id) as id from Models", null);
				c.moveToFirst();
				int modelId = c.getInt(0);
				//视频
				impl.deletetLessonByTitle(dbModel, db, catologues,dbCourse.getId());
				c.close();

				if (dbModel.getDbLessons().size() > 0) {
					for (int j = 0; j < dbModel.getDbLessons().size(); j++) {
						DBLesson dbLesson = dbModel.getDbLessons().get(j);
						// Values are bound by position: modelId is the eighth, getLessonid fills
						// the ninth and thirteenth, and the last two are "0" and
						// MyApplication.FID.
						db.execSQL(lesson_sql, new Object[]{null, dbLesson.getTitle(), dbLesson.getTime(),
					    										dbLesson.getSize(), dbLesson.getType(), dbLesson.getUrl(), dbLesson.getLrc(), modelId,dbLesson.getLessonid(),
					    										dbCourse.getId(), dbLesson.getStatus(),dbLesson.getWhatchTime(),dbLesson.getLessonid(),
					    										dbLesson.getParentId(),"0",MyApplication.FID});
					}
				}
			}
		}
		// If any step above throws, this line is skipped, so endTransaction rolls back every
		// delete and insert and the exception reaches the caller instead of a true.
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		return true;
	}


	@Override
	public void setCatlogues(List<String> catlogues) {
		this.catologues = catlogues;
	}

	@Override
	public DBCourse getCourseByUrl(String url) {
		try {
			SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
			String sql = "select distinct a.* from Courses"
					+ " a join Models"
					+ " b on a.id=b.courseid  join Lessons"
					+ " c on b.id=c.modelid where c.url =?";
			Cursor cursor = db.rawQuery(sql, new String[]{url});
			// With no matching row the getString calls throw, which the catch turns into a logged
			// message and a null result.
			cursor.moveToFirst();
			DBCourse course = new DBCourse();
			course.setId(cursor.getString(0));
			course.setPic(cursor.getString(1));
			course.setTitle(cursor.getString(2));
			course.setCourseAbstract(cursor.getString(3));
			course.setStuNums(cursor.getString(4));
			course.setBeans(cursor.getString(5));
			course.setRenewalprice(cursor.getString(6));
			course.setSeries(cursor.getString(7));
			course.setFitPeople(cursor.getString(8));
			course.setCatalogId(cursor.getString(9));
			cursor.close();
			db.close();
			return course;
		} catch (Exception e) {
			JLog.e(e.getMessage());
		}
		return null;
	}

	@Override
	public DBCourse getBCourse(String id) {
		try {
			SQLiteDatabase db = new KgcDatabaseOpenHelper(MyApplication.getInstance()).getWritableDatabase();
			String sql = "select * from Courses where id=?";
			Cursor cursor = db.rawQuery(sql, new String[]{id});
			// If several rows match, the last one is used; with none, the method returns null
			// through the catch.
			cursor.moveToLast();
			DBCourse course = new DBCourse();
			course.setId(cursor.getString(0));
			course.setPic(cursor.getString(1));
			course.setTitle(cursor.getString(2));
			course.setCourseAbstract(cursor.getString(3));
			course.setStuNums(cursor.getString(4));
			course.setBeans(cursor.getString(5));
			course.setRenewalprice(cursor.getString(6));
			course.setSeries(cursor.getString(7));
			course.setFitPeople(cursor.getString(8));
			course.setCatalogId(cursor.getString(9));
			cursor.close();
			db.close();
			return course;
		} catch (Exception e) {
			JLog.e(e.getMessage());
		}
		return null;
	}
}
