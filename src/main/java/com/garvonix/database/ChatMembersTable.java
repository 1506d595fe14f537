/*
 * Holds the column names and SQL for the chat_members table, with static helpers that create and
 * drop it on a given SQLiteDatabase.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class ChatMembersTable {

    public static final String TABLE_NAME = "chat_members";

    public static final String ID = BaseColumns._ID;
    public static final String NAME = "name";
    public static final String ROLE = "role";
    public static final String JSON_DATA = "json_data";

    /**
     * Every column is NOT NULL, so inserts must supply name, role and json_data; _id is a single
     * INTEGER primary key, which SQLite treats as the rowid alias.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " ("
            + ID + " INTEGER NOT NULL, "
            + NAME + " TEXT NOT NULL, "
            + ROLE + " TEXT NOT NULL, "
            + JSON_DATA + " TEXT NOT NULL, "

            + "PRIMARY KEY (" + ID + ") "
            + ")";

    /**
     * Fails if the table already exists, since the statement has no IF NOT EXISTS.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }


    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
    }
}
