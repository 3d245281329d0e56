/*
 * Keeps the member's locally added classes as Gson JSON. Appointment id and start and end times
 * are copied into their own text columns for deleting, filtering and sorting. selectAll rebuilds
 * the models from MODEL alone, ordered by STARTDATETIME, and deleteBeforeDates removes rows whose
 * start text is smaller than now's.
 */
package com.zalbemex.burn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.zalbemex.burn.models.ScheduleDateModel;
import com.zalbemex.burn.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The classes the member added on this device (not booked through the server).
 */
public class ScheduleModelDataSource {
    private final SQLiteDatabase database;

    public ScheduleModelDataSource(Context context) {
        database = DatabaseHandler.getInstance(context).getWritableDatabase();
    }

    public void insertData(ScheduleDateModel model) {
        ContentValues values = new ContentValues();
        // Stored as text so delete can match the same string; inserting one appointment twice
        // stores two rows, and delete removes both.
        values.put("APPOINTMENTID", String.valueOf(model.getAPPOINTMENTID()));
        values.put("STARTDATETIME", model.getSTARTDATETIME());
        values.put("ENDDATETIME", model.getENDDATETIME());
        values.put("MODEL", new Gson().toJson(model));
        database.insert(DatabaseHandler.TABLE_SCHEDULE, null, values);
    }

    public void delete(String appointmentId) {
        database.delete(DatabaseHandler.TABLE_SCHEDULE, "APPOINTMENTID = ?", new String[]{appointmentId});
    }

    /** Deletes the classes that started before now. */
    public void deleteBeforeDates() {
        // Now is formatted with the same pattern as stored times and compared as text. This
        // follows time order only if SERVER_DATE_TIME puts larger units first.
        String now = new SimpleDateFormat(Utility.SERVER_DATE_TIME, Locale.US).format(new Date());
        database.delete(DatabaseHandler.TABLE_SCHEDULE, "STARTDATETIME < ?", new String[]{now});
    }

    /** Every stored class, the earliest first. */
    public ArrayList<ScheduleDateModel> selectAll() {
        ArrayList<ScheduleDateModel> list = new ArrayList<>();
        try (Cursor cursor = database.query(DatabaseHandler.TABLE_SCHEDULE, new String[]{"MODEL"}, null, null,
                null, null, "STARTDATETIME ASC")) {
            while (cursor.moveToNext()) {
                // Models come only from the JSON; the separate columns serve for filtering and
                // ordering.
                list.add(new Gson().fromJson(cursor.getString(0), ScheduleDateModel.class));
            }
        }
        return list;
    }
}
