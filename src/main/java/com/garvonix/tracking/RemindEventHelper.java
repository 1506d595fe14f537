package com.garvonix.tracking;

import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.garvonix.TeacherApp;
import com.garvonix.ui.Trackable;
import com.garvonix.utils.Crash;
import com.garvonix.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import static com.garvonix.tracking.MetadataNameValues.ALTERNATIVE;
import static com.garvonix.tracking.MetadataNameValues.CACHED;
import static com.garvonix.tracking.MetadataNameValues.CACHED_DATA_INCOMPLETE;
import static com.garvonix.tracking.MetadataNameValues.DATA;
import static com.garvonix.tracking.MetadataNameValues.DURATION;
import static com.garvonix.tracking.MetadataNameValues.ENDPOINT_LOG;
import static com.garvonix.tracking.MetadataNameValues.EXPERIMENT;
import static com.garvonix.tracking.MetadataNameValues.REFERRER;
import static com.garvonix.tracking.MetadataNameValues.SCREEN_NAME;
import static com.garvonix.tracking.MetadataNameValues.UI_CONTEXT;
import static com.garvonix.tracking.MetadataNameValues.UI_ELEMENT_NAME;
import static com.garvonix.tracking.MetadataNameValues.URL;

/**
 * Helpers to build and send tracking events.
 */
public class RemindEventHelper {

    public static void sendTapEvent(ArrayMap<String, Object> properties) {
        sendEvent("ui.tapped", properties);
    }

    public static void sendViewEvent(ArrayMap<String, Object> properties) {
        sendEvent("ui.viewed", properties);
    }

    public static void sendDataEvent(ArrayMap<String, Object> properties) {
        sendEvent("data", properties);
    }

    public static void sendViewEvent(String screen, @NonNull ArrayMap<String, Object> properties) {
        // Writes into the caller's map; any existing screen name is replaced.
        properties.put(SCREEN_NAME, screen);
        sendViewEvent(properties);
    }

