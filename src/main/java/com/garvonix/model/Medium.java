/*
 * Delivery mediums, each serialized by Jackson as its lowercase string through the @JsonValue
 * method value().
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum Medium
{

    SMS("sms"),
    EMAIL("email"),
    PUSH("push"),
    APNS("apns"),
    GCM("gcm"),
    ADM("adm");

    private String value;

    Medium(String value)
    {
        this.value = value;
    }

    @JsonValue
    public String value()
    {
        return value;
    }

}
