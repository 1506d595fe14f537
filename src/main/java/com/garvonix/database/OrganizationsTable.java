/*
 * Describes a SQLite table that stores each organization as JSON text under an integer _id, and
 * gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class OrganizationsTable extends DBTable {
    public static final String TABLE_NAME = "organizations";
    public static final String JSON_DATA = "json_data";

    /**
     * Every row needs both an _id and its JSON text.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + "( " +
                    "_id INTEGER NOT NULL, " +
                    JSON_DATA + " TEXT NOT NULL, " +
                    "PRIMARY KEY (_id) )";

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
