/*
 * Defines a SQLite table of push notifications, each a message id and body text under a text _id,
 * and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class PushNotificationsTable extends DBTable {
    public static final String TABLE_NAME = "push_notifications";
    public static final String MESSAGE_ID = "message_id";
    public static final String BODY = "body";

    /**
     * Here _id is TEXT, not INTEGER, and all three columns are required.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + PushNotificationsTable.TABLE_NAME + " (" +
                    "_id" + " TEXT NOT NULL, " +
                    PushNotificationsTable.MESSAGE_ID + " INTEGER NOT NULL, " +
                    PushNotificationsTable.BODY + " TEXT NOT NULL, " +
                    "PRIMARY KEY (_id) )";

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
