/*
 * Stores each NotificationModel as Gson JSON in MODEL, with the read flag kept in its own ISREAD
 * column as the text "true" or "false". selectAll reads the JSON back and overwrites the model's
 * id and read fields with the row's values, so those two columns take precedence over whatever the
 * JSON holds.
 */
package com.zalbemex.burn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.zalbemex.burn.models.NotificationModel;

import java.util.ArrayList;

/**
 * The notifications stored on the device, the newest first.
 */
public class NotificationDataSource {
    private final SQLiteDatabase database;

    public NotificationDataSource(Context context) {
        database = DatabaseHandler.getInstance(context).getWritableDatabase();
    }

    /** Stores the notification unread; its id is the row's. */
    public void insert(NotificationModel model) {
        ContentValues values = new ContentValues();
        // Every new notification starts as the text "false", not a boolean.
        values.put("ISREAD", "false");
        // The model's own id and read fields are serialized too, but selectAll overwrites them
        // when reading.
        values.put("MODEL", new Gson().toJson(model));
        database.insert(DatabaseHandler.TABLE_NOTIFICATIONS, null, values);
    }

    public void delete(int id) {
        // An id with no row deletes nothing and does not fail.
        database.delete(DatabaseHandler.TABLE_NOTIFICATIONS, "ID = ?", new String[]{String.valueOf(id)});
    }

    /** Marks the notification read ("true") or unread. */
    public void update(int id, String isRead) {
        ContentValues values = new ContentValues();
        values.put("ISREAD", isRead);
        database.update(DatabaseHandler.TABLE_NOTIFICATIONS, values, "ID = ?", new String[]{String.valueOf(id)});
    }

    public ArrayList<NotificationModel> selectAll() {
        ArrayList<NotificationModel> list = new ArrayList<>();
        try (Cursor cursor = database.query(DatabaseHandler.TABLE_NOTIFICATIONS, new String[]{"ID", "ISREAD", "MODEL"},
                null, null, null, null, "ID DESC")) {
            while (cursor.moveToNext()) {
                NotificationModel model = new Gson().fromJson(cursor.getString(2), NotificationModel.class);
                // The row's ID replaces whatever id was serialized, making this the id that delete
                // and update expect.
                model.setId(cursor.getInt(0));
                model.setRead(cursor.getString(1));
                list.add(model);
            }
        }
        return list;
    }
}
