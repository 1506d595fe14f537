/*
 * Holds one immutable organization record with a required name and type and five optional values:
 * id, city, state, user affiliation and a members sample. Each getter is tagged with its JSON
 * name, such as user_affiliation. There is no builder here, so values come only through the
 * constructor. Equality and hashing treat each optional null as a value of its own.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonProperty;

abstract class $AutoValue_Organization extends Organization {

  private final Long id;
  private final String name;
  private final String type;
  private final String city;
  private final String state;
  private final UserAffiliation userAffiliation;
  private final String membersSample;

  /**
   * Only name and type are checked; a null for any of the five optional parameters is stored as
   * given.
   */
  $AutoValue_Organization(
      @Nullable Long id,
      String name,
      String type,
      @Nullable String city,
      @Nullable String state,
      @Nullable UserAffiliation userAffiliation,
      @Nullable String membersSample) {
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.city = city;
    this.state = state;
    this.userAffiliation = userAffiliation;
    this.membersSample = membersSample;
  }

  @JsonProperty("id")
  @Nullable
  @Override
  public Long getId() {
    return id;
  }

  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  @JsonProperty("type")
  @Override
  public String getType() {
    return type;
  }

  @JsonProperty("city")
  @Nullable
  @Override
  public String getCity() {
    return city;
  }

  @JsonProperty("state")
  @Nullable
  @Override
  public String getState() {
    return state;
  }

  @JsonProperty("user_affiliation")
  @Nullable
  @Override
  public UserAffiliation getUserAffiliation() {
    return userAffiliation;
  }

  @JsonProperty("members_sample")
  @Nullable
  @Override
  public String getMembersSample() {
    return membersSample;
  }

  @Override
  public String toString() {
    // Fields are joined with ", " and nulls print as "null", for example "Organization{id=null,
    // name=..., ...}".
    return "Organization{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "type=" + type + ", "
        + "city=" + city + ", "
        + "state=" + state + ", "
        + "userAffiliation=" + userAffiliation + ", "
        + "membersSample=" + membersSample
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Organization) {
      Organization that = (Organization) o;
      // Each optional field matches only when both sides are null or both are equal, so a null id
      // never equals a set id.
      return (this.id == null ? that.getId() == null : this.id.equals(that.getId()))
          && this.name.equals(that.getName())
          && this.type.equals(that.getType())
          && (this.city == null ? that.getCity() == null : this.city.equals(that.getCity()))
          && (this.state == null ? that.getState() == null : this.state.equals(that.getState()))
          && (this.userAffiliation == null ? that.getUserAffiliation() == null : this.userAffiliation.equals(that.getUserAffiliation()))
          && (this.membersSample == null ? that.getMembersSample() == null : this.membersSample.equals(that.getMembersSample()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Optional fields add 0 when null, so hashCode does not throw for a record that has only a
    // name and type.
    h$ ^= (id == null) ? 0 : id.hashCode();
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= (city == null) ? 0 : city.hashCode();
    h$ *= 1000003;
    h$ ^= (state == null) ? 0 : state.hashCode();
    h$ *= 1000003;
    h$ ^= (userAffiliation == null) ? 0 : userAffiliation.hashCode();
    h$ *= 1000003;
    h$ ^= (membersSample == null) ? 0 : membersSample.hashCode();
    return h$;
  }

}
