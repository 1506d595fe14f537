/*
 * Mutable Jackson bean carrying an organization id, an enrollment figure and an email, each read
 * and written only through its plain getter and setter.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PendingQuotaRequest {
  @JsonProperty("organization_id") private Long organizationId;
  /**
   * The JSON key is enrollment while the field is studentCount; the value stays a string, so no
   * number parsing happens here.
   */
  @JsonProperty("enrollment") private String studentCount;
  @JsonProperty("email") private String userEmail;

  public void setOrganizationId(Long organizationId) {
    this.organizationId = organizationId;
  }

  public void setStudentCount(String studentCount) {
    this.studentCount = studentCount;
  }

  public Long getOrganizationId() {
    return organizationId;
  }

  public String getStudentCount() {
    return studentCount;
  }

  public void setUserEmail(String userEmail) {
    this.userEmail = userEmail;
  }

  public String getUserEmail() {
    return userEmail;
  }
}
