/*
 * Defines the SQLite table "contact_invited", whose rows pair a lookup key with an integer group
 * id under a TEXT _id; createTable runs its single CREATE statement.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class AddressBookContactTable extends DBTable {
    public static final String GROUP_ID = "group_id";
    public static final String TABLE_NAME = "contact_invited";
    public static final String LOOKUP_KEY = "lookup_key";
    /**
     * _id is declared TEXT here and is the sole key, so a second row with the same _id violates
     * the primary key.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " TEXT NOT NULL" + ", " + LOOKUP_KEY + " TEXT NOT NULL" + ", " + GROUP_ID + " INTEGER NOT NULL" + ", PRIMARY KEY (" + ID + ") )";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
