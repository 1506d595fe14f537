/*
 * Holds the 24 properties of a chat in final fields and implements their accessors, value
 * equality, hashing, text form and a builder. The constructor rejects null for every reference
 * property except officeHours, officeHoursOwner, activity, otherMemberAvatar and lastMessage, so
 * later methods can call equals and hashCode on the other fields without null checks. The Builder
 * keeps properties in nullable slots, either empty or copied from an existing Chat through
 * toBuilder, and autoBuild checks that every required one is set before passing them to the
 * AutoValue_Chat constructor. equals and hashCode cover the same 24 properties, so equal chats
 * always hash alike.
 */
package com.garvonix.model;

import java.util.Date;
import java.util.List;

/**
 * Abstract, so instances exist only through subclasses such as the AutoValue_Chat created in
 * autoBuild; every property is set exactly once, in the constructor.
 */
abstract class $$$$AutoValue_Chat extends Chat {

  private final String uuid;
  private final String memberDigest;
  private final boolean isHidden;
  private final long creatorId;
  private final String title;
  private final String properTitle;
  private final String color;
  private final String type;
  /**
   * Stored as passed in; getUpdatedAt hands out this same Date object.
   */
  private final Date updatedAt;
  /**
   * Kept as the exact list passed in, without a copy, and returned as such by getGroupSummaries.
   */
  private final List<Chat.GroupId> groupSummaries;
  private final String state;
  private final boolean canSendMessages;
  private final boolean canAddMembers;
  private final boolean canManageReplies;
  private final boolean canLeave;
  private final boolean canPhone;
  private final long lastReadSeq;
  /**
   * This field and the four after it, up to lastMessage, are the only reference fields that may
   * hold null; all other reference fields are checked in the constructor.
   */
  private final OfficeHours officeHours;
  private final Chat.OfficeHoursOwner officeHoursOwner;
  private final RmdActivity activity;
  private final Chat.MemberAvatar otherMemberAvatar;
  private final Chat.MessagePreview lastMessage;
  /**
   * A primitive int, so an unset value cannot be told from zero here; the Builder tracks it as an
   * Integer to catch that case.
   */
  private final int maximumMembers;
  private final String queryKey;

