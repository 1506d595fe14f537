/*
 * Stores the oldest chat timestamp seen for each group, in milliseconds, in the private
 * inbox_prefs file. An update writes only when it moves the stored value earlier or none is stored
 * yet. A null group id uses a key of its own.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.TeacherApp;
import com.garvonix.utils.RmdLog;

import java.util.Date;

public class InboxPrefs extends BasePrefs {

    private static final String PREFS_NAME = "inbox_prefs";

    // Oldest chat timestamp, stored per group.
    public static final String OLDEST_CHAT_TIMESTAMP = "oldest_chat_timestamp";

    private static InboxPrefs instance;
    private static SharedPreferences preferencesPrefs;

    public static synchronized InboxPrefs getInstance() {
        if (instance == null) {
            instance = new InboxPrefs();
        }

        return instance;
    }

    @Override
    public synchronized SharedPreferences getPrefs() {
        if (preferencesPrefs == null) {
            preferencesPrefs = TeacherApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        return preferencesPrefs;
    }

    @Nullable
    public Long getOldestChatTimestamp(@Nullable Long groupId) {
        // -1 marks a missing value, so a stored -1 would also come back as null.
        final long timestamp = getPrefs().getLong(getOldestChatTimestampKey(groupId), -1);
        return timestamp == -1 ? null : timestamp;
    }

    public void updateOldestChatTimestamp(@Nullable Long groupId, @NonNull Date newTimestamp) {
        RmdLog.debug("Storing oldest chat timestamp to %s for group %s", newTimestamp, groupId);
        final Long oldTimestamp = getOldestChatTimestamp(groupId);
        final long newTimestampMillis = newTimestamp.getTime();
        // Example: stored 5,000 and new 3,000 writes 3,000; new 7,000 leaves 5,000. commit writes
        // synchronously.
        if (oldTimestamp == null || oldTimestamp > newTimestampMillis) {
            getPrefs().edit().putLong(getOldestChatTimestampKey(groupId), newTimestampMillis).commit();
        }
    }

    public void clearOldestChatTimestamp(@Nullable Long groupId) {
        // Synchronous removal; the next update for this group will store whatever timestamp it is
        // given.
        getPrefs().edit().remove(getOldestChatTimestampKey(groupId)).commit();
    }

    private String getOldestChatTimestampKey(@Nullable Long groupId) {
        // Group 42 gives "oldest_chat_timestamp42"; a null group gives plain
        // "oldest_chat_timestamp".
        return OLDEST_CHAT_TIMESTAMP + (groupId == null ? "" : groupId);
    }

}
