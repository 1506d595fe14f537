/*
 * Declares "grades", a table of grade names and short names keyed by grade code, with no _id
 * column.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class GradesTable extends DBTable {
    public static final String TABLE_NAME = "grades";
    public static final String NAME = "name";
    public static final String SHORT_NAME = "short_name";
    public static final String CODE = "code";
    /**
     * All three columns are required; with code as the key, each code appears only once, though
     * names and short names may repeat.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + NAME + " TEXT NOT NULL" +
            ", " + SHORT_NAME + " TEXT NOT NULL" +
            ", " + CODE + " TEXT NOT NULL" +
            ", PRIMARY KEY (" + CODE + ") )";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
