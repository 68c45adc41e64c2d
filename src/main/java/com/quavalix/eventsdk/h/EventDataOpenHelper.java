/*
 * Creates and versions the local SQLite database that holds queued analytics events in a single
 * table. SQLiteOpenHelper calls onCreate when the database is first opened and onUpgrade when
 * DB_VERSION is higher than the stored version. The upgrade path drops the table, losing any
 * events not yet uploaded, then recreates it.
 */
package com.quavalix.eventsdk.h;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavalix.eventsdk.j.AppLog;

public class EventDataOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "EventDataOpenHelper";

    // 每次修改数据库结构都要增加版本号
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "event_db";
    public static final String TABLE_EVENT_MODE = "event_mode";

    /** 事件表的列：
     *                          eventId                事件 id
     *                          eventContentStr        事件的内容
     *                          time                   事件发生的时间
     *                          note                   事件描述
     *                          status                 事件处理结果
     *                          id                     自增主键
     */
    private static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_EVENT_MODE + " ( " +
            "id integer primary key autoincrement, " +
            " eventId integer" +
            ",  time integer" +
            ",  status integer" +
            ",  note varchar(100)" +
            ",  eventContentStr varchar" +
            " )";
    public EventDataOpenHelper(Context context) {
        // The null factory means the default cursor is used; event_db is the file name in the
        // app's database directory.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLog.info(TAG, "SQLiteDatabase onCreate ...");
        try {
            // A failure here is only logged, so the database opens without the table and later
            // queries on it throw SQLiteException, which EventDbDao catches and logs.
            db.execSQL(CREATE_TABLE_SQL);
        } catch (SQLException e) {
            AppLog.error(TAG, "SQLiteDatabase onCreate error...", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE_EVENT_MODE);
        onCreate(db);
        AppLog.info(TAG, "SQLiteDataBase onUpgrade oldVersion = " + oldVersion + ", newVersion = " + newVersion);
    }
}
