/*
 * Declares an announcements table whose SQL name is "messages". Each row stores a uuid, a sequence
 * number, a type and a JSON body, with optional sender, scheduling and delivery-tracking columns.
 * createTable runs the single CREATE statement.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class AnnouncementsTable extends DBTable {
    /**
     * The stored table is called "messages", not "announcements", so raw SQL must go through this
     * constant.
     */
    public static final String TABLE_NAME = "messages";

    public static final String UUID = "uuid";
    public static final String JSON_TEXT = "json_text";
    public static final String TYPE = "type";
    public static final String SEQ = "seq";
    public static final String SENDER_ID = "sender_id";
    public static final String SENDER_SIGNATURE = "sender_signature";
    public static final String STATUS = "status";
    public static final String SEND_AT = "send_at";
    public static final String SENT_AT = "sent_at";
    public static final String DELIVERY_STATUS = "delivery_status";
    public static final String DELIVERY_UPDATED_AT = "delivery_updated_at";
    public static final String DELIVERY_FAILED_COUNT = "delivery_failed_count";
    /**
     * The stored column name, delivery_succeded_count, is spelled differently from the constant,
     * so raw SQL must use the column's spelling or, better, the constant.
     */
    public static final String DELIVERY_SUCCEED_COUNT = "delivery_succeded_count";
    public static final String CAN_REACT = "can_react";
    /**
     * seq is NOT NULL, so every row has a place in this order; rows with equal seq have no defined
     * order relative to each other.
     */
    public static final String SORT_ORDER_OLDEST_FIRST = SEQ + " ASC";

    /**
     * Only _id, uuid, seq, type and json_text are required, so any sender, time or delivery column
     * may be null; times and counts use INTEGER columns.
     */
    private static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER NOT NULL" +
            ", " + UUID + " TEXT NOT NULL" +
            ", " + SEQ + " INTEGER NOT NULL" +
            ", " + TYPE + " TEXT NOT NULL" +
            ", " + JSON_TEXT + " TEXT NOT NULL" +
            ", " + SENDER_ID + " INTEGER" +
            ", " + SENDER_SIGNATURE + " TEXT" +
            ", " + STATUS + " TEXT" +
            ", " + SEND_AT + " INTEGER" +
            ", " + SENT_AT + " INTEGER" +
            ", " + DELIVERY_STATUS + " TEXT" +
            ", " + DELIVERY_UPDATED_AT + " INTEGER" +
            ", " + DELIVERY_FAILED_COUNT + " INTEGER" +
            ", " + DELIVERY_SUCCEED_COUNT + " INTEGER" +
            ", " + CAN_REACT + " INTEGER" +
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
