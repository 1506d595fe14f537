/*
 * Holds the column names and SQL for the fileviewertable table, pairing a file id with a viewer
 * id, plus static create and drop helpers.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class FileViewerTable {

    public static final String TABLE_NAME = "fileviewertable";

    public static final String ID = BaseColumns._ID;
    public static final String FILE_ID = "file_id";
    public static final String VIEWER_ID = "viewer_id";

    /**
     * Here _id is TEXT, so it is no rowid alias and each insert must supply its value, as the NOT
     * NULL requires.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " TEXT NOT NULL, "
            + FILE_ID + " INTEGER NOT NULL, "
            + VIEWER_ID + " INTEGER NOT NULL, "
            + "PRIMARY KEY (" + ID + ")"
            + ")";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    /**
     * Succeeds whether or not the table exists.
     */
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
