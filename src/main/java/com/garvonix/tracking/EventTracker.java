package com.garvonix.tracking;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.api.EventsOperations;
import com.garvonix.utils.Crash;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import static com.garvonix.tracking.MetadataNameValues.SCREEN_NAME;
import static com.garvonix.tracking.MetadataNameValues.UI_ELEMENT_NAME;

public class EventTracker {

    private final ReentrantLock lock = new ReentrantLock();
    private HandlerThread thread;
    private Handler handler;
    private final EventTimeoutRunnable queueFlushRunnable;

    private final boolean flushOnAppBackground;

    private TrackingProperties properties;
    private int queueFlushSize;
    private long queuePeriodicCheckInterval;
    private final long sessionTTL; // in millis
    private UserRole userRole;
    private volatile boolean flushSuspended;

    @NonNull
    public Queue<TrackingEvent> queue;

    public EventTracker(TrackerOptions options) {
        // sessionTTL is given in minutes, for example 30 becomes 1,800,000 ms.
        sessionTTL = options.sessionTTL * 60 * 1000;
        // Values below 1 become 1, which flushes on every event.
        queueFlushSize = options.queueFlushSize < 1 ? 1 : options.queueFlushSize;
        // Seconds to millis, for example 60 becomes 60,000. Zero or negative gives 0, which skips
        // the periodic thread entirely.
        queuePeriodicCheckInterval = options.queuePeriodicCheckInterval < 0 ? 0L : options.queuePeriodicCheckInterval * 1000L;
        flushOnAppBackground = options.flushOnAppBackground;


        queue = new LinkedList<>();
        AsyncTask<Void, Void, Queue<TrackingEvent>> backgroundTask = new AsyncTask<Void, Void, Queue<TrackingEvent>>() {
            @Override
            protected Queue<TrackingEvent> doInBackground(Void... params) {
                return SharedPrefUtils.EVENTS_PREFS.getPendingEvents();
            }

            @Override
            protected void onPostExecute(Queue<TrackingEvent> events) {
                // This runs on the main thread after the load. Restored events go ahead of any
                // added while loading, so posts keep their original order.
                if (!events.isEmpty()) {
                    lock.lock();
                    try {
                        // so API calls keep the order we want
                        Queue<TrackingEvent> oldQueue = queue;
                        queue = new LinkedList<TrackingEvent>();
                        queue.addAll(events); // first old events
                        queue.addAll(oldQueue); // now events that may occur before HTTP call completes
                    } finally {
                        lock.unlock();
                    }
                }
            }
        };

        backgroundTask.execute(); // fetch backed up events
        properties = SharedPrefUtils.EVENTS_PREFS.getPendingProperties();

        if (queuePeriodicCheckInterval > 0) {
            startPeriodicThread();
            queueFlushRunnable = new EventTimeoutRunnable(); // needs new Runnable to re-queue itself
            startPeriodicCheck();
        } else {
            thread = null;
            handler = null;
            queueFlushRunnable = null;
        }
    }

