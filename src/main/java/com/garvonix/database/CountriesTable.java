/*
 * Declares "countries", a table of country names keyed by country code, with no _id column.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class CountriesTable extends DBTable {
    public static final String COUNTRY_NAME = "country_name";
    public static final String TABLE_NAME = "countries";
    public static final String COUNTRY_CODE = "country_code";
    /**
     * Both columns are required; with country_code as the key, each code appears only once, though
     * the same name may appear under different codes.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + COUNTRY_NAME + " TEXT NOT NULL" +
            ", " + COUNTRY_CODE + " TEXT NOT NULL" +
            ", PRIMARY KEY (" + COUNTRY_CODE + ") )";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
