package com.garvonix.crashreporting;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Writes a line both to the device log, at the given priority, and to the crash reports.
 */
public class CrashReportingWrapper {

    private static final CrashReportingWrapper instance = new CrashReportingWrapper();

    public static CrashReportingWrapper get() {
        return instance;
    }

    /**
     * priority is one of android.util.Log's levels (Log.DEBUG, Log.INFO, ...).
     */
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
        Crashlytics.log(tag + ": " + message);
    }
}
