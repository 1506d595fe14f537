/*
 * Sends a batch of tracking events, with their shared properties, as one POST body. Unlike the
 * other operations, it builds its RemindRequest itself instead of calling send, because the url
 * comes from the events base url. The request is then put on the API's events queue.
 */
package com.garvonix.network.impl;

import android.net.Uri;

import com.android.volley.Request;
import com.garvonix.network.API;
import com.garvonix.network.api.EventsOperations;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.tracking.TrackingEvent;
import com.garvonix.tracking.TrackingProperties;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tracking calls: a batch goes to v1/events on the events host (https://events.&lt;endpoint&gt;),
 * through the API's events queue, which sends one at a time and caches nothing.
 */
public class EventsOperationsImpl extends RemindOperations implements EventsOperations {

    public EventsOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void postEvent(TrackingProperties properties,
                          Set<TrackingEvent> events,
                          RemindRequest.OnResponseSuccessListener<Void> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        Map<String, Object> body = new HashMap<>();
        body.put("properties", properties);
        body.put("events", events);
        // appendEncodedPath keeps the slash in v1/events as a path separator, where appendPath
        // would escape it.
        Uri uri = Uri.parse(getApi().getBaseUrl().eventsBaseUrl).buildUpon().appendEncodedPath("v1/events").build();
        // The null sits where findFamily and getUnreads pass their processing callback, so nothing
        // from the response is stored.
        RemindRequest<Void> request = new RemindRequest<>(Request.Method.POST, uri, body, Void.class, null,
                successListener, failListener);
        getApi().addToEventQueue(request);
    }
}
