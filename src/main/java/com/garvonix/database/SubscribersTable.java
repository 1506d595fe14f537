/*
 * Holds the column names, ordering and SQL for the subscribers table, plus a trigger that removes
 * a subscriber's subscriptions when the subscriber row is deleted.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class SubscribersTable {

    public static final String TABLE_NAME = "subscribers";

    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name";
    public static final String MEDIUMS = "mediums";
    /**
     * Qualified with the table name so it stays unambiguous in a join with another table that has
     * a name column; NOCASE ignores ASCII case.
     */
    public static final String DEFAULT_SORT_ORDER = SubscribersTable.TABLE_NAME + "." + SubscribersTable.NAME + " COLLATE NOCASE";

    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " INTEGER NOT NULL, "
            + NAME + " TEXT NOT NULL, "
            + MEDIUMS + " TEXT NOT NULL, "

            + "PRIMARY KEY (" + ID + ") "
            + ")";

    private static final String TRIGGER_DELETE_NAME = "clear_subscriber_relations";
    /**
     * Has no IF NOT EXISTS, so running setTriggers a second time on the same database fails.
     */
    private static final String TRIGGER_DELETE = "CREATE TRIGGER " + TRIGGER_DELETE_NAME + " AFTER DELETE ON " + TABLE_NAME
            + " BEGIN "

                // Delete any subscriptions that the deleted subscriber had.
            + " DELETE FROM " + SubscriptionsTable.TABLE_NAME + " WHERE " + SubscriptionsTable.SUBSCRIBER_ID + " = OLD." + ID + "; "

            + "END";

    public static void createTable(SQLiteDatabase db){
        db.execSQL(CREATE_SQL);
    }

    /**
     * Call after createTable, because the trigger is attached to this table.
     */
    public static void setTriggers(SQLiteDatabase db) {
        db.execSQL(TRIGGER_DELETE);
    }

    public static void dropTable(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
