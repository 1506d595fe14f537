/*
 * Holds the column names, a default ordering and SQL for the recipients table, with static create
 * and drop helpers.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class RecipientsTable {

    public static final String TABLE_NAME = "recipients";

    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name";
    public static final String TYPE = "type";
    /**
     * Orders by type, then name, both under SQLite's default binary collation, so case matters.
     */
    public static final String DEFAULT_SORT_ORDER = TYPE + "," + NAME;
    /**
     * This and the next three names are not columns of the recipients table; CREATE_SQL defines
     * only _id, name and type.
     */
    public static final String RECIPIENT_INFO = "message_recipient_info";
    public static final String DUMMY_RECIPIENT_TABLE = "dummy_recipient_table";
    public static final String GROUP_NAMES_OF_CONTACT = "group_names_of_contact";
    public static final String SUBSCRIBER_COUNT_OF_GROUP = "subscriber_count_of_group";

    /**
     * All three columns are NOT NULL.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " INTEGER NOT NULL, "
            + NAME + " TEXT NOT NULL, "
            + TYPE + " TEXT NOT NULL, "

            + "PRIMARY KEY (" + ID + ") "
            + ")";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
