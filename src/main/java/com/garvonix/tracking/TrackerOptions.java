/*
 * Defaults read by the EventTracker constructor, which clamps and converts them.
 */
package com.garvonix.tracking;

public class TrackerOptions {
    // options
    public int queueFlushSize = 1;
    public int queuePeriodicCheckInterval = -1; //in seconds
    /**
     * Minutes; the constructor multiplies it by 60000 to get milliseconds.
     */
    public long sessionTTL = -1;
    public boolean flushOnAppBackground = true;
}
