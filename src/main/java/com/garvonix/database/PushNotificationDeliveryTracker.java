/*
 * Defines a one-column SQLite table of delivery UUID strings and gives DBTable its create
 * statement and name.
 */
package com.garvonix.database;

import android.database.sqlite.SQLiteDatabase;

public class PushNotificationDeliveryTracker extends DBTable {
    public static final String TABLE_NAME = "push_notification_delivery_tracker";
    public static final String DELIVERY_UUID = "delivery_uuid";

    /**
     * Being the primary key, each delivery_uuid is stored once; inserting it again conflicts with
     * the existing row.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE " + PushNotificationDeliveryTracker.TABLE_NAME + " (" +
                    PushNotificationDeliveryTracker.DELIVERY_UUID + " TEXT NOT NULL, " +
                    "PRIMARY KEY (" + PushNotificationDeliveryTracker.DELIVERY_UUID + ") )";

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_SQL);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }
}
