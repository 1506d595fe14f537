/*
 * Wraps the JSON key "messages", a list of announcements; getMessages and setMessages read and
 * replace that list, which stays null until set.
 */
package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import com.garvonix.models.Announcement;

import java.io.Serializable;
import java.util.List;

public class Messages implements Serializable
{
    @JsonProperty("messages")
    private List<Announcement> announcements;

    public List<Announcement> getMessages()
    {
        return announcements;
    }

    public void setMessages(List<Announcement> announcements)
    {
        this.announcements = announcements;
    }
}
