/*
 * Defines a SQLite table of potential chat members, each kept as JSON text with a sort key, member
 * state, record type and optional searchable text, and gives DBTable its create statement and
 * name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class PotentialChatMembersTable extends DBTable {
    public static final String TABLE_NAME = "potential_chat_members";

    public static final String ID = "_id";
    public static final String SORT_KEY = "sort_key";
    public static final String MEMBER_STATE = "member_state";
    public static final String JSON_DATA = "potential_chat_member_json_data";
    public static final String RECORD_TYPE = "record_type";
    public static final String QUERY_KEY = "searchable_fields";

    /**
     * Sorts sort_key ignoring ASCII case: "alice" comes before "Bob".
     */
    public static final String DEFAULT_SORT_ORDER = SORT_KEY + " COLLATE NOCASE";

    /**
     * The key is (_id, record_type), so an _id can repeat across record types; only
     * searchable_fields may be null.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    ID + " INTEGER NOT NULL, " +
                    SORT_KEY + " TEXT NOT NULL, " +
                    MEMBER_STATE + " TEXT NOT NULL, " +
                    JSON_DATA + " TEXT NOT NULL, " +
                    RECORD_TYPE + " TEXT NOT NULL, " +
                    QUERY_KEY + " TEXT " +
                    ", PRIMARY KEY (" + ID + ", " + RECORD_TYPE + ") )";


    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
