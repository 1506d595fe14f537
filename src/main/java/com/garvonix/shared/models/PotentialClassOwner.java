/*
 * A candidate to take over a class, read from JSON with unknown keys ignored. Equality and hashing
 * use only id and group id, while sorting uses the sort key.
 */
package com.garvonix.shared.models;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.RelatedUser;
import com.garvonix.utils.CommonUtils;

@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class PotentialClassOwner implements Comparable<PotentialClassOwner> {
  @JsonProperty("id")
  private Long id;

  @JsonProperty("group_id")
  private Long groupId;

  @JsonProperty("sort_key")
  private String sortKey;

  @JsonProperty("name")
  private String name;

  @JsonProperty("tag")
  private String tag;

  @JsonProperty("user")
  private RelatedUser user;

  @JsonProperty("can_become_owner")
  private Boolean canBecomeOwner;

  @JsonProperty("query_key")
  private String queryKey;

  @JsonProperty("description")
  private String description;

  public RelatedUser getUser() {
    return user;
  }

  public void setUser(RelatedUser user) {
    this.user = user;
  }

  public String getQueryKey() {
    return queryKey;
  }

  @JsonIgnore
  public boolean canBecomeOwner() {
    return CommonUtils.bFromB(canBecomeOwner, false);
  }

  /**
   * Writes the flag as it was read, null included, under can_become_owner.
   */
  @JsonProperty("can_become_owner")
  public Boolean rawCanBecomeOwner() {
    return canBecomeOwner;
  }

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(Long groupId) {
    this.groupId = groupId;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PotentialClassOwner that = (PotentialClassOwner) o;

    // Two owners are equal when both id and group id match, with null matching only null; name,
    // tag, user and the rest are not compared.
    if (id != null ? !id.equals(that.id) : that.id != null) return false;
    return groupId != null ? groupId.equals(that.groupId) : that.groupId == null;
  }

  @Override
  public int hashCode() {
    // Combines the same two fields as equals, with a null field counting as 0, so equal owners
    // hash equally.
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
    return result;
  }

  @Override
  public int compareTo(@NonNull PotentialClassOwner another) {
    // Orders by sort key alone, using String.compareTo, which is case-sensitive: "B" sorts before
    // "a".
    return sortKey.compareTo(another.sortKey);
  }
}
