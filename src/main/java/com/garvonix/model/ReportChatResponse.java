/*
 * JSON response with a display message and, under "chat", the chat with its memberships, exposed
 * as public fields.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReportChatResponse {
    @JsonProperty("display_message")
    public String displayMessage;

    @JsonProperty("chat")
    public ChatWithMemberships cwm;
}
