package com.zalbemex.burn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database and its tables.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "burn.db";
    private static final int DATABASE_VERSION = 1;
    static final String TABLE_SCHEDULE = "schedule";
    static final String TABLE_NOTIFICATIONS = "notifications";
    private static DatabaseHandler instance;

    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHandler(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SCHEDULE + " (APPOINTMENTID TEXT, STARTDATETIME TEXT, ENDDATETIME TEXT, MODEL TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, ISREAD TEXT, MODEL TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
