/*
 * Holds an immutable Chat value. The private constructor stores the fields, and only the nested
 * Builder calls it, either as a new builder or through toBuilder(). Builder keeps each primitive
 * as a nullable box, so build() can tell an unset value from false or zero. build() lists every
 * unset required property in one IllegalStateException before any instance is made. Setters for
 * uuid, title and type reject null at once. equals and hashCode cover all twenty-one fields, and
 * equals matches any Chat with the same values, whatever class implements it.
 */
package com.garvonix.models;

import androidx.annotation.Nullable;
import java.util.Date;

final class AutoValue_Chat extends Chat {

  /**
   * In an instance made by build(), uuid, title and type are never null, because their setters
   * throw on null and build() refuses while they are unset.
   */
  private final String uuid;
  private final String memberDigest;
  private final boolean isHidden;
  private final long creatorId;
  private final String title;
  private final String properTitle;
  private final String color;
  private final String type;
  private final Date updatedAt;
  private final String state;
  private final boolean canSendMessages;
  private final boolean canAddMembers;
  private final boolean canManageReplies;
  private final boolean canLeave;
  private final boolean canPhone;
  private final long lastReadSeq;
  private final OfficeHours officeHours;
  private final int maximumMembers;
  private final String queryKey;
  private final RelatedUser otherMemberAvatar;
  private final Chat.LastMessage lastMessage;

