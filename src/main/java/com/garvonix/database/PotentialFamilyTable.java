/*
 * Defines a SQLite table of potential family members, each a user JSON string keyed by an integer
 * _id with optional searchable text, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class PotentialFamilyTable extends DBTable {
    public static final String TABLE_NAME = "potential_family_table";

    public static final String USER = "user_json";
    public static final String QUERY_KEY = "searchable_fields";

    /**
     * Only searchable_fields may be null here.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "_id INTEGER NOT NULL, " +
                    USER + " STRING NOT NULL, " +
                    QUERY_KEY + " TEXT " +
                    ", PRIMARY KEY (_id) )";

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
