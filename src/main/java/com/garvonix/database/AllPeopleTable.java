/*
 * Declares the "all_people" table, whose integer-keyed rows hold a user text, a sort key and a
 * query key, plus an alphabetical ORDER BY fragment over the sort key.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class AllPeopleTable extends DBTable {
    public static final String TABLE_NAME = "all_people";
    public static final String USER = "user";
    public static final String QUERY_KEY = "query_key";
    public static final String SORT_KEY = "sort_key";
    /**
     * Qualified with the table name so the fragment stays unambiguous when this table is joined
     * with others; NOCASE folds ASCII case, so "adam" sorts before "Bea".
     */
    public static final String SORT_ORDER_ALPHABETICAL = AllPeopleTable.TABLE_NAME + "." + SORT_KEY + " COLLATE NOCASE";
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER NOT NULL" + ", " + USER + " TEXT" + ", " + SORT_KEY + " TEXT" + ", " + QUERY_KEY + " TEXT" + ", PRIMARY KEY (" + ID + ") )";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
