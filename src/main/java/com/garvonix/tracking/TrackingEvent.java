/*
 * Jackson maps the three fields to event_name, properties and timestamp, and unknown keys are
 * skipped when reading. Equality and hashing cover all three fields, so events with the same name,
 * properties and millisecond count as equal.
 */
package com.garvonix.tracking;

import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics event: its name, its properties and when it happened (ms since the epoch).
 * Events are queued, backed up as JSON and posted in batches.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackingEvent {

    /**
     * Names of the install events.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"first_launched"})
    public @interface EventName {
    }

    @JsonProperty("event_name")
    private String eventName;

    @JsonProperty("properties")
    private Map<String, Object> properties = new LinkedHashMap<>();

    @JsonProperty("timestamp")
    private long timestamp;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    public void addProperty(String key, Object value) {
        // Recreates the map when setProperties(null) has cleared it.
        if (properties == null) {
            properties = new LinkedHashMap<>();
        }
        properties.put(key, value);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TrackingEvent)) {
            return false;
        }
        TrackingEvent that = (TrackingEvent) o;
        // Properties use Map.equals: the same key/value pairs match whatever the map type or
        // order.
        return timestamp == that.timestamp
                && (eventName == null ? that.eventName == null : eventName.equals(that.eventName))
                && (properties == null ? that.properties == null : properties.equals(that.properties));
    }

    @Override
    public int hashCode() {
        int result = eventName != null ? eventName.hashCode() : 0;
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by xoring its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }
}
