package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Enum for message status. Has defined value which used as json string representing enum
 */
public enum MessageStatus {
    PENDING("pending"),
    SENT("sent"),
    SCHEDULED("scheduled"),
    FAILED("failed"),
    RECEIVED("received");

    private String value;

    MessageStatus(String value) {
        this.value = value;
    }

    @JsonValue
    public String value() {
        return value;
    }

}
