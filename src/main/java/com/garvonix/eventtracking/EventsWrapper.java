package com.garvonix.eventtracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.core.RmdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the app's tracking events. There is no analytics service behind it: every event is
 * written to the log and kept in memory (the last MAX_EVENTS of them) with the signed-in user's
 * role added.
 */
public final class EventsWrapper {

    static final int MAX_EVENTS = 200;
    static final String USER_ROLE = "user_role";

    private static final EventsWrapper INSTANCE = new EventsWrapper();

    private final List<Event> events = new ArrayList<>();
    @NonNull
    private String userRoleString = "";

    /**
     * A sent event: its name, properties and when it was sent (ms since the epoch).
     */
    public static final class Event {
        @NonNull
        public final String name;
        @NonNull
        public final Map<String, Object> properties;
        public final long timestamp;

        Event(@NonNull String name, @NonNull Map<String, Object> properties, long timestamp) {
            this.name = name;
            this.properties = properties;
            this.timestamp = timestamp;
        }
    }

    private EventsWrapper() {
    }

    public static EventsWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * The role added to every later event; empty once signed out.
     */
    public synchronized void setUserRoleString(@Nullable String userRoleString) {
        this.userRoleString = userRoleString == null ? "" : userRoleString;
    }

    public synchronized void track(@NonNull String name, @Nullable Map<String, ?> properties) {
        Map<String, Object> copy = new HashMap<>();
        if (properties != null) {
            copy.putAll(properties);
        }
        if (!userRoleString.isEmpty() && !copy.containsKey(USER_ROLE)) {
            copy.put(USER_ROLE, userRoleString);
        }
        events.add(new Event(name, copy, System.currentTimeMillis()));
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
        RmdLog.debug(3, "event %s %s", name, copy);
    }

    /**
     * The events kept so far, oldest first.
     */
    @NonNull
    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
