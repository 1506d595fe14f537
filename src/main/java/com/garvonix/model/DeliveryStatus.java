/*
 * Delivery states of a message; @JsonValue makes Jackson use the lowercase strings, whereas
 * DeliveryReceipt stores name() in the database.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum DeliveryStatus {
    SENDING("sending"),
    SENT("sent"),
    FAILED_TO_SEND("failed_to_send"),
    DELIVERED("delivered"),
    READ("read"),
    DELIVERY_ERROR("delivery_error");

    private String value;

    DeliveryStatus(String status) {
        value = status;
    }

    @JsonValue
    public String getValue() {
        return value;
    }
}
