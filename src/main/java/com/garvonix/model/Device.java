package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.database.parsers.CursorParsers;

import java.io.Serializable;

/**
 * One way the user gets notified: this phone (push), a phone number (SMS) or an email address,
 * with whether notifications to it are on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Device implements ContentValuable, Serializable {

    /**
     * The device in the cursor's current row.
     */
    public static Device constructDevice(Cursor cursor) {
        return CursorParsers.DEVICE.from(cursor);
    }

    @JsonProperty("id")
    private long id;

    @JsonProperty("type")
    @Nullable
    private Medium type;

    @JsonProperty("endpoint")
    @Nullable
    private String endpoint;

    @JsonProperty("label")
    @Nullable
    private String label;

    @JsonProperty("enabled")
    private boolean enabled;

    @JsonProperty("verified")
    private boolean verified;

    public Device() {
    }

    public long getId() {
        return id;
    }

    @Nullable
    public Medium getType() {
        return type;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * One row of the devices table; the type is stored by its constant name (e.g. GCM), which is
     * how the device queries select it.
     */
    @NonNull
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("device_type", type != null ? type.name() : null);
        cv.put("device_endpoint", endpoint != null ? endpoint : "");
        cv.put("device_label", label);
        cv.put("enabled", String.valueOf(enabled));
        cv.put("verified", String.valueOf(verified));
        return cv;
    }
}
