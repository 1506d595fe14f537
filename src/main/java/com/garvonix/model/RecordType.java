/*
 * Record kinds serialized as the lowercased constant name.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.garvonix.utils.RmdLog;

public enum RecordType {
    USER,
    TEACHER_LEAD,
    UNKNOWN;

    @JsonValue
    public String value() {
        return toString().toLowerCase();
    }

    /**
     * Matches names case-insensitively, so "teacher_lead" gives TEACHER_LEAD. Anything else, null
     * included, is logged as an error and becomes UNKNOWN.
     */
    @JsonCreator
    public static RecordType forValue(String value) {
        for (RecordType r : RecordType.values()) {
            if (r.toString().equalsIgnoreCase(value)) {
                return r;
            }
        }
        RmdLog.error(1, "Failed to parse Potential Chat Member Record Type: " + value);
        return RecordType.UNKNOWN;
    }

}
