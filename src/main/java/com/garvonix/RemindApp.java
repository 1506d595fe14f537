/*
 * Declares app-level hooks for logging events, setting crash-report keys, reporting exceptions and
 * logging prioritized messages.
 */
package com.garvonix;

public interface RemindApp {

    void sendEventLog(final String eventName);

    void setCrashReportingCustomKey(final String key, final String value);

    void logException(final Throwable throwable);

    void log(final int priority, final String tag, final String message);
}
