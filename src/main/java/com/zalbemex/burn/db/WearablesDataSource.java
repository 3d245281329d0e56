package com.zalbemex.burn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalbemex.burn.models.WearablesModel;

import java.util.ArrayList;

/**
 * The heart-rate wearables the member saved on this device, one a Bluetooth address.
 */
public class WearablesDataSource {
    private final SQLiteDatabase database;

    public WearablesDataSource(Context context) {
        database = DatabaseHandler.getInstance(context).getWritableDatabase();
    }

    /** Saves the device, or renames it when its address is saved already. */
    public void insertData(WearablesModel model) {
        ContentValues values = new ContentValues();
        values.put("ADDRESS", model.getmAddress());
        values.put("NAME", model.getmName());
        database.insertWithOnConflict(DatabaseHandler.TABLE_WEARABLES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteWearableBySelectionByName(String address) {
        database.delete(DatabaseHandler.TABLE_WEARABLES, "ADDRESS = ?", new String[]{address});
    }

    /** Every saved device, in the order they were saved. */
    public ArrayList<WearablesModel> selectAll() {
        ArrayList<WearablesModel> list = new ArrayList<>();
        try (Cursor cursor = database.query(DatabaseHandler.TABLE_WEARABLES, new String[]{"NAME", "ADDRESS"}, null, null,
                null, null, "rowid ASC")) {
            while (cursor.moveToNext()) {
                list.add(new WearablesModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
