package com.garvonix.events;

/**
 * Carries no data. Subscribers react to the event type alone.
 */
public class HomeSnackbarEvent {

    public HomeSnackbarEvent()  {
        // Marker event without payload.
    }
}
