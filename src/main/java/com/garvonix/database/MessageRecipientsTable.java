/*
 * Holds the column names and SQL for the message_recipients table, linking a message id to a
 * recipient id, plus static create and drop helpers.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class MessageRecipientsTable {

    public static final String TABLE_NAME = "message_recipients";

    public static final String ID = BaseColumns._ID;
    public static final String MESSAGE_ID = "message_id";
    public static final String RECIPIENT_ID = "recipient_id";

    /**
     * _id is TEXT and NOT NULL, so callers supply it; both link columns are required integers.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " TEXT NOT NULL, "
            + MESSAGE_ID + " INTEGER NOT NULL, "
            + RECIPIENT_ID + " INTEGER NOT NULL, "

            + "PRIMARY KEY (" + ID + ")"
            + ")";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
