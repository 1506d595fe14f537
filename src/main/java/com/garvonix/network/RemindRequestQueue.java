package com.garvonix.network;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

/**
 * The main request queue. Unlike a plain RequestQueue it knows whether it has been stopped, so the
 * dispatcher can suspend and resume it.
 */
public class RemindRequestQueue extends RequestQueue {

    private volatile boolean stopped = true;

    public RemindRequestQueue(Cache cache, Network network) {
        super(cache, network);
    }

    public RemindRequestQueue(Cache cache, Network network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
    }

    @Override
    public void start() {
        super.start();
        stopped = false;
    }

    @Override
    public void stop() {
        super.stop();
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
