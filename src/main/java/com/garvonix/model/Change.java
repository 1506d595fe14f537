/*
 * Describes one change record with an action, a type, an optional uuid and an optional free-form
 * content map, and Jackson builds it through the nested Builder. Content is kept as a raw map from
 * string to object rather than a typed model, so its keys are read at run time.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;

@JsonDeserialize(builder = AutoValue_Change.Builder.class)
public abstract class Change {

    public static Change.Builder builder() { return new AutoValue_Change.Builder(); }

    @JsonProperty("action")
    public abstract String getAction();

    /**
     * Values in the map are whatever Jackson produced for the JSON content, and the whole map may
     * be null.
     */
    @Nullable
    @JsonProperty("content")
    public abstract Map<String, Object> getContent();

    @JsonProperty("type")
    public abstract String getType();

    /**
     * May be null when the record carries no uuid.
     */
    @Nullable
    @JsonProperty("uuid")
    public abstract String getUuid();

    /**
     * Jackson calls these annotated setters by JSON key and then calls build().
     */
    public static abstract class Builder {
        public Builder() {}

        @JsonProperty("action")
        public abstract Builder setAction(String action);

        @JsonProperty("content")
        public abstract Builder setContent(@Nullable Map<String, Object> content);

        @JsonProperty("type")
        public abstract Builder setType(String type);

        @JsonProperty("uuid")
        public abstract Builder setUuid(@Nullable String uuid);

        public abstract Change build();
    }
}
