/*
 * Defines a SQLite table of quick actions, each with a group id, integer position, uid and
 * optional data under a text _id, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class QuickActionsTable extends  DBTable {
    public static final String TABLE_NAME = "quick_actions";

    public static final String GROUP_ID = "group_id";
    public static final String INDEX = "action_index";
    /**
     * Ordering by action_index alone sorts ascending, so index 0 comes first.
     */
    public static final String DEFAULT_ORDER = INDEX;
    public static final String UID = "action_uid";
    public static final String DATA = "action_data";

    /**
     * Only action_data may be null.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "_id" + " TEXT NOT NULL, " +
                    GROUP_ID + " TEXT NOT NULL, " +
                    INDEX + " INTEGER NOT NULL, " +
                    UID + " TEXT NOT NULL, " +
                    DATA + " TEXT, " +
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