    public void addEvent(TrackingEvent event) {
        if (null != event) {
            assertEventValid(event);
            // The lock is reentrant because addEvent calls flush, and flush calls
            // discardAllEvents, each locking again on the same thread.
            lock.lock();

            try {
                // The event is persisted before it is queued so it survives process death.
                // discardAllEvents clears this backup after a flush.
                SharedPrefUtils.EVENTS_PREFS.backupEvent(event);
                SharedPrefUtils.EVENTS_PREFS.backupSession(properties); //after every event just to be safe..
                startSessionCountdown();

                if (userRole == null) {
                    // lazy load the stored user role from shared prefs
                    int userRoleStored = SharedPrefUtils.USER_PREFS.getInt("user_role", -1);
                    if (userRoleStored >= 0) {
                        // The stored int is an index into UserRole.values(), with -1 meaning none
                        // stored. Reordering the enum changes which role is restored.
                        setUserRole(UserRole.values()[userRoleStored]);
                    }
                }

                if (null != userRole) {
                    event.addProperty(MetadataNameValues.ROLE, userRole.value().toLowerCase());
                }
                queue.add(event);
                // Any add that brings the size to queueFlushSize or beyond triggers a flush.
                // While flushing is suspended the queue can grow past that size; the next add
                // after suspension ends flushes it.
                if (queue.size() >= queueFlushSize) {
                    flush();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Asserts that the event has a name and that a present screen name
     * or ui element name is not empty
     */
    private void assertEventValid(TrackingEvent event) {
        Crash.assertNotEmpty(event.getEventName(), "emety event name");
        Map<String, Object> props = event.getProperties();
        if (props == null) {
            Crash.assertNotNull(null, "props is null, whaaat?");
            return;
        }
        if (props.containsKey(SCREEN_NAME)) {
            Crash.assertNotEmpty((String) props.get(SCREEN_NAME), "empty screen name");
        } else if (props.containsKey(UI_ELEMENT_NAME)) {
            Crash.assertNotEmpty((String) props.get(UI_ELEMENT_NAME), "ui element name empty");
        }
    }

    // user has been retrieved and needs to be set
    // so that events are associated with all properties
    public void setUser(long userId, String uuid) {
        // Only the session UUID carries over; every other property starts fresh.
        String sessionUUID = properties.getSessionUUID();
        properties = new TrackingProperties();

        properties.setUserId(userId);
        properties.setUserUUID(uuid);
        properties.setSessionUUID(sessionUUID);
        SharedPrefUtils.EVENTS_PREFS.backupSession(properties);

        // A negative id together with an empty uuid means there is no user, so the role is
        // cleared.
        if (userId < 0 && TextUtils.isEmpty(uuid)) {
            setUserRole(null);
        } else {
            setUserRole(UserUtils.getUserRole());
        }
    }

    /**
     * Flushes the events to the backend if we arn't being asked to explicitly hold them locally
     */
    public void flush() {
        lock.lock();
        try {
            // While suspended, events stay queued and backed up.
            if (flushSuspended) {
                return;
            }

            if (!queue.isEmpty()) {
                // The batch is copied so the queue can be cleared at once. LinkedHashSet keeps
                // queue order but collapses events that are equal. No callback is passed, so the
                // backup below is cleared whether or not the post succeeds.
                getEventsOperations().postEvent(properties, new LinkedHashSet<>(queue), null, null);
                discardAllEvents();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * This should be called from any component that knows when the app is entering the background.
     */
    public void dispatchAppBackground() {
        startSessionCountdown();
        TrackingEvent event = new TrackingEvent();
        event.setEventName("app_closed");
        event.setTimestamp(System.currentTimeMillis());
        addEvent(event);

        if (flushOnAppBackground) {
            flushAndStopTracker();
        }
    }

    /**
     * Flushes existing events and stops any periodic check - We need to make sure that when we stop
     * the tracker that we don't accidentally stop before pending events are flushed.
     */
    public void flushAndStopTracker() {
        // Flush comes before stopping, so the last run of the periodic check cannot be cancelled
        // while events are still pending.
        flush();
        stopPeriodicCheck();
    }

    /**
     * After the last tracking events are sent, use this
     * to get rid of everything for this session
     */
    public void discardAllEvents() {
        lock.lock();
        try {
            SharedPrefUtils.EVENTS_PREFS.clearEvents();
            queue.clear();
        } finally {
            lock.unlock();
        }
    }

    public int getQueueSize() {
        return queue.size();
    }

    private void startPeriodicThread() {
        thread = new HandlerThread("EventTrackerPeriodicThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private void startPeriodicCheck() {
        // Removing first keeps at most one pending run queued.
        handler.removeCallbacks(queueFlushRunnable);
        handler.postDelayed(queueFlushRunnable, queuePeriodicCheckInterval);
    }

    private void stopPeriodicCheck() {
        if (null != thread) {
            handler.removeCallbacks(queueFlushRunnable);
            // Once quit, the looper is gone; dispatchAppForeground starts a new thread.
            thread.quit();
            thread = null;
        }
    }

    public void startSessionCountdown() {
        expireSessionAfter(sessionTTL);
    }

    public void expireSessionAfter(long millis) {
        SharedPrefUtils.EVENTS_PREFS.setSessionExpiration(System.currentTimeMillis() + millis);
    }

    public void dispatchAppForeground(boolean openedViaPushNotification) {

        resumeSession();

        // The periodic thread was quit when the app went to the background; start it again.
        if (null == thread && queuePeriodicCheckInterval > 0) {
            startPeriodicThread();
            startPeriodicCheck();
        }

        TrackingEvent event = new TrackingEvent();
        event.setEventName("app_opened");
        event.addProperty("opened_via_pn", openedViaPushNotification);
        event.setTimestamp(System.currentTimeMillis());
        addEvent(event);
    }

    /**
     * Called when the app comes to the foreground; starts a new session
     * if the previous one has expired.
     */
    public void resumeSession() {
        // Returns true only when the stored session had expired. Only then is a new session UUID
        // made.
        boolean reset = SharedPrefUtils.EVENTS_PREFS.clearSessionIfExpired();
        if (reset) {
            properties.setSessionUUID(UUID.randomUUID().toString());
            startSessionCountdown();
        }
    }

    public void setUserRole(UserRole userRole) {
        this.userRole = userRole;
    }

    public EventsOperations getEventsOperations() {
        return API.v2().events();
    }

    public int getQueueFlushSize() {
        return queueFlushSize;
    }

    public long getQueuePeriodicCheckInterval() {
        return queuePeriodicCheckInterval;
    }

    public String getClientId() {
        return properties.getClientUUID();
    }

    public String getSessionId() {
        return properties.getSessionUUID();
    }

    public void setFlushSuspended(boolean flushSuspended) {
        this.flushSuspended = flushSuspended;
    }

    class EventTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the HandlerThread; flush takes the same lock as addEvent.
            handler.removeCallbacks(queueFlushRunnable);
            flush();
            startPeriodicCheck();
        }
    }
}
