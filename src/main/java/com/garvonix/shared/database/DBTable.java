package com.garvonix.shared.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * One table of the app's database: its name and how it is created and dropped.
 */
public abstract class DBTable {
    public static final String ID = "_id";

    protected abstract String getTableName();

    protected abstract void createTable(SQLiteDatabase db);

    protected void dropTable(SQLiteDatabase db) {
        String tableName = getTableName();
        if (!TextUtils.isEmpty(tableName)) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName + ";");
        }
    }
}
