package com.garvonix.ui;

import android.view.View;

import androidx.collection.ArrayMap;

import com.garvonix.eventtracking.RemindEventHelper;

import java.util.Map;

import static com.garvonix.tracking.MetadataNameValues.SCREEN_NAME;
import static com.garvonix.tracking.MetadataNameValues.UI_CONTEXT;
import static com.garvonix.tracking.MetadataNameValues.UI_ELEMENT_NAME;

/**
 * Click listener that sends a tap event for its screen, then hands the click to the wrapped
 * listener.
 *
 * @param <T> type of the screen (or view) the listener was made for.
 */
public class TrackableClickListener<T> implements View.OnClickListener {

    private final View.OnClickListener listener;
    /**
     * A {@link Trackable} or a {@link com.garvonix.eventtracking.Trackable}.
     */
    private final Object trackable;
    private final String elementName;
    private final Map<String, Object> metadata;
    private String uiContext;

    /**
     * @param listener    gets every click after it is tracked
     * @param trackable   screen the tap is reported for: a {@link Trackable} or a
     *                    {@link com.garvonix.eventtracking.Trackable}
     * @param elementName ui_element_name of the tapped view
     */
    public TrackableClickListener(View.OnClickListener listener, T trackable, String elementName) {
        this(listener, (Object) trackable, elementName, null);
    }

    /**
     * @param source a screen that is both the {@link View.OnClickListener} and the {@link Trackable}
     */
    public TrackableClickListener(Object source, String elementName) {
        this((View.OnClickListener) source, source, elementName, null);
    }

    private TrackableClickListener(View.OnClickListener listener, Object trackable,
                                   String elementName, Map<String, Object> metadata) {
        this.listener = listener;
        this.trackable = trackable;
        this.elementName = elementName;
        this.metadata = metadata;
    }

    /**
     * Sets the ui_context sent with every tap of this listener.
     */
    public TrackableClickListener<T> addUiContext(String uiContext) {
        this.uiContext = uiContext;
        return this;
    }

    @Override
    public void onClick(View v) {
        sendTap(trackable, elementName, uiContext, metadata);
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Sends a tap event: the element name is put first, so that the screen can read it while it
     * names itself.
     */
    static void sendTap(Object trackable, String elementName, String uiContext,
                        Map<String, Object> metadata) {
        ArrayMap<String, Object> properties = new ArrayMap<>();
        if (metadata != null) {
            properties.putAll(metadata);
        }
        if (elementName != null) {
            properties.put(UI_ELEMENT_NAME, elementName);
        }
        if (uiContext != null) {
            properties.put(UI_CONTEXT, uiContext);
        }
        properties.put(SCREEN_NAME, screenNameOf(trackable, properties));
        RemindEventHelper.sendTapEvent(properties);
    }

    /**
     * The screen name the trackable gives for these properties; null for anything else.
     */
    static String screenNameOf(Object trackable, Map<String, Object> properties) {
        if (trackable instanceof Trackable) {
            return ((Trackable) trackable).getScreenName(properties);
        }
        if (trackable instanceof com.garvonix.eventtracking.Trackable) {
            return ((com.garvonix.eventtracking.Trackable) trackable).getScreenName(properties);
        }
        return null;
    }

    /**
     * Builds a listener whose tap carries the given metadata; the element name is one of them
     * (ui_element_name).
     */
    public static class Builder<T> {

        private final Object source;
        private final Map<String, Object> metadata = new ArrayMap<>();

        /**
         * @param source a screen that is both the {@link View.OnClickListener} and the
         *               {@link Trackable}
         */
        public Builder(T source) {
            this.source = source;
        }

        public Builder<T> putMetadata(String name, Object value) {
            metadata.put(name, value);
            return this;
        }

        public TrackableClickListener<T> build() {
            String elementName = (String) metadata.remove(UI_ELEMENT_NAME);
            return new TrackableClickListener<>((View.OnClickListener) source, source,
                    elementName, metadata);
        }
    }
}
