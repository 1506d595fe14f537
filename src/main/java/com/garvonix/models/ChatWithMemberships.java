package com.garvonix.models;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A chat together with everyone who is or was in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatWithMemberships implements Serializable {
  private static final String STATE_REMOVED = "removed";
  private static final String STATE_LEFT = "left";

  @NonNull
  @JsonProperty("chat")
  private Chat chat;

  @NonNull
  @JsonProperty("memberships")
  private List<ChatMembership> memberships = new ArrayList<>();

  @NonNull
  public Chat getChat() {
    return chat;
  }

  public void setChat(@NonNull Chat chat) {
    this.chat = chat;
  }

  @NonNull
  public List<ChatMembership> getMemberships() {
    return memberships;
  }

  public void setMemberships(@NonNull List<ChatMembership> memberships) {
    this.memberships = memberships;
  }

  /**
   * The user ids of the members still in the chat; only removed and left members are out.
   */
  @JsonIgnore
  public ArrayList<Long> getActiveMemberIds() {
    ArrayList<Long> memberIds = new ArrayList<>(memberships.size());
    for (ChatMembership membership : memberships) {
      String state = membership.getState();
      if (!STATE_REMOVED.equals(state) && !STATE_LEFT.equals(state)) {
        memberIds.add(membership.getUser().getId());
      }
    }
    return memberIds;
  }

  /**
   * How many members are still in the chat (ChatMembership.isActive).
   */
  @JsonIgnore
  public int getActiveMembershipsCount() {
    int count = 0;
    for (ChatMembership membership : memberships) {
      if (membership.isActive()) {
        count++;
      }
    }
    return count;
  }
}
