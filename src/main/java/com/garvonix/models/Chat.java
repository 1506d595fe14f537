/*
 * Immutable chat value that Jackson builds through the generated builder, with each setter bound
 * to one JSON key. The getters repeat those keys, so a chat written back out uses the same names.
 * Helper methods compare the state and type strings against the constants below, always with the
 * constant first. The get-style boolean wrappers are @JsonIgnore, so they add no JSON keys of
 * their own.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.io.Serializable;
import java.util.Date;

/**
 * A chat as the server sends it: its members' digest, title, type ("individual", "group"...), state ("open", "left"...), what the signed-in user may do in it, and how far they have read.
 */
@JsonDeserialize(builder = AutoValue_Chat.Builder.class)
public abstract class Chat implements Serializable {

  public static Builder builder() {
    return new AutoValue_Chat.Builder();
  }

  @JsonProperty("uuid")
  @NonNull
  public abstract String getUuid();

  @JsonProperty("member_digest")
  @Nullable
  public abstract String getMemberDigest();

  @JsonProperty("hidden")
  public abstract boolean getIsHidden();

  @JsonProperty("creator_id")
  public abstract long getCreatorId();

  @JsonProperty("title")
  @NonNull
  public abstract String getTitle();

  @JsonProperty("proper_title")
  @Nullable
  public abstract String getProperTitle();

  @JsonProperty("color")
  @Nullable
  public abstract String getColor();

  @JsonProperty("type")
  @NonNull
  public abstract String getType();

  /**
   * This format also sits on the builder setter, and that copy is what parsing uses. Keep the two
   * identical so that a chat written out can be read back.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC", locale = "en")
  @JsonProperty("updated_at")
  @Nullable
  public abstract Date getUpdatedAt();

  @JsonProperty("state")
  @Nullable
  public abstract String getState();

  /**
   * These is-style flags are the JSON-bound ones. The get-style twins further down only forward to
   * them.
   */
  @JsonProperty("can_send")
  public abstract boolean isCanSendMessages();

  @JsonProperty("can_add")
  public abstract boolean isCanAddMembers();

  @JsonProperty("can_manage_replies")
  public abstract boolean isCanManageReplies();

  @JsonProperty("can_leave")
  public abstract boolean isCanLeave();

  @JsonProperty("can_phone")
  public abstract boolean isCanPhone();

  @JsonProperty("last_read_seq")
  public abstract long getLastReadSeq();

  @JsonProperty("office_hours")
  @Nullable
  public abstract OfficeHours getOfficeHours();

  @JsonProperty("maximum_members")
  public abstract int getMaximumMembers();

  @JsonProperty("query_key")
  @Nullable
  public abstract String getQueryKey();

  /**
   * The other_member key is read as a RelatedUser; the method name is kept as it stands.
   */
  @JsonProperty("other_member")
  @Nullable
  public abstract RelatedUser getOtherMemberAvatar();

  @JsonProperty("last_message")
  @Nullable
  public abstract LastMessage getLastMessage();

  /**
   * Copies all current values into a builder, so a changed chat can be built without touching this
   * one.
   */
  public abstract Builder toBuilder();

  /**
   * These are the state values the helpers test. Any other state, or a null state, is neither
   * active nor replies-disabled.
   */
  public static final String STATE_OPEN = "open";
  public static final String STATE_REPLIES_DISABLED = "replies_disabled";
  public static final String STATE_LEFT = "left";
  /**
   * isGroupChat tests only for the group type, so a null or unknown type counts as not a group.
   */
  public static final String TYPE_INDIVIDUAL = "individual";
  public static final String TYPE_GROUP = "group";
  
  @JsonIgnore
  public boolean areRepliesDisabled() {
    // The constant comes first, so a null state returns false instead of throwing.
    return STATE_REPLIES_DISABLED.equals(getState());
  }
  
  /**
   * Open, or open with replies turned off.
   */
  @JsonIgnore
  public boolean isActive() {
    // For example, "replies_disabled" gives true, while "left", an unknown state or null gives
    // false.
    return STATE_OPEN.equals(getState()) || STATE_REPLIES_DISABLED.equals(getState());
  }
  
