/*
 * Builds property maps for the app's tracking events and passes each one to EventsWrapper.track
 * through sendEvent, where every other method ends. The tap, view and trace helpers fill the
 * shared keys screen_name, ui_element_name and ui_context, and send them as "ui.tapped",
 * "ui.viewed" or "ui.trace". The experiment, install, permission, link, chat-view and auto-login
 * helpers use their own event names. The class holds no state and cannot be instantiated.
 */
package com.garvonix.eventtracking;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.core.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers to build and send tracking events through EventsWrapper.
 */
public class RemindEventHelper {

    static final String SCREEN_NAME = "screen_name";
    static final String UI_ELEMENT_NAME = "ui_element_name";
    static final String UI_CONTEXT = "ui_context";
    static final String EXPERIMENT = "experiment";
    static final String ALTERNATIVE = "alternative";
    static final String REFERRER = "referrer";
    static final String DATA = "data";
    static final String URL = "url";
    static final String MESSAGE_UUID = "message_uuid";
    static final String USER_UUID = "user_uuid";
    /**
     * This key is the same as EventsWrapper's user_role, so an event that sets it (as
     * sendLinkClickEvent does) keeps its own value and the signed-in role is not added; because
     * track checks containsKey, this holds even when the value is null.
     */
    static final String USER_ROLE = "user_role";
    static final String STREAM_UUID = "stream_uuid";

    /**
     * Key of the install campaign information in the persistent preferences.
     */
    public static final String INSTALL_CAMPAIGN_INFO = "campaign info for app install";

    private RemindEventHelper() {
    }

    public static void sendEvent(@NonNull String eventName, @Nullable Map<String, ?> properties) {
        // track copies the map into a new HashMap, so callers may reuse or change their map after
        // this returns.
        EventsWrapper.getInstance().track(eventName, properties);
    }

    /**
     * An event that is only its name, e.g. "photo_viewer.view".
     */
    public static void sendEventKey(@NonNull String eventKey) {
        // With null properties, track starts from an empty map, so at most the signed-in role is
        // attached.
        sendEvent(eventKey, null);
    }

    public static void sendTapEvent(@NonNull Map<String, Object> properties) {
        // The map is sent as given; no keys are added here.
        sendEvent("ui.tapped", properties);
    }

    public static void sendViewEvent(@NonNull Map<String, Object> properties) {
        sendEvent("ui.viewed", properties);
    }

    public static void sendViewEvent(@NonNull String screen) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(SCREEN_NAME, screen);
        sendViewEvent(properties);
    }

    public static void sendTapEvent(@NonNull Trackable screen, @NonNull String trackingId) {
        sendTapEvent(screen, trackingId, null);
    }

    public static void sendTapEvent(@NonNull Trackable screen, @NonNull String trackingId, @Nullable String uiContext) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        // The screen sees the element name before it names itself.
        properties.put(SCREEN_NAME, screen.getScreenName(properties));
        // A null uiContext leaves the key out rather than sending it with a null value.
        if (uiContext != null) {
            properties.put(UI_CONTEXT, uiContext);
        }
        sendTapEvent(properties);
    }

    public static void sendTapEvent(@NonNull String screen, @NonNull String trackingId) {
        // The String cast selects the uiContext overload; a bare null would match both this and
        // the Map overload, and the call would not compile.
        sendTapEvent(screen, trackingId, (String) null);
    }

    public static void sendTapEvent(@NonNull String screen, @NonNull String trackingId, @Nullable String uiContext) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        properties.put(SCREEN_NAME, screen);
        if (uiContext != null) {
            properties.put(UI_CONTEXT, uiContext);
        }
        sendTapEvent(properties);
    }

    /**
     * The caller's properties are sent with the element and screen names added (replacing any
     * given under those keys).
     */
    public static void sendTapEvent(@NonNull String screen, @NonNull String trackingId, @Nullable Map<String, ?> properties) {
        // Copying first leaves the caller's map untouched, and putting the names after putAll is
        // what makes them override.
        Map<String, Object> all = new HashMap<>();
        if (properties != null) {
            all.putAll(properties);
        }
        all.put(UI_ELEMENT_NAME, trackingId);
        all.put(SCREEN_NAME, screen);
        sendTapEvent(all);
    }

    public static void sendTraceEvent(@NonNull String screen, @NonNull String trackingId, @NonNull String uiContext) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        properties.put(SCREEN_NAME, screen);
        properties.put(UI_CONTEXT, uiContext);
        sendEvent("ui.trace", properties);
    }

    public static void sendTraceEvent(@NonNull Trackable screen, @NonNull String trackingId, @NonNull String uiContext) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(UI_ELEMENT_NAME, trackingId);
        // As in the tap variant, the element name is already in the map when the screen is asked
        // for its name.
        properties.put(SCREEN_NAME, screen.getScreenName(properties));
        properties.put(UI_CONTEXT, uiContext);
        sendEvent("ui.trace", properties);
    }

    public static void sendExperimentExposureEvent(@NonNull String experiment, @Nullable String alternative) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(EXPERIMENT, experiment);
        // A null alternative is sent as a null value under the key, not omitted.
        properties.put(ALTERNATIVE, alternative);
        sendEvent("experiment.exposure", properties);
    }

    /**
     * Sends the install event with the campaign the app was installed from, when one was recorded.
     */
    public static void trackAppInstall(@NonNull String event) {
        Map<String, Object> properties = new HashMap<>();
        // The empty default means a missing entry and an empty entry are treated alike: no
        // referrer is sent, but the event still goes out.
        String info = AppPreferences.PreferenceTypes.Persistent.sharedPref().getString(INSTALL_CAMPAIGN_INFO, "");
        if (!TextUtils.isEmpty(info)) {
            properties.put(REFERRER, info);
        }
        sendEvent(event, properties);
    }

    /**
     * One event for the permissions granted and one for those denied (none for an empty group).
     */
    public static void firePermissionResultEvents(@NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> accepted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The loop stops at the shorter array, so extra entries in either one are ignored. For
        // example, [CAMERA, MIC] with [GRANTED, DENIED] gives a "[CAMERA]" accepted event and a
        // "[MIC]" denied event, since the lists are formatted with List.toString.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                accepted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!accepted.isEmpty()) {
            Map<String, Object> props = new HashMap<>();
            props.put(DATA, accepted.toString());
            sendEvent("permission_accepted", props);
        }
        if (!denied.isEmpty()) {
            Map<String, Object> props = new HashMap<>();
            props.put(DATA, denied.toString());
            sendEvent("permission_denied", props);
        }
    }

    /**
     * A link in a message was opened.
     */
    public static void sendLinkClickEvent(@NonNull String url, @Nullable String messageUuid, @Nullable String userUuid,
                                          @Nullable String userRole, @Nullable String streamUuid) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(URL, url);
        // The uuids and role may be null; they are still put, as null values.
        properties.put(MESSAGE_UUID, messageUuid);
        properties.put(USER_UUID, userUuid);
        properties.put(USER_ROLE, userRole);
        properties.put(STREAM_UUID, streamUuid);
        sendEvent("message.link.click", properties);
    }

    /**
     * A chat message was seen on screen; the properties describe the message and the viewer.
     */
    public static void sendChatMessageViewEvent(@NonNull Map<String, ?> properties) {
        sendEvent("chat_message.view", properties);
    }

    public static void sendAutoLoginEvent() {
        // An empty map behaves like null in track; the only property that may be added is the
        // signed-in role.
        sendEvent("auto_login", new HashMap<String, Object>());
    }
}