  /**
   * Validates and stores all 24 properties in parameter order; the boolean, long and int ones need
   * no check, and a failed check throws before the object can be used.
   */
  $$$$AutoValue_Chat(
      String uuid,
      String memberDigest,
      boolean isHidden,
      long creatorId,
      String title,
      String properTitle,
      String color,
      String type,
      Date updatedAt,
      List<Chat.GroupId> groupSummaries,
      String state,
      boolean canSendMessages,
      boolean canAddMembers,
      boolean canManageReplies,
      boolean canLeave,
      boolean canPhone,
      long lastReadSeq,
      OfficeHours officeHours,
      Chat.OfficeHoursOwner officeHoursOwner,
      RmdActivity activity,
      Chat.MemberAvatar otherMemberAvatar,
      Chat.MessagePreview lastMessage,
      int maximumMembers,
      String queryKey) {
    // Checks run in field order, so the first null wins: with both title and color null, the
    // message is Null title.
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    if (memberDigest == null) {
      throw new NullPointerException("Null memberDigest");
    }
    this.memberDigest = memberDigest;
    this.isHidden = isHidden;
    this.creatorId = creatorId;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (properTitle == null) {
      throw new NullPointerException("Null properTitle");
    }
    this.properTitle = properTitle;
    if (color == null) {
      throw new NullPointerException("Null color");
    }
    this.color = color;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (updatedAt == null) {
      throw new NullPointerException("Null updatedAt");
    }
    this.updatedAt = updatedAt;
    if (groupSummaries == null) {
      throw new NullPointerException("Null groupSummaries");
    }
    this.groupSummaries = groupSummaries;
    if (state == null) {
      throw new NullPointerException("Null state");
    }
    this.state = state;
    this.canSendMessages = canSendMessages;
    this.canAddMembers = canAddMembers;
    this.canManageReplies = canManageReplies;
    this.canLeave = canLeave;
    this.canPhone = canPhone;
    this.lastReadSeq = lastReadSeq;
    // No null checks for these five, because they may be absent; equals, hashCode and toString
    // handle null for exactly these fields.
    this.officeHours = officeHours;
    this.officeHoursOwner = officeHoursOwner;
    this.activity = activity;
    this.otherMemberAvatar = otherMemberAvatar;
    this.lastMessage = lastMessage;
    this.maximumMembers = maximumMembers;
    // queryKey is checked last, after the nullable fields are stored; a null here still aborts
    // construction, and the message names only queryKey.
    if (queryKey == null) {
      throw new NullPointerException("Null queryKey");
    }
    this.queryKey = queryKey;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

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

  @Override
  public String getProperTitle() {
    return properTitle;
  }

  @Override
  public String getColor() {
    return color;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public Date getUpdatedAt() {
    return updatedAt;
  }

  @Override
  public List<Chat.GroupId> getGroupSummaries() {
    return groupSummaries;
  }

  @Override
  public String getState() {
    return state;
  }

  @Override
  public boolean getCanSendMessages() {
    return canSendMessages;
  }

  @Override
  public boolean getCanAddMembers() {
    return canAddMembers;
  }

  @Override
  public boolean getCanManageReplies() {
    return canManageReplies;
  }

  @Override
  public boolean getCanLeave() {
    return canLeave;
  }

  @Override
  public boolean getCanPhone() {
    return canPhone;
  }

  @Override
  public long getLastReadSeq() {
    return lastReadSeq;
  }

  @Override
  public OfficeHours getOfficeHours() {
    return officeHours;
  }

  @Override
  public Chat.OfficeHoursOwner getOfficeHoursOwner() {
    return officeHoursOwner;
  }

  @Override
  public RmdActivity getActivity() {
    return activity;
  }

  @Override
  public Chat.MemberAvatar getOtherMemberAvatar() {
    return otherMemberAvatar;
  }

  @Override
  public Chat.MessagePreview getLastMessage() {
    return lastMessage;
  }

  @Override
  public int getMaximumMembers() {
    return maximumMembers;
  }

  @Override
  public String getQueryKey() {
    return queryKey;
  }

  /**
   * Lists all 24 properties in declaration order; the nullable ones print as null when absent, so
   * a chat with uuid a and no activity includes uuid=a and activity=null.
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
        + ", groupSummaries=" + groupSummaries
        + ", state=" + state
        + ", canSendMessages=" + canSendMessages
        + ", canAddMembers=" + canAddMembers
        + ", canManageReplies=" + canManageReplies
        + ", canLeave=" + canLeave
        + ", canPhone=" + canPhone
        + ", lastReadSeq=" + lastReadSeq
        + ", officeHours=" + officeHours
        + ", officeHoursOwner=" + officeHoursOwner
        + ", activity=" + activity
        + ", otherMemberAvatar=" + otherMemberAvatar
        + ", lastMessage=" + lastMessage
        + ", maximumMembers=" + maximumMembers
        + ", queryKey=" + queryKey
        + "}";
  }

  /**
   * Value equality over all 24 properties, kept in step with hashCode so equal chats hash alike.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Chat, not only this class, by reading the other side through its getters; a null
    // argument fails instanceof and falls through to false.
    if (o instanceof Chat) {
      Chat that = (Chat) o;
      // Required reference fields call equals directly because the constructor made them non-null;
      // the five nullable ones use a null-safe form in which two nulls count as equal; primitives
      // compare with ==.
      return this.uuid.equals(that.getUuid())
          && this.memberDigest.equals(that.getMemberDigest())
          && this.isHidden == that.getIsHidden()
          && this.creatorId == that.getCreatorId()
          && this.title.equals(that.getTitle())
          && this.properTitle.equals(that.getProperTitle())
          && this.color.equals(that.getColor())
          && this.type.equals(that.getType())
          && this.updatedAt.equals(that.getUpdatedAt())
          && this.groupSummaries.equals(that.getGroupSummaries())
          && this.state.equals(that.getState())
          && this.canSendMessages == that.getCanSendMessages()
          && this.canAddMembers == that.getCanAddMembers()
          && this.canManageReplies == that.getCanManageReplies()
          && this.canLeave == that.getCanLeave()
          && this.canPhone == that.getCanPhone()
          && this.lastReadSeq == that.getLastReadSeq()
          && (this.officeHours == null ? that.getOfficeHours() == null : this.officeHours.equals(that.getOfficeHours()))
          && (this.officeHoursOwner == null ? that.getOfficeHoursOwner() == null : this.officeHoursOwner.equals(that.getOfficeHoursOwner()))
          && (this.activity == null ? that.getActivity() == null : this.activity.equals(that.getActivity()))
          && (this.otherMemberAvatar == null ? that.getOtherMemberAvatar() == null : this.otherMemberAvatar.equals(that.getOtherMemberAvatar()))
          && (this.lastMessage == null ? that.getLastMessage() == null : this.lastMessage.equals(that.getLastMessage()))
          && this.maximumMembers == that.getMaximumMembers()
          && this.queryKey.equals(that.getQueryKey());
    }
    return false;
  }

  /**
   * Combines the same 24 properties that equals compares, so two equal chats always give equal
   * hashes.
   */
  @Override
  public int hashCode() {
    // Starts at 1 and, before each field, multiplies by 1000003 and then XORs in that field's
    // hash; int overflow simply wraps around. After uuid alone the value is 1000003 XOR
    // uuid.hashCode().
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= memberDigest.hashCode();
    h$ *= 1000003;
    // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= isHidden ? 1231 : 1237;
    h$ *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its upper half into its lower half, as
    // Long.hashCode does: creatorId 5 gives 5, and creatorId -1 gives 0 because both halves are
    // all ones.
    h$ ^= (int) ((creatorId >>> 32) ^ creatorId);
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= properTitle.hashCode();
    h$ *= 1000003;
    h$ ^= color.hashCode();
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= updatedAt.hashCode();
    h$ *= 1000003;
    h$ ^= groupSummaries.hashCode();
    h$ *= 1000003;
    h$ ^= state.hashCode();
    h$ *= 1000003;
    h$ ^= canSendMessages ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canAddMembers ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canManageReplies ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canLeave ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= canPhone ? 1231 : 1237;
    h$ *= 1000003;
    // lastReadSeq is folded the same way as creatorId.
    h$ ^= (int) ((lastReadSeq >>> 32) ^ lastReadSeq);
    h$ *= 1000003;
    // A missing nullable value adds 0, which keeps hashCode consistent with equals treating two
    // nulls as equal.
    h$ ^= (officeHours == null) ? 0 : officeHours.hashCode();
    h$ *= 1000003;
    h$ ^= (officeHoursOwner == null) ? 0 : officeHoursOwner.hashCode();
    h$ *= 1000003;
    h$ ^= (activity == null) ? 0 : activity.hashCode();
    h$ *= 1000003;
    h$ ^= (otherMemberAvatar == null) ? 0 : otherMemberAvatar.hashCode();
    h$ *= 1000003;
    h$ ^= (lastMessage == null) ? 0 : lastMessage.hashCode();
    h$ *= 1000003;
    // The int is used as its own hash.
    h$ ^= maximumMembers;
    h$ *= 1000003;
    h$ ^= queryKey.hashCode();
    return h$;
  }

  /**
   * Returns a Builder pre-filled with every property of this chat, so calling one setter and
   * building gives a chat that differs in that property only.
   */
  @Override
  public Chat.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Holds values unchecked until autoBuild, apart from the null checks in the required setters;
   * each setter returns this for chaining, and setting a property twice keeps the last value.
   */
  static final class Builder extends Chat.Builder {
    private String uuid;
    private String memberDigest;
    /**
     * Boxed types let an unset boolean, long or int stay null, so autoBuild can report it instead
     * of quietly using false or 0.
     */
    private Boolean isHidden;
    private Long creatorId;
    private String title;
    private String properTitle;
    private String color;
    private String type;
    private Date updatedAt;
    private List<Chat.GroupId> groupSummaries;
    private String state;
    private Boolean canSendMessages;
    private Boolean canAddMembers;
    private Boolean canManageReplies;
    private Boolean canLeave;
    private Boolean canPhone;
    private Long lastReadSeq;
    private OfficeHours officeHours;
    private Chat.OfficeHoursOwner officeHoursOwner;
    private RmdActivity activity;
    private Chat.MemberAvatar otherMemberAvatar;
    private Chat.MessagePreview lastMessage;
    private Integer maximumMembers;
    private String queryKey;

    /**
     * Leaves every slot null; all 19 required properties must be set before autoBuild succeeds.
     */
    Builder() {
    }

    /**
     * Copies all 24 properties from source through its getters, boxing the primitives; the list
     * and Date objects are shared with source, not copied.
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
      this.groupSummaries = source.getGroupSummaries();
      this.state = source.getState();
      this.canSendMessages = source.getCanSendMessages();
      this.canAddMembers = source.getCanAddMembers();
      this.canManageReplies = source.getCanManageReplies();
      this.canLeave = source.getCanLeave();
      this.canPhone = source.getCanPhone();
      this.lastReadSeq = source.getLastReadSeq();
      this.officeHours = source.getOfficeHours();
      this.officeHoursOwner = source.getOfficeHoursOwner();
      this.activity = source.getActivity();
      this.otherMemberAvatar = source.getOtherMemberAvatar();
      this.lastMessage = source.getLastMessage();
      this.maximumMembers = source.getMaximumMembers();
      this.queryKey = source.getQueryKey();
    }

    @Override
    public Chat.Builder setUuid(String uuid) {
      // Rejects null at once, so the failure points at the setter call rather than surfacing later
      // in autoBuild; every required reference setter below does the same.
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    @Override
    public Chat.Builder setMemberDigest(String memberDigest) {
      if (memberDigest == null) {
        throw new NullPointerException("Null memberDigest");
      }
      this.memberDigest = memberDigest;
      return this;
    }

    /**
     * Autoboxes into the Boolean slot, which marks the property as set even when the value is
     * false.
     */
    @Override
    public Chat.Builder setIsHidden(boolean isHidden) {
      this.isHidden = isHidden;
      return this;
    }

    @Override
    public Chat.Builder setCreatorId(long creatorId) {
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
    public Chat.Builder setProperTitle(String properTitle) {
      if (properTitle == null) {
        throw new NullPointerException("Null properTitle");
      }
      this.properTitle = properTitle;
      return this;
    }

    @Override
    public Chat.Builder setColor(String color) {
      if (color == null) {
        throw new NullPointerException("Null color");
      }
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
    public Chat.Builder setUpdatedAt(Date updatedAt) {
      if (updatedAt == null) {
        throw new NullPointerException("Null updatedAt");
      }
      this.updatedAt = updatedAt;
      return this;
    }

    @Override
    public Chat.Builder setGroupSummaries(List<Chat.GroupId> groupSummaries) {
      if (groupSummaries == null) {
        throw new NullPointerException("Null groupSummaries");
      }
      this.groupSummaries = groupSummaries;
      return this;
    }

    @Override
    public Chat.Builder setState(String state) {
      if (state == null) {
        throw new NullPointerException("Null state");
      }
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
    public Chat.Builder setOfficeHours(OfficeHours officeHours) {
      // Accepts null, which clears any earlier value; autoBuild does not require this property.
      this.officeHours = officeHours;
      return this;
    }

    @Override
    public Chat.Builder setOfficeHoursOwner(Chat.OfficeHoursOwner officeHoursOwner) {
      this.officeHoursOwner = officeHoursOwner;
      return this;
    }

    @Override
    public Chat.Builder setActivity(RmdActivity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public Chat.Builder setOtherMemberAvatar(Chat.MemberAvatar otherMemberAvatar) {
      this.otherMemberAvatar = otherMemberAvatar;
      return this;
    }

    @Override
    public Chat.Builder setLastMessage(Chat.MessagePreview lastMessage) {
      this.lastMessage = lastMessage;
      return this;
    }

    @Override
    public Chat.Builder setMaximumMembers(int maximumMembers) {
      this.maximumMembers = maximumMembers;
      return this;
    }

    @Override
    public Chat.Builder setQueryKey(String queryKey) {
      if (queryKey == null) {
        throw new NullPointerException("Null queryKey");
      }
      this.queryKey = queryKey;
      return this;
    }

    /**
     * Package-private; checks all 19 required slots before any object is made.
     */
    @Override
    Chat autoBuild() {
      // Gathers every unset name, each with a leading space, so one exception lists them all: with
      // uuid and title unset the message reads Missing required properties: uuid title.
      String missing = "";
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.memberDigest == null) {
        missing += " memberDigest";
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
      if (this.properTitle == null) {
        missing += " properTitle";
      }
      if (this.color == null) {
        missing += " color";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.updatedAt == null) {
        missing += " updatedAt";
      }
      if (this.groupSummaries == null) {
        missing += " groupSummaries";
      }
      if (this.state == null) {
        missing += " state";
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
      // officeHours through lastMessage have no check here because they may stay null.
      if (this.maximumMembers == null) {
        missing += " maximumMembers";
      }
      if (this.queryKey == null) {
        missing += " queryKey";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reached only with all required slots set, so unboxing the Boolean, Long and Integer slots
      // into the constructor's primitive parameters cannot hit null.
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
          this.groupSummaries,
          this.state,
          this.canSendMessages,
          this.canAddMembers,
          this.canManageReplies,
          this.canLeave,
          this.canPhone,
          this.lastReadSeq,
          this.officeHours,
          this.officeHoursOwner,
          this.activity,
          this.otherMemberAvatar,
          this.lastMessage,
          this.maximumMembers,
          this.queryKey);
    }
  }
}
