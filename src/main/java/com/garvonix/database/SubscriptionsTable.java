/*
 * Holds the column names and SQL for the subscriptions table and a trigger that deletes a
 * subscriber once its last subscription is gone. Together with the subscribers trigger it keeps
 * subscribers and their subscriptions in step across both tables.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class SubscriptionsTable {

    public static final String TABLE_NAME = "subscriptions";

    public static final String ID = BaseColumns._ID;
    public static final String SUBSCRIBER_ID = "subscriber_id";
    public static final String GROUP_ID = "group_id";
    public static final String SUBSCRIBED_AT = "subscribed_at";
    /**
     * Ascending, so the oldest subscription comes first.
     */
    public static final String DEFAULT_SORT_ORDER = SUBSCRIBED_AT;
    public static final String ID_ALIAS = "subscription_id";

    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " INTEGER NOT NULL, "
            + SUBSCRIBER_ID + " INTEGER NOT NULL, "
            + GROUP_ID + " INTEGER NOT NULL, "
            + SUBSCRIBED_AT + " INTEGER NOT NULL, "

            + "PRIMARY KEY (" + ID + ") "
            + ")";

    private static final String TRIGGER_DELETE_NAME = "remove_orphan_subscriber";
    /**
     * Fires after each deleted subscription; the count no longer includes the deleted row.
     * Example: subscriber 9 has subscriptions 1 and 2; deleting 1 leaves count 1 and nothing
     * happens, then deleting 2 gives 0 and subscriber 9 is removed.
     */
    private static final String TRIGGER_DELETE = "CREATE TRIGGER IF NOT EXISTS " + TRIGGER_DELETE_NAME + " AFTER DELETE ON " + TABLE_NAME
            + " WHEN"
            // Check if the deleted subscription was the only one for the associated subscriber.
            + " (SELECT COUNT(" + ID + ") FROM " + TABLE_NAME
            + " WHERE " + SUBSCRIBER_ID + "=OLD." + SUBSCRIBER_ID + ")"
            + "=0"
            + " BEGIN "

                // Delete that subscriber.
            + " DELETE FROM " + SubscribersTable.TABLE_NAME + " WHERE " + SubscribersTable.ID + " = OLD." + SUBSCRIBER_ID + "; "

            + "END";

    public static void createTable(SQLiteDatabase db){
        db.execSQL(CREATE_SQL);
    }

    /**
     * IF NOT EXISTS lets this run repeatedly. When a subscriber is deleted, its subscriptions are
     * deleted by the other trigger, and this one then finds no subscriber row left to delete.
     */
    public static void setTriggers(SQLiteDatabase db) {
        db.execSQL(TRIGGER_DELETE);
    }

    public static void dropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
