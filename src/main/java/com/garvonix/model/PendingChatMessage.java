/*
 * A plain mutable holder: Jackson reads and writes its seven annotated private fields directly by
 * their JSON keys. The accessors only get and set those fields, with no validation or defaults, so
 * an unset field stays null.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

/**
 * a message the user wants to send in a chat they haven't created yet
 */
public class PendingChatMessage {

  @JsonProperty("body")
  private String body;

  @JsonProperty("uuid")
  private String uuid;

  /**
   * How this Date is written to and read from JSON depends on the ObjectMapper's date settings.
   */
  @JsonProperty("created_at")
  private Date createdAt;

  @JsonProperty("sender")
  private RelatedUserSummary sender;

  @JsonProperty("file")
  private FileInfo file;

  /**
   * A boxed Long, so an unset group stays null rather than 0.
   */
  @JsonProperty("origin_group_id")
  private Long originGroupId;

  @JsonProperty("type")
  private String type;

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public RelatedUserSummary getSender() {
    return sender;
  }

  public void setSender(RelatedUserSummary sender) {
    this.sender = sender;
  }

  public FileInfo getFile() {
    return file;
  }

  public void setFile(FileInfo file) {
    this.file = file;
  }

  public Long getOriginGroupId() {
    return originGroupId;
  }

  public void setOriginGroupId(Long originGroupId) {
    this.originGroupId = originGroupId;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }
}
