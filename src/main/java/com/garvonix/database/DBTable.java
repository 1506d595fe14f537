/*
 * Base class for the table classes: each subclass supplies its table name and its CREATE logic,
 * and inherits dropTable, which removes the named table if it exists.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public abstract class DBTable {
    public static final String ID = "_id";

    protected abstract String getTableName();

    protected abstract void createTable(SQLiteDatabase db);

    protected void dropTable(SQLiteDatabase db) {
        String tableName = getTableName();
        // A null or empty name skips the DROP entirely, so such a subclass drops nothing.
        if (!TextUtils.isEmpty(tableName)) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
        }
    }
}
