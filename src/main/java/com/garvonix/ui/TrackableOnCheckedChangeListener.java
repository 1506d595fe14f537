package com.garvonix.ui;

import android.widget.CompoundButton;

import androidx.collection.ArrayMap;

import java.util.Map;

import static com.garvonix.tracking.MetadataNameValues.STATE;

/**
 * Checked-change listener that sends a tap event for its screen, then hands the change to the
 * wrapped listener. With state names set, the new state goes with the event ("state").
 *
 * @param <T> type of the screen (or view) the listener was made for.
 */
public class TrackableOnCheckedChangeListener<T> implements CompoundButton.OnCheckedChangeListener {

    private final CompoundButton.OnCheckedChangeListener listener;
    /**
     * A {@link Trackable} or a {@link com.garvonix.eventtracking.Trackable}.
     */
    private final Object trackable;
    private final String elementName;
    private final Map<String, Object> metadata;
    private String checkedStateName;
    private String uncheckedStateName;

    public TrackableOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener,
                                            T trackable, String elementName) {
        this(listener, (Object) trackable, elementName, null);
    }

    /**
     * @param source a screen that is both the {@link CompoundButton.OnCheckedChangeListener} and
     *               the {@link Trackable}
     */
    public TrackableOnCheckedChangeListener(Object source, String elementName) {
        this((CompoundButton.OnCheckedChangeListener) source, source, elementName, null);
    }

    private TrackableOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener,
                                             Object trackable, String elementName,
                                             Map<String, Object> metadata) {
        this.listener = listener;
        this.trackable = trackable;
        this.elementName = elementName;
        this.metadata = metadata;
    }

    /**
     * @param checkedName   state sent when the button becomes checked
     * @param uncheckedName state sent when it becomes unchecked
     */
    public TrackableOnCheckedChangeListener<T> setStateNames(String checkedName,
                                                             String uncheckedName) {
        this.checkedStateName = checkedName;
        this.uncheckedStateName = uncheckedName;
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, Object> properties = new ArrayMap<>();
        if (metadata != null) {
            properties.putAll(metadata);
        }
        String state = isChecked ? checkedStateName : uncheckedStateName;
        if (state != null) {
            properties.put(STATE, state);
        }
        TrackableClickListener.sendTap(trackable, elementName, null, properties);
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * Builds a listener whose event carries extra metadata.
     */
    public static class Builder<T> {

        private final Object source;
        private final String elementName;
        private final Map<String, Object> metadata = new ArrayMap<>();

        /**
         * @param source a screen that is both the {@link CompoundButton.OnCheckedChangeListener}
         *               and the {@link Trackable}
         */
        public Builder(Object source, String elementName) {
            this.source = source;
            this.elementName = elementName;
        }

        public Builder<T> putMetadata(String name, Object value) {
            metadata.put(name, value);
            return this;
        }

        public TrackableOnCheckedChangeListener<T> build() {
            return new TrackableOnCheckedChangeListener<>(
                    (CompoundButton.OnCheckedChangeListener) source, source, elementName, metadata);
        }
    }
}
