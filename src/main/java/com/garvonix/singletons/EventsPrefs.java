/*
 * Keeps tracking events and session details in a private shared-preferences file so they survive
 * process restarts. Event and session backups, and event clearing, are posted to one dedicated
 * HandlerThread and run in post order. Reads run on the caller's thread. Events are stored as a
 * single JSON-serialized queue: each backup reads the whole queue, appends one event and rewrites
 * it. Backed-up session values are handed out only until the stored expiration time passes.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garvonix.TeacherApp;
import com.garvonix.tracking.TrackingEvent;
import com.garvonix.tracking.TrackingProperties;
import com.garvonix.utils.JsonUtils;

import java.util.LinkedList;
import java.util.Queue;

public class EventsPrefs extends BasePrefs {
    private final static String SESSION_USER_ID = "session_user_id";
    private final static String SESSION_USER_UUID = "session_user_uuid";
    private final static String SESSION_BACKUP = "session_backup";
    private final static String EVENT_BACKUP = "event_backup";
    private final static String SESSION_EXPIRATION = "session_expiration";

    private static EventsPrefs instance;
    /**
     * Static, so every instance shares one lazily opened file handle.
     */
    private static SharedPreferences eventPrefs;

    private final HandlerThread thread;
    private final Handler handler;

    private final static String EVENTS_FILENAME = "rmd_events";

    public EventsPrefs() {
        // Each construction starts a new background thread; getInstance limits this to one for the
        // singleton.
        thread = new HandlerThread("EventsPrefsThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized static EventsPrefs getInstance() {
        if (instance == null) {
            instance = new EventsPrefs();
        }

        return instance;
    }

    @Override
    public synchronized SharedPreferences getPrefs() {
        if (eventPrefs == null) {
            eventPrefs = TeacherApp.getInstance().getSharedPreferences(EVENTS_FILENAME, Context.MODE_PRIVATE);
        }

        return eventPrefs;
    }

    public void backupEvent(final TrackingEvent event) {
        // Doing the read, append and write on the single worker thread stops two backupEvent calls
        // from overwriting each other's appended event.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Queue<TrackingEvent> events = getPendingEvents();
                events.add(event);
                putString(EVENT_BACKUP, JsonUtils.stringFromObject(events));
            }
        });
    }

    public void backupSession(final TrackingProperties properties) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                putString(SESSION_BACKUP, properties.getSessionUUID());
                putLong(SESSION_USER_ID, properties.getUserId());
                putString(SESSION_USER_UUID, properties.getUserUUID());
            }
        });
    }

    public Queue<TrackingEvent> getPendingEvents() {
        String jsonizedBackup = getString(EVENT_BACKUP);
        // A null parse result is replaced with an empty LinkedList, so callers never get null.
        Queue<TrackingEvent> events = JsonUtils.objectFromString(jsonizedBackup, new TypeReference<Queue<TrackingEvent>>() { });
        if (events == null) {
            events = new LinkedList<>();
        }

        return events;
    }

    public TrackingProperties getPendingProperties() {
        TrackingProperties properties = new TrackingProperties();

        String sessionUUID = getString(SESSION_BACKUP);
        // Because of short-circuiting, clearSessionIfExpired runs, and may remove the expiration
        // key, only when a session UUID is stored; an expired session yields empty properties.
        if (!TextUtils.isEmpty(sessionUUID) && !clearSessionIfExpired()) {
            properties.setSessionUUID(sessionUUID);
            properties.setUserId(getLong(SESSION_USER_ID));
            properties.setUserUUID(getString(SESSION_USER_UUID));
        }

        return properties;
    }

    public void setSessionExpiration(long timestamp) {
        // Written right away on the caller's thread, unlike the posted backups.
        putLong(SESSION_EXPIRATION, timestamp);
    }

    public boolean clearSessionIfExpired() {
        // Example: expiration 1,000 and now 1,500 removes the key and returns true; expiration
        // 2,000 at the same time returns false and keeps the key.
        if (System.currentTimeMillis() > getLong(SESSION_EXPIRATION)) {
            remove(SESSION_EXPIRATION);
            return true;
        }

        return false;
    }

    public void clearEvents() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Queued behind any earlier backupEvent posts, so events backed up before this
                // call are removed as well.
                remove(EVENT_BACKUP);
            }
        });
    }
}
