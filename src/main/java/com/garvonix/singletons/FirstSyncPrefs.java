/*
 * Records, per key, whether the first API sync for that data has finished, and watches for syncs
 * that never do. isSynced starts a one-shot timer on the injected handler for a key that is not
 * yet synced. setSynced cancels that timer and stores the flag. If the timer fires after the
 * timeout while the user is authenticated and the key is still missing, a trimmed AssertionError
 * is logged, and developer builds also assert. shouldPresentData combines this state with a
 * database row count to decide whether a screen has data to show.
 */
package com.garvonix.singletons;

import com.garvonix.sharedprefs.BasePrefs;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import android.text.format.DateUtils;

import com.garvonix.TeacherApp;
import com.garvonix.network.API;
import com.garvonix.utils.Crash;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.TimeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * A single shared preference for all "first sync" api data. Sometimes we have data in the database, sometimes we don't. We need to know if we already asked api
 * for that data before. Adding common get/set methods to remove many duplications in the app code becuase of this issue.
 */
public class FirstSyncPrefs extends BasePrefs {

    @NonNull
    private final TimeProvider timeProvider;
    @NonNull
    private final Handler handler;
    @NonNull
    private final Map<String, Runnable> timerMap = new HashMap<>();

    public static final String ALL_GROUPS = "all_groups";
    public static final String MESSAGES = "messages";
    public static final String ALL_PEOPLE = "all_people";
    public static final String INBOX = "inbox";
    public static final String SCHEDULED_MESSAGES = "scheduled_messages";

    /**
     * Sixty seconds between the first unsynced check and the ghost-cells report.
     */
    private static final long GHOST_CELLS_TIMEOUT = 60 * DateUtils.SECOND_IN_MILLIS;


    private static final String PREFS_NAME = "first_sync_prefs";

    private static FirstSyncPrefs instance;
    private static SharedPreferences preferencesPrefs;

    /**
     * getInstance passes a fresh TimeProvider and a main-looper Handler, so in the singleton the
     * timers run on the main thread.
     */
    public FirstSyncPrefs(TimeProvider timeProvider, Handler handler) {
        this.timeProvider = timeProvider;
        this.handler = handler;
    }

    public static synchronized FirstSyncPrefs getInstance() {
        if (instance == null) {
            instance = new FirstSyncPrefs(new TimeProvider(), new Handler(Looper.getMainLooper()));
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

    @WorkerThread
    public void setSynced(String key) {
        clearSyncTimer(key);
        // The timer is cancelled first so it cannot report a key that is being marked synced;
        // commit writes to disk synchronously, hence the worker-thread rule.
        getPrefs().edit().putBoolean(key, true).commit();

    }

    public boolean isSynced(String key) {
        // Each time this is referenced but it's not synced, we're ultimately going to ask api
        // for that data, which we want to track a response to. So start a timer for that sync time.
        boolean synced = isSyncedUnchecked(key);
        if (!synced) {
            trackSyncTime(key);
        }
        return synced;
    }

    public boolean isSyncedUnchecked(String key) {
        // Only the presence of the key is checked, so any stored value, even false, counts as
        // synced.
        return getPrefs().contains(key);
    }

    private synchronized void trackSyncTime(final String key) {
        // Later unsynced checks while a timer is pending do not restart it, so the timeout runs
        // from the first check.
        if (!timerMap.containsKey(key)) {
            final long startTime = timeProvider.getTime();
            // Captured now, so the report points at the code that asked for the data, not at the
            // handler that runs the timer.
            final AssertionError failureStack = getStackTrace(key);
            final Runnable timer = new Runnable() {
                @Override
                public void run() {
                    long now = timeProvider.getTime();
                    long duration = now - startTime;
                    // Example: a start at 0 and a run at 59,500 ms gives 59,500 + 1,000 > 60,000,
                    // so it reports; a run at 58,000 ms does not.
                    if (API.getAccessTokenManager().isUserAuthenticated()
                            && !FirstSyncPrefs.this.isSyncedUnchecked(key)
                            && (duration + DateUtils.SECOND_IN_MILLIS) > GHOST_CELLS_TIMEOUT) {
                        // Crash report duration may be a second longer but that's no big deal.
                        RmdLog.logException(failureStack);
                    if (TeacherApp.getInstance().isDeveloperBuild()) {
                            Crash.assertError(failureStack.getMessage());
                        }
                    }
                    // The map entry is always dropped, so a later unsynced check can start a fresh
                    // timer.
                    clearSyncTimer(key);
                }
            };
            timerMap.put(key, timer);
            handler.postDelayed(timer, GHOST_CELLS_TIMEOUT);
        }
    }

    private AssertionError getStackTrace(String key) {
        // Example message for MESSAGES: "... sync clear for messages inside of 60s".
        String message = String.format(
                "[INFINITE GHOST CELLS] We didn't get a sync clear for %s inside of %ss",
                key, String.valueOf(GHOST_CELLS_TIMEOUT / DateUtils.SECOND_IN_MILLIS));
        final AssertionError error = new AssertionError(message);
        try {
            StackTraceElement[] stackTrace = error.getStackTrace();
            int firstWantedRow = 0;
            // Finds the first frame whose file name does not contain this class's simple name,
            // skipping frames from inside this class; a frame with no file name throws here, and
            // the catch keeps the full trace.
            for (int i = 0; i < stackTrace.length; i++) {
                StackTraceElement element = stackTrace[i];
                if (!element.getFileName().contains(FirstSyncPrefs.this.getClass().getSimpleName())) {
                    firstWantedRow = i;
                    break;
                }
            }

            // Defensive programming
            if(stackTrace.length >= firstWantedRow && firstWantedRow > 0){
                // Only trims when a non-zero row was found: for example, frames 0 to 2 inside this
                // class and frame 3 outside give a trace that starts at frame 3 and is three
                // frames shorter.
                StackTraceElement[] updatedStackTrace =
                        new StackTraceElement[stackTrace.length - firstWantedRow];
                System.arraycopy(stackTrace, firstWantedRow, updatedStackTrace, 0,
                        updatedStackTrace.length);
                error.setStackTrace(updatedStackTrace);
            }
        } catch (Exception e) {
            // Keep the original stack trace
        }
        return error;
    }

    public synchronized void clearSyncTimer(String key) {
        // A key with no pending timer is a no-op.
        Runnable timer = timerMap.get(key);
        if (timer != null) {
            timerMap.remove(key);
            handler.removeCallbacks(timer);
        }
    }

    /**
     * Call this carefully.
     */
    @Override
    @WorkerThread
    public void clear() {
        // All sync flags are removed synchronously, then every pending timer is cancelled so none
        // reports on the cleared keys.
        getPrefs().edit().clear().commit();
        clearTimers();
    }

    public synchronized void clearTimers() {
        for (Runnable timer : timerMap.values()) {
            handler.removeCallbacks(timer);
        }

        timerMap.clear();
    }

    /**
     * Once synced, a non-null count, even 0, means data to present (an empty list). Before sync, a
     * count above 0 is needed. Example: a count of 0 gives true if synced and false if not. The
     * isSynced call also starts the ghost-cells timer when the key is unsynced.
     */
    public static boolean shouldPresentData(@Nullable Integer dbDataCount, String apiSyncPrefName) {
        boolean hasData;
        if (FirstSyncPrefs.getInstance().isSynced(apiSyncPrefName)) {
            hasData = dbDataCount != null;
        } else {
            hasData = dbDataCount != null && dbDataCount > 0;
        }
        return hasData;
    }
}
