/*
 * Defines a SQLite table of prompts keyed by integer _id, each holding an action and JSON data
 * plus an optional response and message id, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class PromptsTable extends DBTable {
    public static final String TABLE_NAME = "prompts";

    public static final String ACTION = "action";
    public static final String RESPONSE = "response";
    public static final String MESSAGE_ID = "message_id";
    public static final String JSON_DATA = "json_data";

    /**
     * response and message_id may be null, so a row can be stored without them.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "_id INTEGER NOT NULL, " +
                    ACTION + " TEXT NOT NULL, " +
                    RESPONSE + " TEXT, " +
                    MESSAGE_ID + " INTEGER, " +
                    JSON_DATA + " TEXT NOT NULL, " +
                    "PRIMARY KEY (_id) )";

    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
