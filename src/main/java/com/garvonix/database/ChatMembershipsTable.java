/*
 * Declares "chat_memberships", whose integer-keyed rows each hold a required JSON text payload and
 * the uuid of the chat the row belongs to.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class ChatMembershipsTable extends DBTable {
    public static final String TABLE_NAME = "chat_memberships";
    public static final String JSON_DATA = "json_data";
    public static final String CHAT_UUID = "chat_uuid";
    /**
     * _id alone is the key, so one membership id cannot be stored under two different chat uuids
     * at the same time.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER NOT NULL" +
            ", " + JSON_DATA + " TEXT NOT NULL" +
            ", " + CHAT_UUID + " TEXT NOT NULL" +
            ", PRIMARY KEY (" + ID + "))";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
