/*
 * Defines a SQLite table of recipients linked by rmd_activity_id, each with user text, attendance,
 * an integer paid value and created_at, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class RmdActivityRecipientsTable extends DBTable   {
    public static final String TABLE_NAME = "rmd_activity_recipients";
    public static final String USER = "user";
    public static final String ATTENDANCE = "attendance";
    public static final String PAID = "paid";
    public static final String RMD_ACTIVITY_UUID = "rmd_activity_id";
    public static final String CREATED_AT = "created_at";
    /**
     * Orders rows by created_at with larger values first.
     */
    public static final String DEFAULT_ORDER =  CREATED_AT + " DESC ";

    /**
     * rmd_activity_id is plain text without a foreign key, so nothing in the schema ties it to an
     * existing activity row.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + RmdActivityRecipientsTable.TABLE_NAME + " (" +
                    "_id TEXT NOT NULL, " +
                    ATTENDANCE + " TEXT NOT NULL, " +
                    PAID + " INTEGER NOT NULL, " +
                    USER + " TEXT NOT NULL, " +
                    RMD_ACTIVITY_UUID + " TEXT NOT NULL, " +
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
