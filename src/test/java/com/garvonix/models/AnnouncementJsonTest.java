/*
 * Parses one announcement payload with ChatJsonMapper, checks the model's getters, then writes it
 * out and reads it back to compare.
 */
package com.garvonix.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvonix.jackson.ChatJsonMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A class announcement as the server sends it reads into the model and is written back.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementJsonTest {

    @Test
    public void announcementReadsServerJsonAndWritesItBack() {
        // The payload carries an unknown key, a null send_at and a recipient whose type matches no
        // known value; parsing must tolerate all three.
        String json = "{\"uuid\":\"a-1\",\"seq\":9,\"body\":\"Field trip\",\"status\":\"scheduled\",\"urgent\":true,"
                + "\"created_at\":\"2026-12-17T01:02:03Z\",\"send_at\":null,\"some_new_field\":1,"
                + "\"recipients\":[{\"id\":4,\"name\":\"Math 101\",\"type\":\"group\"},"
                + "{\"id\":5,\"name\":\"Ms. Lee\",\"type\":\"carrier_pigeon\"}],"
                + "\"target\":{\"title\":\"Math 101\",\"icon_url\":\"https://x/icon.png\"}}";

        Announcement announcement = ChatJsonMapper.objectFromString(json, Announcement.class);

        assertEquals("a-1", announcement.getUuid());
        assertEquals(9L, announcement.getSeq());
        // The JSON has no type key, so TEXT is what the model yields without one.
        assertEquals(Announcement.Type.TEXT, announcement.getType());
        assertTrue(announcement.isScheduled());
        assertTrue(announcement.isUrgent());
        assertNull(announcement.getSendAt());
        assertFalse(announcement.hasReactions());
        // The unrecognized recipient type reads as null rather than failing the parse.
        assertNull(announcement.getRecipients().get(1).getRecipientType());
        // The expected text counts one recipient beyond the first as "1 more", which matches the
        // two recipients given.
        assertEquals("Math 101 and 1 more", announcement.getDisplayClassName());
        assertEquals("https://x/icon.png", announcement.getIconUrl());

        String written = ChatJsonMapper.stringFromObject(announcement);
        // The null send_at is written out explicitly instead of being left out.
        assertTrue(written, written.contains("\"send_at\":null"));
        assertTrue(written, written.contains("\"created_at\":\"2026-12-17T01:02:03Z\""));
        assertTrue(written, written.contains("\"status\":\"scheduled\""));
        Announcement back = ChatJsonMapper.objectFromString(written, Announcement.class);
        assertEquals(announcement, back);
        // created_at is compared on its own as well as through equals.
        assertEquals(announcement.getCreatedAt(), back.getCreatedAt());
    }
}
