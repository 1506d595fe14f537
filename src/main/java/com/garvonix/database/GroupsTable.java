/*
 * Declares "groups", one integer-keyed row per group holding its uuid, name, code, member count,
 * type and a JSON payload, plus nullable flag and organization-id columns. SORT_ORDER_ALPHABETICAL
 * orders groups by class_name, ignoring ASCII case.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class GroupsTable extends DBTable {
    public static final String TABLE_NAME = "groups";
    public static final String UUID = "uuid";
    public static final String CLASS_NAME = "class_name";
    public static final String CLASS_CODE = "class_code";
    /**
     * The constant MEMBERS_COUNT maps to the stored column subscribers_count.
     */
    public static final String MEMBERS_COUNT = "subscribers_count";
    public static final String TYPE = "type";
    public static final String JSON_DATA = "json_data";
    public static final String CAN_POST = "can_post";
    public static final String HAS_CHILDREN = "has_children";
    public static final String HAS_NON_TEACHER_OWNER = "has_non_teacher_owner";
    public static final String ORGANIZATION_ID = "organization_id";
    /**
     * The constant CLASS_ORG_ID maps to the stored column staff_class_org_id.
     */
    public static final String CLASS_ORG_ID = "staff_class_org_id";
    /**
     * The first seven columns are NOT NULL, so an insert missing any of them fails; the can/has
     * flags are INTEGER because SQLite has no boolean type, and both organization ids may be null.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER NOT NULL" +
            ", " + UUID + " TEXT NOT NULL" +
            ", " + CLASS_NAME + " TEXT NOT NULL" +
            ", " + CLASS_CODE + " TEXT NOT NULL" +
            ", " + MEMBERS_COUNT + " INTEGER NOT NULL" +
            ", " + TYPE + " TEXT NOT NULL" +
            ", " + JSON_DATA + " TEXT NOT NULL" +
            ", " + CAN_POST + " INTEGER" +
            ", " + HAS_CHILDREN + " INTEGER" +
            ", " + HAS_NON_TEACHER_OWNER + " INTEGER" +
            ", " + ORGANIZATION_ID + " INTEGER" +
            ", " + CLASS_ORG_ID + " INTEGER" +
            ", PRIMARY KEY (" + ID + ") )";
    /**
     * Qualified with the table name so it stays unambiguous in joins; "art", "Biology" and "chem"
     * sort in that order, whereas a case-sensitive sort would put "Biology" first.
     */
    public static final String SORT_ORDER_ALPHABETICAL = TABLE_NAME + "." + CLASS_NAME + " COLLATE NOCASE";


    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }
}
