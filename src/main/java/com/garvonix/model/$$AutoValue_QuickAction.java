/*
 * Immutable quick action record with four required values, a string uuid, a Long group id, an
 * Integer index and a string uid, plus an optional map of extra data. Jackson's JsonProperty
 * annotations on the getters fix the JSON key of each property, mapping groupId to group_id. The
 * builder checks each required value for null as it is set and again at build, then passes all
 * five values to the AutoValue_QuickAction constructor; data may stay null throughout.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.Map;

abstract class $$AutoValue_QuickAction extends QuickAction {

  private final String uuid;
  private final Long groupId;
  private final Integer index;
  private final String uid;
  private final Map<String, Object> data;

  $$AutoValue_QuickAction(
      String uuid,
      Long groupId,
      Integer index,
      String uid,
      Map<String, Object> data) {
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (groupId == null) {
      throw new NullPointerException("Null groupId");
    }
    this.groupId = groupId;
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    // data is the only field taken without a null check, and the map is stored as the instance
    // given.
    this.data = data;
  }

  @JsonProperty("uuid")
  @Override
  public String getUuid() {
    return uuid;
  }

  /**
   * Written and read under the key group_id rather than the Java property name.
   */
  @JsonProperty("group_id")
  @Override
  public Long getGroupId() {
    return groupId;
  }

  @JsonProperty("index")
  @Override
  public Integer getIndex() {
    return index;
  }

  @JsonProperty("uid")
  @Override
  public String getUid() {
    return uid;
  }

  /**
   * Nullable marks data as the one property that can be absent, so callers must check it before
   * use.
   */
  @JsonProperty("data")
  @Nullable
  @Override
  public Map<String, Object> getData() {
    return data;
  }

  @Override
  public String toString() {
    return "QuickAction{"
        + "uuid=" + uuid
        + ", groupId=" + groupId
        + ", index=" + index
        + ", uid=" + uid
        + ", data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QuickAction) {
      QuickAction that = (QuickAction) o;
      // Boxed groupId and index are compared with equals, not ==, so two separate Long objects
      // with the same value still match; data counts as equal when both sides are null.
      return this.uuid.equals(that.getUuid())
          && this.groupId.equals(that.getGroupId())
          && this.index.equals(that.getIndex())
          && this.uid.equals(that.getUid())
          && (this.data == null ? that.getData() == null : this.data.equals(that.getData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= groupId.hashCode();
    h$ *= 1000003;
    h$ ^= index.hashCode();
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    // A null data map contributes 0, so hashing never dereferences it.
    h$ ^= (data == null) ? 0 : data.hashCode();
    return h$;
  }

  static final class Builder extends QuickAction.Builder {
    private String uuid;
    private Long groupId;
    private Integer index;
    private String uid;
    private Map<String, Object> data;

    Builder() {
    }

    @Override
    public QuickAction.Builder setUid(String uid) {
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }

    @Override
    public QuickAction.Builder setGroupId(Long groupId) {
      if (groupId == null) {
        throw new NullPointerException("Null groupId");
      }
      this.groupId = groupId;
      return this;
    }

    @Override
    public QuickAction.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    /**
     * Accepts null, so setData(null) clears any map set earlier.
     */
    @Override
    public QuickAction.Builder setData(Map<String, Object> data) {
      this.data = data;
      return this;
    }

    @Override
    public QuickAction.Builder setIndex(Integer index) {
      if (index == null) {
        throw new NullPointerException("Null index");
      }
      this.index = index;
      return this;
    }

    @Override
    public QuickAction build() {
      // Only the four required properties are checked; e.g. a builder given only a uuid fails with
      // Missing required properties: groupId index uid.
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.groupId == null) {
        missing += " groupId";
      }
      if (this.index == null) {
        missing += " index";
      }
      if (this.uid == null) {
        missing += " uid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_QuickAction(
          this.uuid,
          this.groupId,
          this.index,
          this.uid,
          this.data);
    }
  }
}
