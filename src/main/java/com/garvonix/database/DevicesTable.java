/*
 * Declares "devices", integer-keyed rows that hold a device type, an endpoint, an optional label
 * and an enabled flag stored as TEXT; createTable builds the table and then adds the verified
 * column.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class DevicesTable extends DBTable {
    public static final String TABLE_NAME = "devices";
    public static final String TYPE = "device_type";
    public static final String ENDPOINT = "device_endpoint";
    public static final String LABEL = "device_label";
    public static final String ENABLED = "enabled";
    /** Whether the address was confirmed by the code sent to it; TEXT like ENABLED. */
    public static final String VERIFIED = "verified";
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER NOT NULL" +
            ", " + TYPE + " TEXT NOT NULL" +
            ", " + ENDPOINT + " TEXT NOT NULL" +
            ", " + LABEL + " TEXT" +
            ", " + ENABLED + " TEXT NOT NULL" +
            ", PRIMARY KEY (" + ID + ") )";
    /**
     * The column is added as nullable with no default, so every row holds null until a value is
     * written.
     */
    private static final String ADD_VERIFIED_SQL = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + VERIFIED + " TEXT";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // The CREATE has to run before the ALTER, because ALTER TABLE fails on a table that does
        // not yet exist.
        db.execSQL(CREATE_SQL);
        db.execSQL(ADD_VERIFIED_SQL);
    }
}
