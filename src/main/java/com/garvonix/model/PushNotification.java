package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One push notification kept in the push_notifications table until its message is read:
 * the notification's id, the message it announces and the text it showed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushNotification {

    @JsonProperty("id")
    @Nullable
    private String id;

    @JsonProperty("message_id")
    @Nullable
    private Long messageId;

    @JsonProperty("body")
    @Nullable
    private String body;

    public PushNotification() {
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public Long getMessageId() {
        return messageId;
    }

    @Nullable
    public String getBody() {
        return body;
    }
}
