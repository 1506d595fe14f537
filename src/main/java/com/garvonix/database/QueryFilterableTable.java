/*
 * Defines a SQLite table of JSON records tagged with a model type, integer pivot key and optional
 * query text, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class QueryFilterableTable extends DBTable {
    public static final String TABLE_NAME = "query_filterable_table";

    public static final String ID = "_id";
    public static final String MODEL_TYPE = "model_type";
    public static final String PIVOT_KEY = "pivot_key";
    public static final String QUERY_KEY = "query_key";
    public static final String JSON_DATA = "query_filterable_json_data";

    /**
     * The key is (_id, model_type, pivot_key), so _id 7 of one model type under pivot keys 1 and 2
     * makes two rows.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    ID + " INTEGER NOT NULL, " +
                    MODEL_TYPE + " TEXT NOT NULL, " +
                    PIVOT_KEY + " INTEGER NOT NULL, " +
                    QUERY_KEY + " TEXT, " +
                    JSON_DATA + " TEXT NOT NULL, " +
                    "PRIMARY KEY (" + ID + ", " + MODEL_TYPE + ", " + PIVOT_KEY + ") )";

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