  @JsonIgnore
  public boolean getCanSendMessages() {
    return isCanSendMessages();
  }

  @JsonIgnore
  public boolean getCanPhone() {
    return isCanPhone();
  }

  @JsonIgnore
  public boolean getCanLeave() {
    return isCanLeave();
  }

  @JsonIgnore
  public boolean getCanManageReplies() {
    return isCanManageReplies();
  }

  @JsonIgnore
  public boolean getCanAddMembers() {
    return isCanAddMembers();
  }

  @JsonIgnore
  public boolean isGroupChat() {
    return TYPE_GROUP.equals(getType());
  }
  
  /**
   * The newest message of a chat as the chat comes with it: its sequence number in the chat.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class LastMessage implements Serializable {
    @JsonProperty("seq")
    private long seq;

    // Carried on when the chat is stored (model.Chat.MessagePreview requires both).
    @JsonProperty("preview")
    private String preview;

    /**
     * Uses the same UTC text pattern as the chat's updated_at.
     */
    @JsonProperty("created_at")
    @JsonFormat(locale = "en", shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC")
    private Date createdAt;

    public long getSeq() {
      return seq;
    }

    /**
     * Equality uses seq alone, so two last messages with the same seq but a different preview or
     * creation time compare equal. A Chat that holds them then compares equal as well.
     */
    @Override
    public boolean equals(Object o) {
      return o instanceof LastMessage && ((LastMessage) o).seq == seq;
    }

    @Override
    public int hashCode() {
      // Agrees with equals because it depends on seq alone.
      return Long.hashCode(seq);
    }
  }

  public abstract static class Builder implements ModelBuilder<Chat> {
    @JsonProperty("uuid")
    public abstract Builder setUuid(String uuid);

    @JsonProperty("member_digest")
    public abstract Builder setMemberDigest(@Nullable String memberDigest);

    @JsonProperty("hidden")
    public abstract Builder setIsHidden(boolean isHidden);

    @JsonProperty("creator_id")
    public abstract Builder setCreatorId(long creatorId);

    @JsonProperty("title")
    public abstract Builder setTitle(String title);

    @JsonProperty("proper_title")
    public abstract Builder setProperTitle(@Nullable String properTitle);

    @JsonProperty("color")
    public abstract Builder setColor(@Nullable String color);

    @JsonProperty("type")
    public abstract Builder setType(String type);

    /**
     * This is the format parsing actually uses. It must match the getter's format so that a
     * written chat reads back.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC", locale = "en")
    @JsonProperty("updated_at")
    public abstract Builder setUpdatedAt(@Nullable Date updatedAt);

    @JsonProperty("state")
    public abstract Builder setState(@Nullable String state);

    @JsonProperty("can_send")
    public abstract Builder setCanSendMessages(boolean canSendMessages);

    @JsonProperty("can_add")
    public abstract Builder setCanAddMembers(boolean canAddMembers);

    @JsonProperty("can_manage_replies")
    public abstract Builder setCanManageReplies(boolean canManageReplies);

    @JsonProperty("can_leave")
    public abstract Builder setCanLeave(boolean canLeave);

    @JsonProperty("can_phone")
    public abstract Builder setCanPhone(boolean canPhone);

    @JsonProperty("last_read_seq")
    public abstract Builder setLastReadSeq(long lastReadSeq);

    @JsonProperty("office_hours")
    public abstract Builder setOfficeHours(@Nullable OfficeHours officeHours);

    @JsonProperty("maximum_members")
    public abstract Builder setMaximumMembers(int maximumMembers);

    @JsonProperty("query_key")
    public abstract Builder setQueryKey(@Nullable String queryKey);

    @JsonProperty("other_member")
    public abstract Builder setOtherMemberAvatar(@Nullable RelatedUser otherMemberAvatar);

    @JsonProperty("last_message")
    public abstract Builder setLastMessage(@Nullable LastMessage lastMessage);

    @Override
    public abstract Chat build();
  }
}
