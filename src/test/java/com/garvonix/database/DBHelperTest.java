/*
 * Checks, on Robolectric's SQLite, that the database helper creates the groups and announcements
 * tables. It also checks that an upgrade from version 1 to 2 leaves the groups table in place but
 * empty. A row is inserted first so the emptying can be seen.
 */
package com.garvonix.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Returns the first column of the first row, meant for COUNT(*) queries, which always yield
     * one row; try-with-resources closes the cursor.
     */
    private static long count(SQLiteDatabase db, String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void createsTheTablesAndAnUpgradeEmptiesThem() {
        DBHelper helper = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Counts schema entries of type table with the given name, so 1 means the table exists.
        String tableCount = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?";
        assertEquals(1, count(db, tableCount, GroupsTable.TABLE_NAME));
        assertEquals(1, count(db, tableCount, AnnouncementsTable.TABLE_NAME));

        ContentValues row = new ContentValues();
        row.put("_id", 1L);
        row.put("uuid", "u1");
        row.put("class_name", "Math");
        row.put("class_code", "math1");
        row.put("subscribers_count", 3);
        row.put("type", "class");
        row.put("json_data", "{}");
        db.insertOrThrow(GroupsTable.TABLE_NAME, null, row);
        assertEquals(1, count(db, "SELECT COUNT(*) FROM groups"));

        // Called directly with versions 1 and 2; afterwards the groups table must exist again but
        // hold none of the inserted row.
        helper.onUpgrade(db, 1, 2);

        assertEquals(1, count(db, tableCount, GroupsTable.TABLE_NAME));
        assertEquals(0, count(db, "SELECT COUNT(*) FROM groups"));
    }
}
