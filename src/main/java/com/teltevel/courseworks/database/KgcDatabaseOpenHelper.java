/*
 * Creates and migrates the app's SQLite database file through Android's SQLiteOpenHelper. A new
 * install runs onCreate, which builds the current schema in one pass. An existing file whose
 * stored version is below VERSION runs onUpgrade, which replays each numbered schema step above
 * the stored version in ascending order. The public static create methods for homepage_ad,
 * my_course, hot_course, new_course and all_course take a database from the caller instead.
 */
package com.teltevel.courseworks.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jiongbull.jlog.JLog;

public class KgcDatabaseOpenHelper extends SQLiteOpenHelper{

	/**
	 * File name used by both the constructor and deleteDatabase, so they always refer to the same
	 * file.
	 */
	public static final String NAME = "kgc.db";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files. Each new step
	 * needs a matching "if (i == N)" block in onUpgrade and a matching call in createTable, or new
	 * and upgraded installs end up with different schemas.
	 */
	public static final int VERSION = 9;
	
	/**
	 * The null argument means SQLite's default cursor factory is used.
	 */
	public KgcDatabaseOpenHelper(Context context){
		super(context, NAME, null, VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only for a database file that does not exist yet, and it does
	 * not call onUpgrade afterwards, so createTable must already hold every step up to VERSION.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		JLog.e("KgcDatabaseOpenHelper============"+"onCreate");
		createTable(db);
		
	}

	/**
	 * SQLiteOpenHelper runs this inside a transaction when the stored version is lower than
	 * VERSION, so a failing statement leaves the stored version unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		JLog.e("KgcDatabaseOpenHelper============"+"oldVersion="+oldVersion);
		JLog.e("KgcDatabaseOpenHelper============"+"newVersion="+newVersion);
		// apply every schema step newer than the installed version
		for(int i = oldVersion;i<=newVersion;i++){
			// The stored version's own step was applied when that version was installed, so the
			// first loop pass is skipped. For example, oldVersion 6 and newVersion 9 run the
			// blocks for 7, 8 and 9 in that order.
			if (oldVersion!=i) {
				if(i==2){
					createJobCourseTable(db);
				}
				if(i==3){
					// Steps 3 and 4 alter an existing Lessons table, and they run in ascending
					// order, so step 4 always follows step 3. createLessonTable declares these
					// same columns for new installs.
					db.execSQL("alter table [Lessons] add [courseid] nvarchar(300)");
					db.execSQL("alter table [Lessons] add [lessonstatas] nvarchar(300)");
					db.execSQL("alter table [Lessons] add [whatchtime] nvarchar(300)");
					db.execSQL("alter table [Lessons] add [lessonlocation] nvarchar(300)");
					db.execSQL("alter table [Lessons] add [parentid] nvarchar(300)");
				}
				if(i==4){
					db.execSQL("alter table [Lessons] add [online_time] nvarchar(300)");
					db.execSQL("alter table [Lessons] add [pid] nvarchar(300)");
				}
				if (i == 5) {
					createInterviewFailInfoTable(db);
				}
				if (i == 6) {
					createUserSelectOrationInfoTable(db);
				}
				if(i==7){
					// These columns appear in createCourseTable and createModelTable too, so a new
					// install already has them, while an upgraded one gains them here.
					db.execSQL("alter table [Courses] add [update_time] nvarchar(300)");
					db.execSQL("alter table [Models] add [update_time] nvarchar(300)");
				}
				if (i == 8) {
					createLoginUserTable(db);
				}
				if (i == 9) {
					createShareMsgTable(db);
				}
			}
		}
		
	}
	
	/**
	 * The calls follow the same order as the upgrade steps, and the result matches a file upgraded
	 * from version 1 to VERSION.
	 */
	private void createTable(SQLiteDatabase db){
		createCourseTable(db);
		createModelTable(db);
		
		createLessonTable(db);
		
		createDownLoadRecordTable(db);
		
		createJobCourseTable(db);

		createInterviewFailInfoTable(db);
		createUserSelectOrationInfoTable(db);

		createLoginUserTable(db);
		createShareMsgTable(db);
	}
	
	/**
	 * IF NOT EXISTS makes this a no-op when JobModel already exists, so a second call does not
	 * throw.
	 */
	private void createJobCourseTable(SQLiteDatabase db){
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE IF NOT EXISTS ");
		modelsql.append("JobModel");
		modelsql.append(" (");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("jobcourseid VARCHAR,");
		modelsql.append("jobcoursename VARCHAR,");
		modelsql.append("courseid VARCHAR,");
		modelsql.append("coursename VARCHAR,");
		modelsql.append("jobcoursepic VARCHAR,");
		modelsql.append("qq VARCHAR,");
		modelsql.append("coursetype VARCHAR,");
		modelsql.append("expirationtime VARCHAR)");
		
		db.execSQL(modelsql.toString());
	}
	
	/**
	 * id is a text key the caller must supply, with no autoincrement, so inserting a duplicate id
	 * breaks the PRIMARY KEY constraint.
	 */
	private static void createCourseTable(SQLiteDatabase db){
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE IF NOT EXISTS ");
		modelsql.append("Courses");
		modelsql.append("(");
		modelsql.append("id  VARCHAR NOT NULL PRIMARY KEY,");
		modelsql.append("pic VARCHAR,");
		modelsql.append("title VARCHAR,");
		modelsql.append("abstract VARCHAR,");
		modelsql.append("stuNum VARCHAR,");
		modelsql.append("beans VARCHAR,");
		modelsql.append("renewalprice VARCHAR,");
		modelsql.append("series VARCHAR,");
		modelsql.append("fitPeople VARCHAR,");
		modelsql.append("catalogId VARCHAR,");
		modelsql.append("update_time VARCHAR)");
		db.execSQL(modelsql.toString());
		
	}
	
	/**
	 * Rows get an automatic integer id, and the remote model id is kept separately in modelid.
	 */
	private static void createModelTable(SQLiteDatabase db){
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE IF NOT EXISTS ");
		modelsql.append("Models");
		modelsql.append(" (");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("modelid VARCHAR,");
		modelsql.append("name VARCHAR,");
		modelsql.append("skillPointId VARCHAR,");
		modelsql.append("objective VARCHAR,");
		modelsql.append("suggestion VARCHAR,");
		modelsql.append("difficulties VARCHAR,");
		modelsql.append("courseid VARCHAR,");
		modelsql.append("update_time VARCHAR)");
		db.execSQL(modelsql.toString());
	
	}
	
	/**
	 * In SQLite, both VARCHAR here and the nvarchar(300) used in onUpgrade give the column TEXT
	 * affinity, so new and upgraded Lessons tables store values the same way.
	 */
	private static void createLessonTable(SQLiteDatabase db){
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE IF NOT EXISTS ");
		modelsql.append("Lessons");
		modelsql.append(" (");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("title VARCHAR,");
		modelsql.append("time VARCHAR,");
		modelsql.append("size VARCHAR,");
		modelsql.append("type VARCHAR,");
		modelsql.append("url VARCHAR,");
		modelsql.append("lrc VARCHAR,");
		modelsql.append("modelid int,");
		modelsql.append("lessonid VARCHAR,");
		modelsql.append("courseid VARCHAR,");
		modelsql.append("lessonstatas VARCHAR,");
		modelsql.append("whatchtime VARCHAR,");
		modelsql.append("lessonlocation VARCHAR,");
		modelsql.append("parentid VARCHAR,");
		modelsql.append("online_time VARCHAR,");
		modelsql.append("pid VARCHAR)");
		db.execSQL(modelsql.toString());
	}
	
	/**
	 * Exists only in createTable, since no upgrade step creates it. It must therefore be present
	 * in every file from version 1 on.
	 */
	private static void createDownLoadRecordTable(SQLiteDatabase db){
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE IF NOT EXISTS ");
		modelsql.append("DownLoadRecords");
		modelsql.append(" (");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("lesson_url VARCHAR,");
		modelsql.append("downloadsize VARCHAR,");
		modelsql.append("passport VARCHAR,");
		modelsql.append("downloadstatus VARCHAR,");
		modelsql.append("localaddress VARCHAR)");
		
		db.execSQL(modelsql.toString());
	}
	
	
	/**
	 * Plain CREATE TABLE without IF NOT EXISTS, so execSQL throws SQLException if homepage_ad
	 * already exists. id is an integer key the caller supplies.
	 */
	public static void createHomePageAdTable(SQLiteDatabase db){
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append("homepage_ad");
		sql.append(" ");
		sql.append("(");
		sql.append("id INTEGER NOT NULL PRIMARY KEY,");
		sql.append("img VARCHAR,");
		sql.append("title VARCHAR,");
		sql.append("course_id VARCHAR,");
		sql.append("course_title VARCHAR,");
		sql.append("course_abstract VARCHAR,");
		sql.append("course_stuNum VARCHAR,");
		sql.append("course_beans VARCHAR,");
		sql.append("course_unit VARCHAR,");
		sql.append("course_renewalprice VARCHAR,");
		sql.append("course_series VARCHAR,");
		sql.append("course_pic VARCHAR,");
		sql.append("course_catalogId VARCHAR,");
		sql.append("buyStatus_status VARCHAR,");
		sql.append("buyStatus_time VARCHAR,");
		sql.append("buyStatus_expire VARCHAR)");
		
		db.execSQL(sql.toString());
	}
	
	/**
	 * Like createHomePageAdTable, this throws if my_course already exists. Unlike hot_course and
	 * new_course, it has no unit column.
	 */
	public static void createMyCourseTable(SQLiteDatabase db){
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append("my_course");
		sql.append("(");
		sql.append("id INTEGER NOT NULL PRIMARY KEY,");
		sql.append("course_id VARCHAR,");
		sql.append("title VARCHAR,");
		sql.append("abstract VARCHAR,");
		sql.append("stuNum VARCHAR,");
		sql.append("beans VARCHAR,");
		sql.append("renewalprice VARCHAR,");
		sql.append("series VARCHAR,");
		sql.append("pic VARCHAR,");
		sql.append("catalogId VARCHAR,");
		sql.append("buyStatus_status VARCHAR,");
		sql.append("buyStatus_time VARCHAR,");
		sql.append("buyStatus_expire VARCHAR)");
		
		db.execSQL(sql.toString());
	}
	
	/**
	 * Has the same columns as new_course and all_course, and throws if hot_course already exists.
	 */
	public static void createHotCourseTable(SQLiteDatabase db){
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append("hot_course");
		sql.append("(");
		sql.append("id INTEGER NOT NULL PRIMARY KEY,");
		sql.append("course_id VARCHAR,");
		sql.append("title VARCHAR,");
		sql.append("abstract VARCHAR,");
		sql.append("stuNum VARCHAR,");
		sql.append("beans VARCHAR,");
		sql.append("unit VARCHAR,");
		sql.append("renewalprice VARCHAR,");
		sql.append("series VARCHAR,");
		sql.append("pic VARCHAR,");
		sql.append("catalogId VARCHAR,");
		sql.append("buyStatus_status VARCHAR,");
		sql.append("buyStatus_time VARCHAR,");
		sql.append("buyStatus_expire VARCHAR)");
		
		db.execSQL(sql.toString());
	}
	
	/**
	 * Throws if new_course already exists.
	 */
	public static void createNewCourseTable(SQLiteDatabase db){
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append("new_course");
		sql.append("(");
		sql.append("id INTEGER NOT NULL PRIMARY KEY,");
		sql.append("course_id VARCHAR,");
		sql.append("title VARCHAR,");
		sql.append("abstract VARCHAR,");
		sql.append("stuNum VARCHAR,");
		sql.append("beans VARCHAR,");
		sql.append("unit VARCHAR,");
		sql.append("renewalprice VARCHAR,");
		sql.append("series VARCHAR,");
		sql.append("pic VARCHAR,");
		sql.append("catalogId VARCHAR,");
		sql.append("buyStatus_status VARCHAR,");
		sql.append("buyStatus_time VARCHAR,");
		sql.append("buyStatus_expire VARCHAR)");
		
		db.execSQL(sql.toString());
	}
	/**
	 * Throws if all_course already exists.
	 */
	public static void createAllCourseTable(SQLiteDatabase db){
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ");
		sql.append("all_course");
		sql.append("(");
		sql.append("id INTEGER NOT NULL PRIMARY KEY,");
		sql.append("course_id VARCHAR,");
		sql.append("title VARCHAR,");
		sql.append("abstract VARCHAR,");
		sql.append("stuNum VARCHAR,");
		sql.append("beans VARCHAR,");
		sql.append("unit VARCHAR,");
		sql.append("renewalprice VARCHAR,");
		sql.append("series VARCHAR,");
		sql.append("pic VARCHAR,");
		sql.append("catalogId VARCHAR,");
		sql.append("buyStatus_status VARCHAR,");
		sql.append("buyStatus_time VARCHAR,");
		sql.append("buyStatus_expire VARCHAR)");
		
		db.execSQL(sql.toString());
	}

	/**
	 * Removes the database file named by NAME through the Context. Returns false if nothing was
	 * deleted.
	 */
	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(NAME);
	}

