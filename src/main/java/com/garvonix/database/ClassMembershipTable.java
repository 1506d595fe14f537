/*
 * Declares "class_membership_table", whose integer-keyed rows each link a related user id to a
 * group id, with an optional role and query key and a required JSON payload.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class ClassMembershipTable extends DBTable {
    public static final String TABLE_NAME = "class_membership_table";
    public static final String GROUP_ID = "group_id";
    public static final String RELATED_USER_ID = "related_user_id";
    public static final String ROLE = "role";
    public static final String QUERY_KEY = "query_key";
    /**
     * The stored column name is potential_chat_member_json_data, the same name
     * FamilyTable.JSON_DATA uses.
     */
    public static final String JSON_DATA = "potential_chat_member_json_data";
    /**
     * Both ids are required, but only _id is the key, so nothing stops two rows from sharing the
     * same user and group pair.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER NOT NULL" +
            ", " + RELATED_USER_ID + " INTEGER NOT NULL" +
            ", " + GROUP_ID + " INTEGER NOT NULL" +
            ", " + ROLE + " TEXT" +
            ", " + QUERY_KEY + " TEXT" +
            ", " + JSON_DATA + " TEXT NOT NULL" +
            ", PRIMARY KEY (" + ID + ") )";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
