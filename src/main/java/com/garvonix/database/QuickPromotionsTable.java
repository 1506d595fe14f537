/*
 * Defines a SQLite table of quick promotions, each a trigger and JSON data keyed by its promotion
 * string, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class QuickPromotionsTable extends DBTable {
    public static final String TABLE_NAME = "quick_promotions";
    public static final String PROMOTION = "push_promotion";
    public static final String TRIGGER = "trigger";
    public static final String JSON_DATA = "json_data";

    /**
     * push_promotion is the key, so each promotion has one row; every column is required.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    PROMOTION + " TEXT NOT NULL, " +
                    TRIGGER + " TEXT NOT NULL, " +
                    JSON_DATA + " TEXT NOT NULL, " +
                    "PRIMARY KEY (" + PROMOTION + ") )";

    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
