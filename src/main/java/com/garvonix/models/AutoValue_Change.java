/*
 * Describes one change record with a required action and type plus an optional uuid and a
 * free-form content map, bound to the JSON keys action, type, uuid and content. Values come only
 * from the nested Builder, whose build call refuses a record lacking action or type. Because the
 * required fields are known non-null, equals and hashCode dereference them directly and guard only
 * uuid and content.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public final class AutoValue_Change extends Change {

  private final String action;
  private final String type;
  private final String uuid;
  /**
   * May be null; when present, equality relies on Map.equals, which compares entries rather than
   * identity.
   */
  private final Map<String, Object> content;

  private AutoValue_Change(
      String action,
      String type,
      @Nullable String uuid,
      @Nullable Map<String, Object> content) {
    this.action = action;
    this.type = type;
    this.uuid = uuid;
    this.content = content;
  }

  @JsonProperty("action")
  @Override
  public String getAction() {
    return action;
  }

  @JsonProperty("type")
  @Override
  public String getType() {
    return type;
  }

  @Nullable
  @JsonProperty("uuid")
  @Override
  public String getUuid() {
    return uuid;
  }

  @Nullable
  @JsonProperty("content")
  @Override
  public Map<String, Object> getContent() {
    return content;
  }

  @Override
  public String toString() {
    return "Change{"
        + "action=" + action + ", "
        + "type=" + type + ", "
        + "uuid=" + uuid + ", "
        + "content=" + content
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Change) {
      Change that = (Change) o;
      // A null uuid or content matches only null on the other side, and two non-null maps are
      // equal when they hold the same key-value pairs.
      return this.action.equals(that.getAction())
          && this.type.equals(that.getType())
          && (this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid()))
          && (this.content == null ? that.getContent() == null : this.content.equals(that.getContent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= action.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (uuid == null) ? 0 : uuid.hashCode();
    h$ *= 1000003;
    // A null map adds 0; otherwise Map.hashCode sums its entry hashes, so equal maps give equal
    // results.
    h$ ^= (content == null) ? 0 : content.hashCode();
    return h$;
  }

  public static final class Builder extends Change.Builder {
    private String action;
    private String type;
    private String uuid;
    private Map<String, Object> content;
    public Builder() {
    }
    /**
     * Starting from an existing Change lets a caller alter one field and build a new record, while
     * the source keeps its final fields.
     */
    public Builder(Change source) {
      this.action = source.getAction();
      this.type = source.getType();
      this.uuid = source.getUuid();
      this.content = source.getContent();
    }
    @Override
    public Change.Builder setAction(String action) {
      this.action = action;
      return this;
    }
    @Override
    public Change.Builder setType(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Change.Builder setUuid(@Nullable String uuid) {
      this.uuid = uuid;
      return this;
    }
    @Override
    public Change.Builder setContent(@Nullable Map<String, Object> content) {
      this.content = content;
      return this;
    }
    @Override
    public Change build() {
      // uuid and content are not checked, so a builder with only action and type set builds; with
      // only action set the message ends in " type".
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
          this.type,
          this.uuid,
          this.content);
    }
  }

}
