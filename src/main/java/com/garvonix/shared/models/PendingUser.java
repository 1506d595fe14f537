package com.garvonix.shared.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.UserRole;

import java.util.Date;
import java.util.List;

/**
 * A user being signed up or edited, as sent to the server: only the fields set are meant to change.
 * The birthdate is sent as "yyyy-MM-dd".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PendingUser {
  @JsonProperty("prefix") private String prefix;
  @JsonProperty("first_name") private String firstName;
  @JsonProperty("last_name") private String lastName;
  @JsonProperty("email") private String email;
  @JsonProperty("parent_email") private String parentEmail;
  @JsonProperty("password") private String password;
  @JsonProperty("current_password") private String currentPassword;
  @JsonProperty("signature") private String signature;
  @JsonProperty("country_code") private String countryCode;
  @JsonProperty("role") private UserRole role;
  /**
   * For JSON the birthdate uses the yyyy-MM-dd pattern, so 5 March 2010 is written as
   * "2010-03-05".
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", locale = "en_US")
  @JsonProperty("birthdate") private Date dob;
  @JsonProperty("grade_level") private String gradeLevel;
  @JsonProperty("organization_ids") private List<Long> organizationIds;

  public String getPrefix() {
    return prefix;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getParentEmail() {
    return parentEmail;
  }

  public void setParentEmail(String parentEmail) {
    this.parentEmail = parentEmail;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public UserRole getRole() {
    return role;
  }

  public void setRole(UserRole role) {
    this.role = role;
  }

  public void setDOB(Date date) {
    dob = date;
  }

  public Date getDob() {
    return dob;
  }

  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String code) {
    countryCode = code;
  }

  /**
   * Only non-null fields become inputs, so unset fields are left out rather than sent as null.
   * organizationIds and currentPassword are never included here.
   */
}
