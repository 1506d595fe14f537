/*
 * Models an avatar with an id, an image URL and an optional color, and Jackson deserializes it
 * through the nested Builder. getGraphQLFields lists the same three keys that the getters and
 * setters are annotated with, so a query asking for those fields can be parsed straight into this
 * type.
 */
package com.garvonix.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.garvonix.models.ModelBuilder;
import com.garvonix.network.graphql.GraphQLField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonDeserialize(builder = AutoValue_AvatarInfo.Builder.class)
public abstract class AvatarInfo implements Serializable {

    public static List<GraphQLField> getGraphQLFields() {
        // The list is rebuilt on each call, and its keys must stay in step with the @JsonProperty
        // names below.
        List<GraphQLField> fields = new ArrayList<>();
        fields.add(new GraphQLField("id"));
        fields.add(new GraphQLField("file_url"));
        fields.add(new GraphQLField("color"));
        return fields;
    }

    public static AvatarInfo.Builder builder() {
        return new AutoValue_AvatarInfo.Builder();
    }

    @JsonProperty("id")
    public abstract long getId();

    /**
     * The URL is declared non-null, while the color below may be absent.
     */
    @NonNull
    @JsonProperty("file_url")
    public abstract String getFileUrl();

    @Nullable
    @JsonProperty("color")
    public abstract String getColor();



    public static abstract class Builder implements ModelBuilder<AvatarInfo> {
        public Builder() {}

        @JsonProperty("id")
        public abstract Builder setId(long id);

        @JsonProperty("file_url")
        public abstract Builder setFileUrl(String url);

        @JsonProperty("color")
        public abstract Builder setColor(@Nullable String color);

        public abstract AvatarInfo build();
    }
}
