package com.garvonix.utils;

/**
 * The clock behind an instance method, so that a test can hand in a clock of its own.
 */
public class TimeProvider {

    /**
     * The current time in milliseconds since the epoch.
     */
    public long getTime() {
        return System.currentTimeMillis();
    }
}
