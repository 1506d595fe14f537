/*
 * Immutable record of one reported change, built by Jackson through the generated builder from the
 * action, type, uuid and content keys. The content is left as a loose map, so callers must pick
 * out and cast whatever fields the given type carries. build() requires action and type; uuid and
 * content may be absent.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;
import java.util.Map;

/**
 * One change the server reports for a model (action on the item of type with that uuid), with its new content.
 */
@JsonDeserialize(builder = AutoValue_Change.Builder.class)
public abstract class Change implements Serializable {

  public static Builder builder() {
    return new AutoValue_Change.Builder();
  }

  public abstract String getAction();

  public abstract String getType();

  @Nullable
  public abstract String getUuid();

  /**
   * The values are whatever Jackson produces for untyped JSON: nested maps, lists, strings,
   * numbers, booleans or null. Nothing here checks them against the type.
   */
  @Nullable
  public abstract Map<String, Object> getContent();

  public abstract static class Builder implements ModelBuilder<Change> {
    @JsonProperty("action")
    public abstract Builder setAction(String action);

    @JsonProperty("type")
    public abstract Builder setType(String type);

    @JsonProperty("uuid")
    public abstract Builder setUuid(@Nullable String uuid);

    @JsonProperty("content")
    public abstract Builder setContent(@Nullable Map<String, Object> content);

    @Override
    public abstract Change build();
  }
}
