/*
 * Describes a SQLite table of languages, one row per language code with a name and an integer
 * priority, and hands DBTable its create statement and table name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class LanguagesTable extends DBTable {
    public static final String TABLE_NAME = "languages";

    public static final String LANGUAGE_CODE = "language_code";
    public static final String LANGUAGE_NAME = "language_name";
    public static final String LANGUAGE_PRIORITY = "language_priority";

    public static final int PRIMARY = 0;
    public static final int SECONDARY = 1;

    /**
     * A language code may occur only once, so a second insert with the same code conflicts with
     * the existing row on the primary key.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    LANGUAGE_CODE + " TEXT NOT NULL, " +
                    LANGUAGE_NAME + " TEXT NOT NULL, " +
                    LANGUAGE_PRIORITY + " INTEGER NOT NULL, " +
                    "PRIMARY KEY (" + LANGUAGE_CODE + ") )";

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
