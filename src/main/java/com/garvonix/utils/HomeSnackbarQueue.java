/*
 * Keeps one pending message in static state; add overwrites any earlier one, stamps the time and
 * posts a HomeSnackbarEvent on the main thread, and pop returns it once.
 */
package com.garvonix.utils;

import androidx.core.util.Pair;

import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.events.HomeSnackbarEvent;

public class HomeSnackbarQueue { 
   private static Pair<String, Long> nextMessage = null;

    public static void add(String goodItem) {
        nextMessage = new Pair<>(goodItem, System.currentTimeMillis());
        EventBusWrapper.get().postOnMainThread(new HomeSnackbarEvent());
    }

    public static String pop() {
        Pair<String, Long> message = nextMessage;
        // Cleared before the age check, so even a stale message is used up and a second pop gives
        // null.
        nextMessage = null;

        // Messages older than ten seconds are dropped
        if (message != null && message.second + 10000 > System.currentTimeMillis()) {
            return message.first;
        }

        return null;
    }
}