	/**
	 * Runs once per file: from createTable on a new install or from upgrade step 5. It has no IF
	 * NOT EXISTS, so calling it a second time throws.
	 */
	private static void createInterviewFailInfoTable(SQLiteDatabase db) {
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE ");
		modelsql.append("interview_fail_info");
		modelsql.append("(");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("userid VARCHAR,");
		modelsql.append("failjosn VARCHAR)");
		db.execSQL(modelsql.toString());
	}

	/**
	 * Created by createTable or by upgrade step 6. It throws if oration_info already exists.
	 */
	private static void createUserSelectOrationInfoTable(SQLiteDatabase db) {
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE ");
		modelsql.append("oration_info");
		modelsql.append("(");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("user_id VARCHAR,");
		modelsql.append("uploade_url VARCHAR,");
		modelsql.append("catalog_Id VARCHAR,");
		modelsql.append("catalog_name VARCHAR,");
		modelsql.append("update_Time VARCHAR,");
		modelsql.append("select_oration_json_data VARCHAR)");
		db.execSQL(modelsql.toString());
	}

	/**
	 * Created by createTable or by upgrade step 8. It throws if login_user already exists.
	 */
	public static void createLoginUserTable(SQLiteDatabase db) {
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE ");
		modelsql.append("login_user");
		modelsql.append("(");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("passport VARCHAR,");
		modelsql.append("password VARCHAR)");
		db.execSQL(modelsql.toString());
	}

	/**
	 * Created by createTable or by upgrade step 9. It throws if share_msg already exists.
	 */
	public static void createShareMsgTable(SQLiteDatabase db) {
		StringBuilder modelsql = new StringBuilder();
		modelsql.append("CREATE TABLE ");
		modelsql.append("share_msg");
		modelsql.append("(");
		modelsql.append("id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		modelsql.append("msg VARCHAR)");
		db.execSQL(modelsql.toString());
	}

}
