/*
 * Jackson holder for one batch of potential chat members, plus a flag saying whether more are
 * available. Both are read and written only through plain accessors.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PotentialChatMemberQueryResult {


  @JsonProperty("potential_chat_members")
  private PotentialChatMember[] potentialChatMembers;

  @JsonProperty("has_more_potential_chat_members")
  private boolean hasMore;

  public PotentialChatMember[] getPotentialChatMembers() {
    return potentialChatMembers;
  }

  public void setPotentialChatMembers(PotentialChatMember[] potentialChatMembers) {
    this.potentialChatMembers = potentialChatMembers;
  }

  public boolean getHasMore() {
    return hasMore;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

}
