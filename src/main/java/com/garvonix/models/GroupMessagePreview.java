/*
 * Describes a short preview of a group message along with the time it was sent, read from JSON
 * through the builder named in JsonDeserialize. Inside build, the builder derives a formatted copy
 * of the preview text with EmojiMapUtils.replaceCheatSheetEmojis. That copy is therefore
 * recomputed from the preview on each build call and is kept out of JSON.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.utils.EmojiMapUtils;

import java.io.Serializable;
import java.util.Date;

@JsonDeserialize(builder = AutoValue_GroupMessagePreview.Builder.class)
public abstract class GroupMessagePreview implements Serializable {

    public static Builder builder() {
        return new AutoValue_GroupMessagePreview.Builder();
    }

    @JsonProperty("preview")
    @NonNull
    public abstract String getPreview();

    @JsonIgnore
    @NonNull
    public abstract String getFormattedPreview();

    /**
     * The pattern treats the trailing Z as a literal character, not a zone offset; the UTC
     * timezone setting is what fixes the zone for reading and writing sent_at.
     */
    @JsonFormat(
            shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
            timezone = "UTC",
            locale = "en")
    @JsonProperty("sent_at")
    public abstract Date getSentAt();

    public abstract static class Builder implements ModelBuilder<GroupMessagePreview> {

        @JsonProperty("preview")
        public abstract Builder setPreview(String preview);

        public abstract Builder setFormattedPreview(@Nullable String formattedPreview);

        @JsonFormat(
                shape = JsonFormat.Shape.STRING,
                pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
                timezone = "UTC",
                locale = "en")
        @JsonProperty("sent_at")
        public abstract Builder setSentAt(Date sentAt);

        public abstract String getPreview();

        public abstract GroupMessagePreview autoBuild();

        /**
         * Any formatted preview a caller set earlier is overwritten here, and the preview must
         * already be set because it is read before autoBuild.
         */
        @Override
        public GroupMessagePreview build() {
            setFormattedPreview(EmojiMapUtils.replaceCheatSheetEmojis(getPreview()));
            return autoBuild();
        }
    }
}
