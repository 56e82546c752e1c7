/*
 * Wraps one SQLite table whose rows are an autoincrement id and a mobile number string. The table
 * has no unique constraint, so callers pair checkAlreadyExist with addSearchValue to keep each
 * number once. getAllSearchValues reads the numbers back ordered by id, which is insertion order.
 * Each query method closes its cursor before returning.
 */
package com.welvono.mobilenumberlocation.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvono.mobilenumberlocation.model.AddSearchValuesToDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: one table of the mobile numbers looked up, in the order they were saved.
 */
public class SQLiteDatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "MobileNumberLocationTrackerDB";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SEARCH = "search_history";
    private static final String KEY_ID = "id";
    private static final String KEY_MOBILE_NUMBER = "mobile_number";

    public SQLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. AUTOINCREMENT keeps ids rising
        // without reuse, which makes the id ordering in getAllSearchValues follow insertion order.
        db.execSQL("CREATE TABLE " + TABLE_SEARCH + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_MOBILE_NUMBER + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    /**
     * True when the number is not stored yet, so the caller adds it only then.
     */
    public boolean checkAlreadyExist(String mobileNumber) {
        // Fetches only the id column, since the count of matching rows is all that matters.
        // Matching is exact text equality, so "98765 43210" and "9876543210" count as different
        // numbers.
        Cursor cursor = getReadableDatabase().query(TABLE_SEARCH, new String[]{KEY_ID},
                KEY_MOBILE_NUMBER + " = ?", new String[]{mobileNumber}, null, null, null);
        boolean notStored = cursor.getCount() == 0;
        cursor.close();
        return notStored;
    }

    public void addSearchValue(AddSearchValuesToDBModel model) {
        ContentValues values = new ContentValues();
        values.put(KEY_MOBILE_NUMBER, model.getMobilenumber());
        // The row id that insert returns, or -1 on failure, is not used here.
        getWritableDatabase().insert(TABLE_SEARCH, null, values);
    }

    public List<AddSearchValuesToDBModel> getAllSearchValues() {
        ArrayList<AddSearchValuesToDBModel> searchValues = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_SEARCH, new String[]{KEY_MOBILE_NUMBER},
                null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            searchValues.add(new AddSearchValuesToDBModel(cursor.getString(0)));
        }
        cursor.close();
        return searchValues;
    }
}
