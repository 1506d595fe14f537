/*
 * Declares the "announcement_thread" table, which links message ids to thread uuids along with a
 * group id; it has no _id column, and each message/thread pair is its key.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class AnnouncementThreadTable extends DBTable {
    public static final String TABLE_NAME = "announcement_thread";
    public static final String MESSAGE_ID = "message_id";
    public static final String GROUP_ID = "group_id";
    public static final String THREAD_UUID = "thread_uuid";
    /**
     * Passed as the orderBy of an Android query, null adds no ORDER BY clause, so row order is
     * left to SQLite.
     */
    public static final String DEFAULT_SORT_ORDER = null;
    /**
     * With this composite key, one message id can sit under several thread uuids, but inserting
     * the same pair twice, e.g. (5, "t1"), breaks the key.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" +
            MESSAGE_ID + " INTEGER NOT NULL, " +
            THREAD_UUID + " TEXT NOT NULL, " +
            GROUP_ID + " INTEGER NOT NULL, " +
            "PRIMARY KEY (" + MESSAGE_ID + ", " + THREAD_UUID + "))";

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
