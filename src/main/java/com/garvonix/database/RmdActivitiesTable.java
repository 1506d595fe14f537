/*
 * Defines a SQLite table of rows of JSON data keyed by a text _id, each with a state and integer
 * start_at and created_at values, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class RmdActivitiesTable extends DBTable {
    public static final String TABLE_NAME = "rmd_activities";
    public static final String JSON_DATA = "json_data";
    public static final String START_AT = "start_at";
    public static final String STATE = "state";
    public static final String CREATED_AT = "created_at";
    /**
     * Sorts by start_at with larger values first; ORDER_REVERSED puts the smallest first.
     */
    public static final String DEFAULT_ORDER = START_AT + " DESC";
    public static final String ORDER_REVERSED = START_AT + " ASC";
    /**
     * start_at is INTEGER, so both orders compare numbers, not text.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + RmdActivitiesTable.TABLE_NAME + " (" +
                    "_id TEXT NOT NULL, " +
                    JSON_DATA + " TEXT NOT NULL, " +
                    START_AT + " INTEGER NOT NULL, " +
                    STATE + " TEXT NOT NULL, " +
                    CREATED_AT + " INTEGER NOT NULL, " +
                    "PRIMARY KEY (_id) )";

    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
