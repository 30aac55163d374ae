package com.teltevel.courseworks.actionrecord.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ActionRecordDatabaseOpenHelper extends SQLiteOpenHelper {
    public static final String NAME = "action_record.db";
    public static final int VERSION = 1;
    // 数据库状态未提交
    public static final String STATE_WAITING = "state_waiting";
    // 数据库状态已提交
    public static final String STATE_COMMITTED = "state_committed";

    public ActionRecordDatabaseOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row of the action table holds an auto-incremented id and one action URL. IF NOT
        // EXISTS lets this statement run again without failing on an existing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "action(" +
                "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "action_url VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
