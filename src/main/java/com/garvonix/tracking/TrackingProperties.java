package com.garvonix.tracking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

/**
 * What every batch of analytics events is sent with: the client (this app process), the session
 * and the signed-in user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackingProperties {

    /**
     * One id per running app, shared by all properties made in it.
     */
    private static final String CLIENT_UUID = UUID.randomUUID().toString();

    @JsonProperty("client_uuid")
    private String clientUUID = CLIENT_UUID;

    @JsonProperty("session_uuid")
    private String sessionUUID;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("user_uuid")
    private String userUUID;

    public String getClientUUID() {
        return clientUUID;
    }

    public String getSessionUUID() {
        return sessionUUID;
    }

    public void setSessionUUID(String sessionUUID) {
        this.sessionUUID = sessionUUID;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }
}
