/*
 * Holds a recipient that Jackson reads from JSON straight into private fields, since the class has
 * no setters. It gives the recipient value equality, so entries can be compared or kept in sets
 * and maps.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One recipient of an announcement: a class, a subscriber or a chat member.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipientEntry implements Serializable {
  @JsonProperty("name") private String displayName;
  @JsonProperty("type") private RecipientType recipientType;
  @JsonProperty("id") private Long id;
  @JsonProperty("group_avatar") @Nullable private AvatarInfo groupAvatar;

  public String getDisplayName() {
    return displayName;
  }

  public RecipientType getRecipientType() {
    return recipientType;
  }

  public Long getId() {
    return id;
  }

  @Nullable
  public AvatarInfo getGroupAvatar() {
    return groupAvatar;
  }

  /** Equality uses display name, id and type. */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Using getClass() rather than instanceof means an instance of a subclass never equals a plain
    // RecipientEntry.
    if (o == null || getClass() != o.getClass()) return false;
    RecipientEntry entry = (RecipientEntry) o;
    // groupAvatar is left out, so two entries that differ only in avatar are equal. Two null
    // names, or two null ids, count as a match.
    return (displayName != null ? displayName.equals(entry.displayName) : entry.displayName == null)
        && (id != null ? id.equals(entry.id) : entry.id == null)
        && recipientType == entry.recipientType;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal entries hash alike. A null field adds 0.
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (recipientType != null ? recipientType.hashCode() : 0);
    result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return displayName != null ? displayName : super.toString();
  }
}
