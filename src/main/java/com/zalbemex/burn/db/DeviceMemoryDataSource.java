package com.zalbemex.burn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalbemex.burn.models.DeviceMemoryListModel;
import com.zalbemex.burn.models.DeviceMemoryModel;

import java.util.ArrayList;

/**
 * The workouts read from a wearable's memory and not uploaded yet: their heart-rate readings, each
 * workout under its type "s0", "s1", ... in the order the device kept them.
 */
public class DeviceMemoryDataSource {
    private final SQLiteDatabase database;

    public DeviceMemoryDataSource(Context context) {
        database = DatabaseHandler.getInstance(context).getWritableDatabase();
    }

    public void insertData(String workoutType, DeviceMemoryModel model) {
        ContentValues values = new ContentValues();
        values.put("WORKOUTTYPE", workoutType);
        values.put("DATE", model.getDate());
        values.put("HEARTRATE", model.getHeartRate());
        database.insert(DatabaseHandler.TABLE_DEVICE_MEMORY, null, values);
    }

    /** The readings of that workout, in the order they were read. */
    public DeviceMemoryListModel getAllRecords(String workoutType) {
        ArrayList<DeviceMemoryModel> list = new ArrayList<>();
        try (Cursor cursor = database.query(DatabaseHandler.TABLE_DEVICE_MEMORY, new String[]{"DATE", "HEARTRATE"},
                "WORKOUTTYPE = ?", new String[]{workoutType}, null, null, "ID ASC")) {
            while (cursor.moveToNext()) {
                list.add(new DeviceMemoryModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return new DeviceMemoryListModel(list);
    }

    public void removeWorkout(String workoutType) {
        database.delete(DatabaseHandler.TABLE_DEVICE_MEMORY, "WORKOUTTYPE = ?", new String[]{workoutType});
    }

    public void removeAll() {
        database.delete(DatabaseHandler.TABLE_DEVICE_MEMORY, null, null);
    }
}