    public static void sendViewEvent(String screen) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put(SCREEN_NAME, screen);
        sendViewEvent(properties);
    }

    /**
     * ui_viewed is the event name. Every event passes through addEvent, which asserts a non-empty
     * name and non-empty screen or element names.
     */
    public static void sendEvent(String ui_viewed, Map<String, Object> properties) {
        TrackingEvent trackingEvent = new TrackingEvent();
        trackingEvent.setEventName(ui_viewed);
        trackingEvent.setProperties(properties);
        trackingEvent.setTimestamp(System.currentTimeMillis());
        TeacherApp.getRmdTracker().addEvent(trackingEvent);
    }

    /**
     * @param screen     - Screen where tap occured
     * @param trackingId - String id element that was tapped
     */
    public static void sendTapEvent(Trackable screen, String trackingId) {
        sendTapEvent(screen, trackingId, null);
    }

    /**
     * @param screen     - Screen where tap occured
     * @param trackingId - String id element that was tapped
     */
    public static void sendTapEvent(String screen, String trackingId) {
        // The cast selects the String uiContext overload. A bare null would be ambiguous with the
        // ArrayMap overload.
        sendTapEvent(screen, trackingId, (String) null);
    }

    public static void sendTapEvent(Trackable screen, String trackingId, String uiContext) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        // getScreenName receives the map with UI_ELEMENT_NAME already set, so that put must come
        // first.
        properties.put(SCREEN_NAME, screen.getScreenName(properties));
        if (uiContext != null) {
            properties.put(UI_CONTEXT, uiContext);
        }
        sendTapEvent(properties);
    }

    public static void sendTapEvent(String screen, String trackingId, String uiContext) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        properties.put(SCREEN_NAME, screen);
        if (uiContext != null) {
            properties.put(UI_CONTEXT, uiContext);
        }
        sendTapEvent(properties);
    }

    /**
     * Sends a tap event with extra properties; a null map is replaced by an empty one.
     */
    public static void sendTapEvent(String screen, String trackingId,
                                    ArrayMap<String, Object> properties) {
        if (properties == null) {
            properties = new ArrayMap<>();
        }
        // Overwrites these keys if the caller's map already has them.
        properties.put(UI_ELEMENT_NAME, trackingId);
        properties.put(SCREEN_NAME, screen);
        sendTapEvent(properties);
    }

    public static void sendExperimentExposureEvent(String experiment, String alternative) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put(EXPERIMENT, experiment);
        properties.put(ALTERNATIVE, alternative);
        sendEvent("experiment.exposure", properties);
    }

    public static void trackAppInstall(@TrackingEvent.EventName String event) {
        ArrayMap<String, Object> properties = new ArrayMap<>();

        // The empty default means no referrer key is added.
        String info = SharedPrefUtils.USER_PREFS.getString("campaign info for app install", "");
        if (!TextUtils.isEmpty(info)) {
            properties.put(REFERRER, info);
        }
        sendEvent(event, properties);
    }

    public static void firePermissionResultEvents(@NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {

        ArrayList<String> accepted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();

        // grantResults must be at least as long as permissions, or indexing throws. Empty arrays
        // send no event.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                accepted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!accepted.isEmpty()) {
            ArrayMap<String, Object> props = new ArrayMap<>();
            // List toString gives values like "[a, b]".
            props.put(DATA, accepted.toString());
            sendEvent("permission_accepted", props);
        }

        if (!denied.isEmpty()) {
            ArrayMap<String, Object> props = new ArrayMap<>();
            props.put(DATA, denied.toString());
            sendEvent("permission_denied", props);
        }
    }

    /**
     * A convenience method to log data from an endpoint response - the length of the message is limited.
     *
     * @param data to log - will be truncated at 255 characters.
     */
    public static void sendLog(String data) {
        Map<String, Object> properties = new ArrayMap<>();
        // Keeps the first 255 UTF-16 chars. A null data is stored as a null value.
        if (data != null && data.length() > 255) {
            data = data.substring(0, 255);
        }
        properties.put(ENDPOINT_LOG, data);
        sendEvent("logs.android", properties);
    }

    /**
     * Supports log specific to handling deeplinks
     * @param data containing the url, truncated at 255 characters.
     * @param hijackedByMainApp boolean indicating whether the url was handled by the main app
     */
    public static void sendDeeplinkEvent(String data, boolean hijackedByMainApp) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        if (data != null && data.length() > 255) {
            data = data.substring(0, 255);
        }
        properties.put(URL, data);
        sendEvent("deeplink", properties);
    }


    /**
     * Used to log timing information where data is loaded from the cache and then again from the net
     * @param uiElementName name of the viewtimer, can be a hierarchy e.g. feed.post_list
     * @param netDuration duration in millis
     * @param cacheDuration duration in millis, -1 to indicate data was not cached (e.g. first screen load)
     * @param cachedDataIncomplete set to true if data coming locally is only a top level fetch and we are
     *                             expecting additional data from the network.
     */
    public static void sendPerfTimingEvent(String uiElementName, long netDuration, long cacheDuration,
                                           boolean cachedDataIncomplete) {
        // The if below still guards, so a negative net duration sends nothing.
        Crash.assertTrue(netDuration >= 0, "Invalid duration for timer " + uiElementName +
                ": " + netDuration);
        if (netDuration >= 0) {
            ArrayMap<String, Object> properties = new ArrayMap<>();
            properties.put(DURATION, netDuration);
            // A cacheDuration of -1 or lower omits both cache keys.
            if (cacheDuration >= 0) {
                properties.put(CACHED, cacheDuration);
                properties.put(CACHED_DATA_INCOMPLETE, cachedDataIncomplete);
            }
            // For example "feed.post_list" gives "ui.timing.feed.post_list". Locale.US keeps the
            // format locale-independent.
            String eventName = String.format(Locale.US, "%s.%s", "ui.timing", uiElementName);
            sendEvent(eventName, properties);
        }
    }

    public static void sendAutoLoginEvent() {
        // An empty map, not null, so the null-properties assertion in addEvent is not hit.
        sendEvent("auto_login", new ArrayMap<String, Object>());
    }

    public static void sendTraceEvent(@NonNull String screen, @NonNull String trackingId, @NonNull String uiContext) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        properties.put(SCREEN_NAME, screen);
        properties.put(UI_CONTEXT, uiContext);
        sendEvent("ui.trace", properties);
    }

    public static void sendTraceEvent(@NonNull Trackable screen, @NonNull String trackingId, @NonNull String uiContext) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        properties.put(SCREEN_NAME, screen.getScreenName(properties));
        properties.put(UI_CONTEXT, uiContext);
        sendEvent("ui.trace", properties);
    }


}
