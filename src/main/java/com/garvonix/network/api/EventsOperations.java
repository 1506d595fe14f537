package com.garvonix.network.api;

import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.tracking.TrackingEvent;
import com.garvonix.tracking.TrackingProperties;

import java.util.Set;

/**
 * Tracking calls, sent to the events host.
 */
public interface EventsOperations {

    /**
     * Posts a batch of events together with the properties they share.
     */
    void postEvent(TrackingProperties properties,
                   Set<TrackingEvent> events,
                   RemindRequest.OnResponseSuccessListener<Void> successListener,
                   RemindRequest.OnResponseFailListener failListener);
}
