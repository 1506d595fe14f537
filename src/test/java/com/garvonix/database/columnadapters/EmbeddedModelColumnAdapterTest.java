/*
 * Writes a last-message preview into ContentValues with the chat preview column adapter and copies
 * those values into a one-row MatrixCursor. It then reads the preview back through the same
 * adapter and compares the creation time.
 */
package com.garvonix.database.columnadapters;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.garvonix.model.Chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * A chat's last-message preview, stored in the chat's row and read back, keeps its time.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbeddedModelColumnAdapterTest {

    @Test
    public void lastMessagePreviewKeepsItsTime() {
        Chat.MessagePreview preview = Chat.MessagePreview.builder()
                .setPreview("See you at noon")
                .setCreatedAt(new Date(1700000000000L))
                .setSeq(3)
                .build();
        ChatMessagePreviewColumnAdapter adapter = new ChatMessagePreviewColumnAdapter();
        ContentValues row = new ContentValues();
        // The adapter chooses which columns it writes for the last_message name; the test takes
        // whatever keys appear rather than assuming them.
        adapter.toContentValues(row, "last_message", preview);

        // Each key becomes a cursor column and its value the matching cell, in the same order, so
        // fromCursor sees exactly what toContentValues produced.
        String[] columns = row.keySet().toArray(new String[0]);
        Object[] values = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = row.get(columns[i]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(values);
        cursor.moveToFirst();

        // Only the creation time is compared; Date equality works on milliseconds, so the stored
        // form must keep the instant to the millisecond.
        assertEquals(preview.getCreatedAt(), adapter.fromCursor(cursor, "last_message").getCreatedAt());
    }
}
