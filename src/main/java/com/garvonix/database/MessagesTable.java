/*
 * Holds the column names, sort expressions and SQL for the messages table, with static helpers
 * that create and drop it. The sort constants are SQL fragments meant to be placed into ORDER BY
 * clauses.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class MessagesTable {

    public static final String TABLE_NAME = "messages";

    public static final String ID = BaseColumns._ID;
    public static final String SENDER_ID = "sender_id";
    public static final String SENDER_SIGNATURE = "sender_signature";
    public static final String JSON_TEXT = "json_text";

    public static final String IS_MESSAGE_DIRECT = "is_message_direct";
    /**
     * No column of this name is created by CREATE_SQL.
     */
    public static final String LAST_UNREAD_RECEIVED_TIMESTAMP = "last_unread_received_timestamp";
    public static final String STATUS = "status";
    public static final String RECEIVED_COUNT = "received_count";
    public static final String SEND_AT = "send_at";
    public static final String SENT_AT = "sent_at";
    /**
     * Yields sent_at when set, otherwise send_at: a row with sent_at NULL and send_at 500 sorts as
     * 500.
     */
    public static final String SAFE_DATASTAMP = "(CASE WHEN sent_at IS NULL THEN send_at ELSE sent_at END)";
    /**
     * Newest first by that stamp, with sent_at as tie-breaker; SQLite orders NULL lowest, so under
     * DESC a row with NULL sent_at follows one with the same stamp that has it.
     */
    public static final String DEFAULT_SORT_ORDER = MessagesTable.SAFE_DATASTAMP + " DESC, " + MessagesTable.SENT_AT + " DESC";

    /**
     * sender_signature, received_count, send_at and sent_at may be NULL; is_message_direct is an
     * INTEGER because SQLite has no boolean type.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " INTEGER NOT NULL, "
            + SENDER_ID + " INTEGER NOT NULL, "
            + SENDER_SIGNATURE + " TEXT, "
            + IS_MESSAGE_DIRECT + " INTEGER NOT NULL, "
            + JSON_TEXT + " TEXT NOT NULL, "
            + STATUS + " TEXT NOT NULL, "
            + RECEIVED_COUNT + " INTEGER, "
            + SEND_AT + " INTEGER, "
            + SENT_AT + " INTEGER, "

            + "PRIMARY KEY (" + ID + ") "
            + ")";

    public static void createTable(SQLiteDatabase db){
        db.execSQL(CREATE_SQL);
    }

    public static void dropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
