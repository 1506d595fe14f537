/*
 * Declares "family", integer-keyed rows that each hold one required JSON text payload.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class FamilyTable extends DBTable {
    public static final String TABLE_NAME = "family";
    /**
     * The stored column name is the same one ClassMembershipTable.JSON_DATA uses.
     */
    public static final String JSON_DATA = "potential_chat_member_json_data";
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER NOT NULL" + ", " + JSON_DATA + " TEXT NOT NULL, PRIMARY KEY (" + ID + ") )";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
