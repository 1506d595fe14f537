/*
 * Jackson model for an invite suggestion, read from JSON keys such as name and organization_id
 * into fields with different names.
 */
package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Someone the user may know at their school, suggested for an invite.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Lead {
  @JsonProperty("id") private long id;
  /**
   * Boxed, so it stays null when the JSON has no organization_id, while the primitive id and
   * invited fall back to 0 and false.
   */
  @JsonProperty("organization_id") private Long orgId;
  @JsonProperty("name") private String displayName;
  @JsonProperty("initials") private String initials;
  @JsonProperty("color") private String color;
  @JsonProperty("invited") private boolean invited;

  public long getId() {
    return id;
  }

  public Long getOrgId() {
    return orgId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getInitials() {
    return initials;
  }

  public String getColor() {
    return color;
  }

  public boolean isInvited() {
    return invited;
  }
}
