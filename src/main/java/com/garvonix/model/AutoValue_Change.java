/*
 * Immutable change record with an action, a type, an optional content map and an optional uuid,
 * which Jackson reads under "action", "type", "content" and "uuid". The builder rejects null for
 * action and type when they are set, and build names whichever of the two is still unset. content
 * and uuid may stay null. Because the constructor is private, the builder is the only way to
 * create an instance. Equality and hashing use all four fields, and a null content or uuid equals
 * only null.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Map;

final class AutoValue_Change extends Change {

  private final String action;
  private final Map<String, Object> content;
  private final String type;
  private final String uuid;

  private AutoValue_Change(
      String action,
      @Nullable Map<String, Object> content,
      String type,
      @Nullable String uuid) {
    this.action = action;
    // The map is kept by reference. Changes made to it after build show through getContent and
    // alter equals and hashCode.
    this.content = content;
    this.type = type;
    this.uuid = uuid;
  }

  @JsonProperty("action")
  @Override
  public String getAction() {
    return action;
  }

  @JsonProperty("content")
  @Nullable
  @Override
  public Map<String, Object> getContent() {
    return content;
  }

  @JsonProperty("type")
  @Override
  public String getType() {
    return type;
  }

  @JsonProperty("uuid")
  @Nullable
  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String toString() {
    return "Change{"
        + "action=" + action + ", "
        + "content=" + content + ", "
        + "type=" + type + ", "
        + "uuid=" + uuid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Change) {
      Change that = (Change) o;
      return this.action.equals(that.getAction())
          && (this.content == null ? that.getContent() == null : this.content.equals(that.getContent()))
          && this.type.equals(that.getType())
          && (this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= action.hashCode();
    h$ *= 1000003;
    h$ ^= (content == null) ? 0 : content.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (uuid == null) ? 0 : uuid.hashCode();
    return h$;
  }

  static final class Builder extends Change.Builder {
    private String action;
    private Map<String, Object> content;
    private String type;
    private String uuid;

    Builder() {
    }

    @Override
    public Change.Builder setAction(String action) {
      if (action == null) {
        throw new NullPointerException("Null action");
      }
      this.action = action;
      return this;
    }

    @Override
    public Change.Builder setContent(@Nullable Map<String, Object> content) {
      this.content = content;
      return this;
    }

    @Override
    public Change.Builder setType(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }

    @Override
    public Change.Builder setUuid(@Nullable String uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public Change build() {
      // With neither action nor type set, build throws "Missing required properties: action type".
      String missing = "";
      if (this.action == null) {
        missing += " action";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Change(
          this.action,
          this.content,
          this.type,
          this.uuid);
    }
  }

}
