package com.garvonix.model;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.utils.JsonUtils;

import java.io.Serializable;

/**
 * A prompt the server keeps for the user (rate the app, a tip, a modal): the action it stands for,
 * the user's response ("dismissed" once closed) and, for some, the message it is about.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Prompt implements ContentValuable, Serializable {

    @JsonProperty("id")
    @Nullable
    private Long id;

    @JsonProperty("action")
    @Nullable
    private String action;

    @JsonProperty("response")
    @Nullable
    private String response;

    @JsonProperty("message_id")
    @Nullable
    private Long messageId;

    public Prompt() {
    }

    @Nullable
    public Long getId() {
        return id;
    }

    public void setId(@Nullable Long id) {
        this.id = id;
    }

    @Nullable
    public String getAction() {
        return action;
    }

    public void setAction(@Nullable String action) {
        this.action = action;
    }

    @Nullable
    public String getResponse() {
        return response;
    }

    public void setResponse(@Nullable String response) {
        this.response = response;
    }

    @Nullable
    public Long getMessageId() {
        return messageId;
    }

    /**
     * One row of the prompts table: id, action, response, message id and the prompt as JSON.
     */
    @NonNull
    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("action", action);
        cv.put("response", response);
        cv.put("message_id", messageId);
        cv.put("json_data", JsonUtils.stringFromObject(this));
        return cv;
    }
}
