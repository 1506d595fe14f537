/*
 * Receipt read from JSON that names a message, its stream and its type, and carries a
 * DeliverySummary. toContentValues turns only that summary into column values, so the message and
 * stream ids are not among the values it writes. The message type maps to JSON strings through
 * Type's @JsonValue.
 */
package com.garvonix.model;

import android.content.ContentValues;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Date;

public class DeliveryReceipt implements ContentValuable {

    @JsonProperty("message_uuid")
    private String uuid;

    @JsonProperty("stream_uuid")
    private String streamUUID;

    @JsonProperty("message_type")
    private Type messageType;

    @JsonProperty("read_summary")
    private DeliverySummary deliverySummary;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public DeliverySummary getDeliverySummary() {
        return deliverySummary;
    }

    @NonNull
    @Override
    public ContentValues toContentValues() {
        // deliverySummary must be non-null, or the first getter call throws. State and update time
        // are added only when present; the state is stored as the enum name and the time as epoch
        // milliseconds. The two counts are always written, boxed from the summary's int getters,
        // so a count missing from the JSON is written as 0.
        ContentValues cv = new ContentValues();
        DeliveryStatus state = deliverySummary.getState();
        Date updatedAt = deliverySummary.getUpdatedAt();
        Integer failedCount = deliverySummary.getFailedCount();
        Integer succededCount = deliverySummary.getSucceedCount();
        if (state != null) {
            cv.put("delivery_status", state.name());
        }
        if (updatedAt != null) {
            cv.put("delivery_updated_at", updatedAt.getTime());
        }
        cv.put("delivery_failed_count", failedCount);
        cv.put("delivery_succeded_count", succededCount);
        return cv;
    }

    public Type getMessageType() {
        return messageType;
    }

    public String getStreamUUID() {
        return streamUUID;
    }

    /**
     * Jackson reads and writes these constants as their value strings, so ANNOUNCEMENT appears in
     * JSON as broadcast.
     */
    public enum Type {
        CHAT("chat"),
        ANNOUNCEMENT("broadcast");

        private String value;

        Type(String value) {
            this.value = value;
        }

        @JsonValue
        public String getValue() {
            return value;
        }
    }
}