  private AutoValue_Chat(
      String uuid,
      @Nullable String memberDigest,
      boolean isHidden,
      long creatorId,
      String title,
      @Nullable String properTitle,
      @Nullable String color,
      String type,
      @Nullable Date updatedAt,
      @Nullable String state,
      boolean canSendMessages,
      boolean canAddMembers,
      boolean canManageReplies,
      boolean canLeave,
      boolean canPhone,
      long lastReadSeq,
      @Nullable OfficeHours officeHours,
      int maximumMembers,
      @Nullable String queryKey,
      @Nullable RelatedUser otherMemberAvatar,
      @Nullable Chat.LastMessage lastMessage) {
    this.uuid = uuid;
    this.memberDigest = memberDigest;
    this.isHidden = isHidden;
    this.creatorId = creatorId;
    this.title = title;
    this.properTitle = properTitle;
    this.color = color;
    this.type = type;
    this.updatedAt = updatedAt;
    this.state = state;
    this.canSendMessages = canSendMessages;
    this.canAddMembers = canAddMembers;
    this.canManageReplies = canManageReplies;
    this.canLeave = canLeave;
    this.canPhone = canPhone;
    this.lastReadSeq = lastReadSeq;
    this.officeHours = officeHours;
    this.maximumMembers = maximumMembers;
    this.queryKey = queryKey;
    this.otherMemberAvatar = otherMemberAvatar;
    this.lastMessage = lastMessage;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Nullable
  @Override
  public String getMemberDigest() {
    return memberDigest;
  }

  @Override
  public boolean getIsHidden() {
    return isHidden;
  }

  @Override
  public long getCreatorId() {
    return creatorId;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Nullable
  @Override
  public String getProperTitle() {
    return properTitle;
  }

  @Nullable
  @Override
  public String getColor() {
    return color;
  }

  @Override
  public String getType() {
    return type;
  }

  @Nullable
  @Override
  public Date getUpdatedAt() {
    return updatedAt;
  }

  @Nullable
  @Override
  public String getState() {
    return state;
  }

  /**
   * Each of the five permission flags had to be given explicitly before build() succeeded; none of
   * them falls back to false.
   */
  @Override
  public boolean isCanSendMessages() {
    return canSendMessages;
  }

  @Override
  public boolean isCanAddMembers() {
    return canAddMembers;
  }

  @Override
  public boolean isCanManageReplies() {
    return canManageReplies;
  }

  @Override
  public boolean isCanLeave() {
    return canLeave;
  }

  @Override
  public boolean isCanPhone() {
    return canPhone;
  }

  @Override
  public long getLastReadSeq() {
    return lastReadSeq;
  }

  @Nullable
  @Override
  public OfficeHours getOfficeHours() {
    return officeHours;
  }

  @Override
  public int getMaximumMembers() {
    return maximumMembers;
  }

  @Nullable
  @Override
  public String getQueryKey() {
    return queryKey;
  }

  @Nullable
  @Override
  public RelatedUser getOtherMemberAvatar() {
    return otherMemberAvatar;
  }

  @Nullable
  @Override
  public Chat.LastMessage getLastMessage() {
    return lastMessage;
  }

  /**
   * Prints every field in declaration order; null fields print as null, and nested values print
   * through their own toString().
   */
  @Override
  public String toString() {
    return "Chat{"
        + "uuid=" + uuid
        + ", memberDigest=" + memberDigest
        + ", isHidden=" + isHidden
        + ", creatorId=" + creatorId
        + ", title=" + title
        + ", properTitle=" + properTitle
        + ", color=" + color
        + ", type=" + type
        + ", updatedAt=" + updatedAt
        + ", state=" + state
        + ", canSendMessages=" + canSendMessages
        + ", canAddMembers=" + canAddMembers
        + ", canManageReplies=" + canManageReplies
        + ", canLeave=" + canLeave
        + ", canPhone=" + canPhone
        + ", lastReadSeq=" + lastReadSeq
        + ", officeHours=" + officeHours
        + ", maximumMembers=" + maximumMembers
        + ", queryKey=" + queryKey
        + ", otherMemberAvatar=" + otherMemberAvatar
        + ", lastMessage=" + lastMessage
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Chat, not only this class, and reads the other object through its getters.
    if (o instanceof Chat) {
      Chat that = (Chat) o;
      // uuid, title and type are compared without a null check because a built instance cannot
      // hold null there; every other reference field uses the null-safe form, where two nulls
      // count as equal.
      return (this.uuid.equals(that.getUuid()))
          && (((this.memberDigest == null) ? (that.getMemberDigest() == null) : this.memberDigest.equals(that.getMemberDigest())))
          && (this.isHidden == that.getIsHidden())
          && (this.creatorId == that.getCreatorId())
          && (this.title.equals(that.getTitle()))
          && (((this.properTitle == null) ? (that.getProperTitle() == null) : this.properTitle.equals(that.getProperTitle())))
          && (((this.color == null) ? (that.getColor() == null) : this.color.equals(that.getColor())))
          && (this.type.equals(that.getType()))
          && (((this.updatedAt == null) ? (that.getUpdatedAt() == null) : this.updatedAt.equals(that.getUpdatedAt())))
          && (((this.state == null) ? (that.getState() == null) : this.state.equals(that.getState())))
          && (this.canSendMessages == that.isCanSendMessages())
          && (this.canAddMembers == that.isCanAddMembers())
          && (this.canManageReplies == that.isCanManageReplies())
          && (this.canLeave == that.isCanLeave())
          && (this.canPhone == that.isCanPhone())
          && (this.lastReadSeq == that.getLastReadSeq())
          && (((this.officeHours == null) ? (that.getOfficeHours() == null) : this.officeHours.equals(that.getOfficeHours())))
          && (this.maximumMembers == that.getMaximumMembers())
          && (((this.queryKey == null) ? (that.getQueryKey() == null) : this.queryKey.equals(that.getQueryKey())))
          && (((this.otherMemberAvatar == null) ? (that.getOtherMemberAvatar() == null) : this.otherMemberAvatar.equals(that.getOtherMemberAvatar())))
          && (((this.lastMessage == null) ? (that.getLastMessage() == null) : this.lastMessage.equals(that.getLastMessage())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, in the
    // same order equals compares them, so equal chats hash alike; a null field adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.uuid.hashCode();
    h$ *= 1000003;
    h$ ^= (this.memberDigest == null) ? 0 : this.memberDigest.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= this.isHidden ? 1231 : 1237;
    h$ *= 1000003;
    // Folds the long to an int by XORing its high 32 bits into its low ones. For example,
    // creatorId 0x100000002 shifts to 1, XORs to 0x100000003 and truncates to 3.
    h$ ^= (int) ((this.creatorId >>> 32) ^ this.creatorId);
    h$ *= 1000003;
    h$ ^= this.title.hashCode();
    h$ *= 1000003;
    h$ ^= (this.properTitle == null) ? 0 : this.properTitle.hashCode();
    h$ *= 1000003;
    h$ ^= (this.color == null) ? 0 : this.color.hashCode();
    h$ *= 1000003;
    h$ ^= this.type.hashCode();
    h$ *= 1000003;
    h$ ^= (this.updatedAt == null) ? 0 : this.updatedAt.hashCode();
    h$ *= 1000003;
    h$ ^= (this.state == null) ? 0 : this.state.hashCode();
    h$ *= 1000003;
    h$ ^= this.canSendMessages ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.canAddMembers ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.canManageReplies ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.canLeave ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.canPhone ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (int) ((this.lastReadSeq >>> 32) ^ this.lastReadSeq);
    h$ *= 1000003;
    h$ ^= (this.officeHours == null) ? 0 : this.officeHours.hashCode();
    h$ *= 1000003;
    // The int field serves as its own hash.
    h$ ^= this.maximumMembers;
    h$ *= 1000003;
    h$ ^= (this.queryKey == null) ? 0 : this.queryKey.hashCode();
    h$ *= 1000003;
    h$ ^= (this.otherMemberAvatar == null) ? 0 : this.otherMemberAvatar.hashCode();
    h$ *= 1000003;
    h$ ^= (this.lastMessage == null) ? 0 : this.lastMessage.hashCode();
    return h$;
  }

  /**
   * Returns a builder preloaded with every field, so a caller can change a few and call build()
   * for a new Chat while this one stays unchanged.
   */
  @Override
  public Chat.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Primitive fields are held as Boolean, Long and Integer so that null means not yet set, which
   * build() checks before unboxing.
   */
  static final class Builder extends Chat.Builder {
    private String uuid;
    private String memberDigest;
    private Boolean isHidden;
    private Long creatorId;
    private String title;
    private String properTitle;
    private String color;
    private String type;
    private Date updatedAt;
    private String state;
    private Boolean canSendMessages;
    private Boolean canAddMembers;
    private Boolean canManageReplies;
    private Boolean canLeave;
    private Boolean canPhone;
    private Long lastReadSeq;
    private OfficeHours officeHours;
    private Integer maximumMembers;
    private String queryKey;
    private RelatedUser otherMemberAvatar;
    private Chat.LastMessage lastMessage;
    /**
     * Starts with every field null, so build() fails until all twelve required properties are
     * given.
     */
    Builder() {
    }
    /**
     * Copies and boxes every field of source. A builder made from a built instance therefore
     * passes build()'s checks at once.
     */
    private Builder(Chat source) {
      this.uuid = source.getUuid();
      this.memberDigest = source.getMemberDigest();
      this.isHidden = source.getIsHidden();
      this.creatorId = source.getCreatorId();
      this.title = source.getTitle();
      this.properTitle = source.getProperTitle();
      this.color = source.getColor();
      this.type = source.getType();
      this.updatedAt = source.getUpdatedAt();
      this.state = source.getState();
      this.canSendMessages = source.isCanSendMessages();
      this.canAddMembers = source.isCanAddMembers();
      this.canManageReplies = source.isCanManageReplies();
      this.canLeave = source.isCanLeave();
      this.canPhone = source.isCanPhone();
      this.lastReadSeq = source.getLastReadSeq();
      this.officeHours = source.getOfficeHours();
      this.maximumMembers = source.getMaximumMembers();
      this.queryKey = source.getQueryKey();
      this.otherMemberAvatar = source.getOtherMemberAvatar();
      this.lastMessage = source.getLastMessage();
    }
    /**
     * Throws NullPointerException at the call, earlier than build()'s missing-property check would
     * report it.
     */
    @Override
    public Chat.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }
    @Override
    public Chat.Builder setMemberDigest(@Nullable String memberDigest) {
      this.memberDigest = memberDigest;
      return this;
    }
    @Override
    public Chat.Builder setIsHidden(boolean isHidden) {
      this.isHidden = isHidden;
      return this;
    }
    @Override
    public Chat.Builder setCreatorId(long creatorId) {
      // A creatorId of 0 still counts as set; only a builder that never had this called fails
      // build().
      this.creatorId = creatorId;
      return this;
    }
    @Override
    public Chat.Builder setTitle(String title) {
      if (title == null) {
        throw new NullPointerException("Null title");
      }
      this.title = title;
      return this;
    }
    @Override
    public Chat.Builder setProperTitle(@Nullable String properTitle) {
      this.properTitle = properTitle;
      return this;
    }
    @Override
    public Chat.Builder setColor(@Nullable String color) {
      this.color = color;
      return this;
    }
    @Override
    public Chat.Builder setType(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }
    @Override
    public Chat.Builder setUpdatedAt(@Nullable Date updatedAt) {
      this.updatedAt = updatedAt;
      return this;
    }
    @Override
    public Chat.Builder setState(@Nullable String state) {
      this.state = state;
      return this;
    }
    @Override
    public Chat.Builder setCanSendMessages(boolean canSendMessages) {
      this.canSendMessages = canSendMessages;
      return this;
    }
    @Override
    public Chat.Builder setCanAddMembers(boolean canAddMembers) {
      this.canAddMembers = canAddMembers;
      return this;
    }
    @Override
    public Chat.Builder setCanManageReplies(boolean canManageReplies) {
      this.canManageReplies = canManageReplies;
      return this;
    }
    @Override
    public Chat.Builder setCanLeave(boolean canLeave) {
      this.canLeave = canLeave;
      return this;
    }
    @Override
    public Chat.Builder setCanPhone(boolean canPhone) {
      this.canPhone = canPhone;
      return this;
    }
    @Override
    public Chat.Builder setLastReadSeq(long lastReadSeq) {
      this.lastReadSeq = lastReadSeq;
      return this;
    }
    @Override
    public Chat.Builder setOfficeHours(@Nullable OfficeHours officeHours) {
      this.officeHours = officeHours;
      return this;
    }
    @Override
    public Chat.Builder setMaximumMembers(int maximumMembers) {
      this.maximumMembers = maximumMembers;
      return this;
    }
    @Override
    public Chat.Builder setQueryKey(@Nullable String queryKey) {
      this.queryKey = queryKey;
      return this;
    }
    @Override
    public Chat.Builder setOtherMemberAvatar(@Nullable RelatedUser otherMemberAvatar) {
      this.otherMemberAvatar = otherMemberAvatar;
      return this;
    }
    @Override
    public Chat.Builder setLastMessage(@Nullable LastMessage lastMessage) {
      this.lastMessage = lastMessage;
      return this;
    }
    @Override
    public Chat build() {
      // Appends the name of each unset required property, each with a leading space, so one
      // exception reports all of them. For example, with only uuid and title set, the message
      // reads: Missing required properties: isHidden creatorId type canSendMessages canAddMembers
      // canManageReplies canLeave canPhone lastReadSeq maximumMembers.
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.isHidden == null) {
        missing += " isHidden";
      }
      if (this.creatorId == null) {
        missing += " creatorId";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.canSendMessages == null) {
        missing += " canSendMessages";
      }
      if (this.canAddMembers == null) {
        missing += " canAddMembers";
      }
      if (this.canManageReplies == null) {
        missing += " canManageReplies";
      }
      if (this.canLeave == null) {
        missing += " canLeave";
      }
      if (this.canPhone == null) {
        missing += " canPhone";
      }
      if (this.lastReadSeq == null) {
        missing += " lastReadSeq";
      }
      if (this.maximumMembers == null) {
        missing += " maximumMembers";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed values are unboxed into primitive constructor parameters here; the checks above
      // keep that unboxing from hitting null.
      return new AutoValue_Chat(
          this.uuid,
          this.memberDigest,
          this.isHidden,
          this.creatorId,
          this.title,
          this.properTitle,
          this.color,
          this.type,
          this.updatedAt,
          this.state,
          this.canSendMessages,
          this.canAddMembers,
          this.canManageReplies,
          this.canLeave,
          this.canPhone,
          this.lastReadSeq,
          this.officeHours,
          this.maximumMembers,
          this.queryKey,
          this.otherMemberAvatar,
          this.lastMessage);
    }
  }
}
