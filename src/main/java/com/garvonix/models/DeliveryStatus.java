package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Where a sent message stands, by the server's name. A name the app does not know reads as null.
 */
public enum DeliveryStatus {
    SENDING("sending"),
    SENT("sent"),
    FAILED_TO_SEND("failed_to_send"),
    DELIVERED("delivered"),
    READ("read"),
    DELIVERY_ERROR("delivery_error");

    private final String value;

    DeliveryStatus(String status) {
        value = status;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    @Nullable
    public static DeliveryStatus fromValue(@Nullable String value) {
        for (DeliveryStatus status : values()) {
            if (status.value.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return null;
    }
}
