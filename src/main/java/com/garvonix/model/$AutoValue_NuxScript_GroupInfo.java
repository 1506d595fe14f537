/*
 * Holds one immutable group record: an id, a membership type and a class name, all required. The
 * getters map these fields to the JSON names id, membership_type and class_name. Fields reach the
 * record through the constructor, which checks them one at a time, or through the Builder, which
 * checks them all in build.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_NuxScript_GroupInfo extends NuxScript.GroupInfo {

  private final Long id;
  private final String membershipType;
  private final String className;

  /**
   * Fails on the first null in parameter order, so a null id is reported even when the other two
   * are also null.
   */
  $AutoValue_NuxScript_GroupInfo(
      Long id,
      String membershipType,
      String className) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (membershipType == null) {
      throw new NullPointerException("Null membershipType");
    }
    this.membershipType = membershipType;
    if (className == null) {
      throw new NullPointerException("Null className");
    }
    this.className = className;
  }

  @JsonProperty("id")
  @Override
  public Long getId() {
    return id;
  }

  @JsonProperty("membership_type")
  @Override
  public String getMembershipType() {
    return membershipType;
  }

  @JsonProperty("class_name")
  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String toString() {
    return "GroupInfo{"
        + "id=" + id
        + ", membershipType=" + membershipType
        + ", className=" + className
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof NuxScript.GroupInfo) {
      NuxScript.GroupInfo that = (NuxScript.GroupInfo) o;
      // The id is a boxed Long and is compared with equals, which compares the numeric value; ==
      // would compare object identity instead.
      return this.id.equals(that.getId())
          && this.membershipType.equals(that.getMembershipType())
          && this.className.equals(that.getClassName());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XORing, so the result depends on
    // field order as well as field values.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= id.hashCode();
    h$ *= 1000003;
    h$ ^= membershipType.hashCode();
    h$ *= 1000003;
    h$ ^= className.hashCode();
    return h$;
  }

  /**
   * Setters reject null at once, while build reports every field that was never set.
   */
  static final class Builder extends NuxScript.GroupInfo.Builder {
    private Long id;
    private String membershipType;
    private String className;

    Builder() {
    }

    @Override
    public NuxScript.GroupInfo.Builder setId(Long id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }

    @Override
    public NuxScript.GroupInfo.Builder setClassName(String className) {
      if (className == null) {
        throw new NullPointerException("Null className");
      }
      this.className = className;
      return this;
    }

    @Override
    public NuxScript.GroupInfo.Builder setMembershipType(String membershipType) {
      if (membershipType == null) {
        throw new NullPointerException("Null membershipType");
      }
      this.membershipType = membershipType;
      return this;
    }

    @Override
    public NuxScript.GroupInfo build() {
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.membershipType == null) {
        missing += " membershipType";
      }
      if (this.className == null) {
        missing += " className";
      }
      // Leaving id and className unset gives "Missing required properties: id className".
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_NuxScript_GroupInfo(
          this.id,
          this.membershipType,
          this.className);
    }
  }
}
