package com.garvonix.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One announcement thread of a class: the class's messages to one audience (its role), with a
 * preview of the latest message. A new AnnouncementThread() has no uuid, class or role.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnnouncementThread implements Serializable {
  @JsonProperty("uuid") private String uuid;
  @JsonProperty("group_id") private Long groupId;
  @JsonProperty("role") private ThreadType role;
  @JsonProperty("preview") private GroupMessagePreview preview;

  public ThreadType getThreadType() {
    return role;
  }

  public void setThreadType(@Nullable ThreadType role) {
    this.role = role;
  }

  @Nullable
  public String getUuid() {
    return uuid;
  }

  public void setUuid(@Nullable String uuid) {
    this.uuid = uuid;
  }

  @Nullable
  public Long getGroupId() {
    return groupId;
  }

  public void setGroupId(@Nullable Long groupId) {
    this.groupId = groupId;
  }

  @Nullable
  public GroupMessagePreview getPreview() {
    return preview;
  }

  public void setPreview(@Nullable GroupMessagePreview preview) {
    this.preview = preview;
  }
}
