/*
 * Holds the column names, sort expressions and SQL for the push_notification_messages table, with
 * static create and drop helpers.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class PushNotificationMessagesTable {

    public static final String TABLE_NAME = "push_notification_messages";

    public static final String ID = BaseColumns._ID;
    public static final String SENDER_ID = "sender_id";
    public static final String JSON_TEXT = "json_text";
    public static final String SEND_AT = "send_at";
    public static final String SENT_AT = "sent_at";
    /**
     * Same fallback as the messages table: sent_at when set, otherwise send_at.
     */
    public static final String SAFE_DATASTAMP = "(CASE WHEN sent_at IS NULL THEN send_at ELSE sent_at END)";
    /**
     * Newest stamp first; for equal stamps, rows with a NULL sent_at come last under DESC.
     */
    public static final String DEFAULT_SORT_ORDER = PushNotificationMessagesTable.SAFE_DATASTAMP + " DESC, " + PushNotificationMessagesTable.SENT_AT + " DESC";
    public static final String NOTIFICATION_STATUS = "notification_status";

    /**
     * send_at, sent_at and notification_status may be NULL; sender_id and json_text are required.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " INTEGER NOT NULL, "
            + SENDER_ID + " INTEGER NOT NULL, "
            + JSON_TEXT + " TEXT NOT NULL, "
            + SEND_AT + " INTEGER, "
            + SENT_AT + " INTEGER, "
            + NOTIFICATION_STATUS + " TEXT, "

            + "PRIMARY KEY (" + ID + ") "
            + ")";

    public static void createTable(SQLiteDatabase db){
        db.execSQL(CREATE_SQL);
    }

    public static void dropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
