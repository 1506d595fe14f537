/*
 * Defines a SQLite table of transactions linked by rmd_activity_id, each with an integer amount,
 * payer, type and created_at under a text _id, and gives DBTable its create statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class RmdActivityTransactionTable extends DBTable {

    public static final String TABLE_NAME = "rmd_activity_transactions";
    public static final String AMOUNT = "amount";
    public static final String PAYER = "payer";
    public static final String TYPE = "type";
    public static final String CREATED_AT = "created_at";
    public static final String RMD_ACTIVITY_UUID = "rmd_activity_id";
    /**
     * Orders by created_at with larger values first.
     */
    public static final String DEFAULT_ORDER =  CREATED_AT + " DESC ";

    /**
     * Every column is NOT NULL, and rmd_activity_id carries no foreign key, so the schema does not
     * check that the activity exists.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + RmdActivityTransactionTable.TABLE_NAME + " (" +
                    "_id TEXT NOT NULL, " +
                    AMOUNT + " INTEGER NOT NULL, " +
                    PAYER + " TEXT NOT NULL, " +
                    TYPE + " TEXT NOT NULL, " +
                    RMD_ACTIVITY_UUID + " TEXT NOT NULL, " +
                    CREATED_AT + " INTEGER NOT NULL, " +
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
