/*
 * Defines a SQLite table of unread counts keyed by a text id, each row optionally naming a parent
 * id, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class UnreadsTable extends DBTable {
    public static final String TABLE_NAME = "unreads_table";

    public static final String ID = "id";
    public static final String COUNT = "count";
    public static final String PARENT = "parent";

    /**
     * The key column here is named id, not _id, and only parent may be null.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    ID + " TEXT NOT NULL, " +
                    COUNT + " INTEGER NOT NULL, " +
                    PARENT + " TEXT, " +
                    "PRIMARY KEY (" + ID + ") )";

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
