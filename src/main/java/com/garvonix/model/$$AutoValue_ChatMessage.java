/*
 * Holds a chat message as an immutable value of nineteen properties. Only type, uuid, chat and seq
 * are required: the constructor throws NullPointerException for a null type, uuid or chat, and seq
 * is a primitive. Every other property may be null. equals and hashCode treat two nulls as equal
 * and give a null property a hash contribution of 0. The nested Builder takes optional values in
 * any order and exposes the current body. Its autoBuild checks only the four required properties
 * before constructing AutoValue_ChatMessage.
 */
package com.garvonix.model;

import com.garvonix.models.RDTextAttribute;
import com.garvonix.models.ReactionSummary;
import java.util.ArrayList;
import java.util.Date;

abstract class $$AutoValue_ChatMessage extends ChatMessage {

  private final String type;
  private final String uuid;
  private final String body;
  /**
   * Stored as passed, without a copy. A caller that later changes the list also changes what
   * getBodyAttributes returns and what equals and hashCode see.
   */
  private final ArrayList<RDTextAttribute> bodyAttributes;
  private final String formattedBody;
  /**
   * Nullable. The Date is stored as passed, so mutating it afterwards alters this message's
   * equality and hash.
   */
  private final Date createdAt;
  private final ChatMessage.ChatSummary chat;
  private final RelatedUserSummary sender;
  private final ChatMessage.DeliverySummary deliverySummary;
  private final FileInfo file;
  private final ChatMessage.Broadcast announcement;
  private final GroupSummary groupSummary;
  private final String locale;
  private final GapParams params;
  private final ReactionSummary reactionSummary;
  /**
   * A boxed Boolean with three states: true, false, or null when no value was given.
   */
  private final Boolean canReact;
  /**
   * Boxed so that the absence of an origin group id is represented as null.
   */
  private final Long originGroupId;
  /**
   * Primitive, so it always has a value. The Builder keeps it as a Long to detect that setSeq was
   * never called.
   */
  private final long seq;
  private final String preview;

  $$AutoValue_ChatMessage(
      String type,
      String uuid,
      String body,
      ArrayList<RDTextAttribute> bodyAttributes,
      String formattedBody,
      Date createdAt,
      ChatMessage.ChatSummary chat,
      RelatedUserSummary sender,
      ChatMessage.DeliverySummary deliverySummary,
      FileInfo file,
      ChatMessage.Broadcast announcement,
      GroupSummary groupSummary,
      String locale,
      GapParams params,
      ReactionSummary reactionSummary,
      Boolean canReact,
      Long originGroupId,
      long seq,
      String preview) {
    // Required properties are checked in order (type, uuid, then chat), so the first null among
    // them is the one named in the exception. Optional properties are stored with no check.
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
    this.body = body;
    this.bodyAttributes = bodyAttributes;
    this.formattedBody = formattedBody;
    this.createdAt = createdAt;
    if (chat == null) {
      throw new NullPointerException("Null chat");
    }
    this.chat = chat;
    this.sender = sender;
    this.deliverySummary = deliverySummary;
    this.file = file;
    this.announcement = announcement;
    this.groupSummary = groupSummary;
    this.locale = locale;
    this.params = params;
    this.reactionSummary = reactionSummary;
    this.canReact = canReact;
    this.originGroupId = originGroupId;
    this.seq = seq;
    this.preview = preview;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public ArrayList<RDTextAttribute> getBodyAttributes() {
    return bodyAttributes;
  }

  @Override
  public String getFormattedBody() {
    return formattedBody;
  }

  @Override
  public Date getCreatedAt() {
    return createdAt;
  }

  @Override
  public ChatMessage.ChatSummary getChat() {
    return chat;
  }

  @Override
  public RelatedUserSummary getSender() {
    return sender;
  }

  @Override
  public ChatMessage.DeliverySummary getDeliverySummary() {
    return deliverySummary;
  }

  @Override
  public FileInfo getFile() {
    return file;
  }

  @Override
  public ChatMessage.Broadcast getAnnouncement() {
    return announcement;
  }

  @Override
  public GroupSummary getGroupSummary() {
    return groupSummary;
  }

  @Override
  public String getLocale() {
    return locale;
  }

  @Override
  public GapParams getParams() {
    return params;
  }

  @Override
  public ReactionSummary getReactionSummary() {
    return reactionSummary;
  }

  @Override
  public Boolean getCanReact() {
    return canReact;
  }

  @Override
  public Long getOriginGroupId() {
    return originGroupId;
  }

  @Override
  public long getSeq() {
    return seq;
  }

  @Override
  public String getPreview() {
    return preview;
  }

  /**
   * Lists all nineteen properties in declaration order and prints null for any unset optional one.
   */
  @Override
  public String toString() {
    return "ChatMessage{"
        + "type=" + type
        + ", uuid=" + uuid
        + ", body=" + body
        + ", bodyAttributes=" + bodyAttributes
        + ", formattedBody=" + formattedBody
        + ", createdAt=" + createdAt
        + ", chat=" + chat
        + ", sender=" + sender
        + ", deliverySummary=" + deliverySummary
        + ", file=" + file
        + ", announcement=" + announcement
        + ", groupSummary=" + groupSummary
        + ", locale=" + locale
        + ", params=" + params
        + ", reactionSummary=" + reactionSummary
        + ", canReact=" + canReact
        + ", originGroupId=" + originGroupId
        + ", seq=" + seq
        + ", preview=" + preview
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ChatMessage and reads it through its getters. Each optional property matches
    // when both sides are null or when equals holds, so a null body and an empty body are not
    // equal.
    if (o instanceof ChatMessage) {
      ChatMessage that = (ChatMessage) o;
      return this.type.equals(that.getType())
          && this.uuid.equals(that.getUuid())
          && (this.body == null ? that.getBody() == null : this.body.equals(that.getBody()))
          && (this.bodyAttributes == null ? that.getBodyAttributes() == null : this.bodyAttributes.equals(that.getBodyAttributes()))
          && (this.formattedBody == null ? that.getFormattedBody() == null : this.formattedBody.equals(that.getFormattedBody()))
          && (this.createdAt == null ? that.getCreatedAt() == null : this.createdAt.equals(that.getCreatedAt()))
          && this.chat.equals(that.getChat())
          && (this.sender == null ? that.getSender() == null : this.sender.equals(that.getSender()))
          && (this.deliverySummary == null ? that.getDeliverySummary() == null : this.deliverySummary.equals(that.getDeliverySummary()))
          && (this.file == null ? that.getFile() == null : this.file.equals(that.getFile()))
          && (this.announcement == null ? that.getAnnouncement() == null : this.announcement.equals(that.getAnnouncement()))
          && (this.groupSummary == null ? that.getGroupSummary() == null : this.groupSummary.equals(that.getGroupSummary()))
          && (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
          && (this.params == null ? that.getParams() == null : this.params.equals(that.getParams()))
          && (this.reactionSummary == null ? that.getReactionSummary() == null : this.reactionSummary.equals(that.getReactionSummary()))
          && (this.canReact == null ? that.getCanReact() == null : this.canReact.equals(that.getCanReact()))
          && (this.originGroupId == null ? that.getOriginGroupId() == null : this.originGroupId.equals(that.getOriginGroupId()))
          && this.seq == that.getSeq()
          && (this.preview == null ? that.getPreview() == null : this.preview.equals(that.getPreview()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR mix as the other value types. A null optional
    // property XORs in 0, the same as a value whose hash is 0, although equals still tells the two
    // apart.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type.hashCode();
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    h$ *= 1000003;
    h$ ^= (body == null) ? 0 : body.hashCode();
    h$ *= 1000003;
    h$ ^= (bodyAttributes == null) ? 0 : bodyAttributes.hashCode();
    h$ *= 1000003;
    h$ ^= (formattedBody == null) ? 0 : formattedBody.hashCode();
    h$ *= 1000003;
    h$ ^= (createdAt == null) ? 0 : createdAt.hashCode();
    h$ *= 1000003;
    h$ ^= chat.hashCode();
    h$ *= 1000003;
    h$ ^= (sender == null) ? 0 : sender.hashCode();
    h$ *= 1000003;
    h$ ^= (deliverySummary == null) ? 0 : deliverySummary.hashCode();
    h$ *= 1000003;
    h$ ^= (file == null) ? 0 : file.hashCode();
    h$ *= 1000003;
    h$ ^= (announcement == null) ? 0 : announcement.hashCode();
    h$ *= 1000003;
    h$ ^= (groupSummary == null) ? 0 : groupSummary.hashCode();
    h$ *= 1000003;
    h$ ^= (locale == null) ? 0 : locale.hashCode();
    h$ *= 1000003;
    h$ ^= (params == null) ? 0 : params.hashCode();
    h$ *= 1000003;
    h$ ^= (reactionSummary == null) ? 0 : reactionSummary.hashCode();
    h$ *= 1000003;
    h$ ^= (canReact == null) ? 0 : canReact.hashCode();
    h$ *= 1000003;
    h$ ^= (originGroupId == null) ? 0 : originGroupId.hashCode();
    h$ *= 1000003;
    // seq is folded to 32 bits by XORing its high and low halves, matching Long.hashCode.
    h$ ^= (int) ((seq >>> 32) ^ seq);
    h$ *= 1000003;
    h$ ^= (preview == null) ? 0 : preview.hashCode();
    return h$;
  }

  static final class Builder extends ChatMessage.Builder {
    private String type;
    private String uuid;
    private String body;
    private ArrayList<RDTextAttribute> bodyAttributes;
    private String formattedBody;
    private Date createdAt;
    private ChatMessage.ChatSummary chat;
    private RelatedUserSummary sender;
    private ChatMessage.DeliverySummary deliverySummary;
    private FileInfo file;
    private ChatMessage.Broadcast announcement;
    private GroupSummary groupSummary;
    private String locale;
    private GapParams params;
    private ReactionSummary reactionSummary;
    private Boolean canReact;
    private Long originGroupId;
    /**
     * Boxed so that null marks seq as unset. Every other optional field may legitimately stay
     * null.
     */
    private Long seq;
    private String preview;

    Builder() {
    }

    @Override
    public ChatMessage.Builder setType(String type) {
      if (type == null) {
        throw new NullPointerException("Null type");
      }
      this.type = type;
      return this;
    }

    @Override
    public ChatMessage.Builder setUuid(String uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }

    @Override
    public ChatMessage.Builder setBody(String body) {
      // Optional setters accept null, which clears any value set earlier on this builder.
      this.body = body;
      return this;
    }

    @Override
    public ChatMessage.Builder setBodyAttributes(ArrayList<RDTextAttribute> bodyAttributes) {
      this.bodyAttributes = bodyAttributes;
      return this;
    }

    @Override
    public ChatMessage.Builder setFormattedBody(String formattedBody) {
      this.formattedBody = formattedBody;
      return this;
    }

    @Override
    public ChatMessage.Builder setCreatedAt(Date createdAt) {
      this.createdAt = createdAt;
      return this;
    }

    @Override
    public ChatMessage.Builder setChat(ChatMessage.ChatSummary chat) {
      if (chat == null) {
        throw new NullPointerException("Null chat");
      }
      this.chat = chat;
      return this;
    }

    @Override
    public ChatMessage.Builder setSender(RelatedUserSummary sender) {
      this.sender = sender;
      return this;
    }

    @Override
    public ChatMessage.Builder setDeliverySummary(ChatMessage.DeliverySummary deliverySummary) {
      this.deliverySummary = deliverySummary;
      return this;
    }

    @Override
    public ChatMessage.Builder setFile(FileInfo file) {
      this.file = file;
      return this;
    }

    @Override
    public ChatMessage.Builder setAnnouncement(ChatMessage.Broadcast announcement) {
      this.announcement = announcement;
      return this;
    }

    @Override
    public ChatMessage.Builder setGroupSummary(GroupSummary groupSummary) {
      this.groupSummary = groupSummary;
      return this;
    }

    @Override
    public ChatMessage.Builder setLocale(String locale) {
      this.locale = locale;
      return this;
    }

    @Override
    public ChatMessage.Builder setParams(GapParams params) {
      this.params = params;
      return this;
    }

    @Override
    public ChatMessage.Builder setReactionSummary(ReactionSummary reactionSummary) {
      this.reactionSummary = reactionSummary;
      return this;
    }

    @Override
    public ChatMessage.Builder setCanReact(Boolean canReact) {
      this.canReact = canReact;
      return this;
    }

    @Override
    public ChatMessage.Builder setOriginGroupId(Long originGroupId) {
      this.originGroupId = originGroupId;
      return this;
    }

    @Override
    public ChatMessage.Builder setSeq(long seq) {
      this.seq = seq;
      return this;
    }

    @Override
    public ChatMessage.Builder setPreview(String preview) {
      this.preview = preview;
      return this;
    }

    /**
     * Returns the body set so far, or null if none was set, so it can be read before autoBuild. It
     * does not throw when unset, unlike AllPeoplePerson's builder getUser.
     */
    @Override
    String getBody() {
      return body;
    }

    /**
     * Package-private, so code outside com.garvonix.model cannot call it directly.
     */
    @Override
    ChatMessage autoBuild() {
      // Checks only the four required properties. For example, a builder given type, uuid and chat
      // but no seq fails with "Missing required properties: seq". All fifteen optional properties
      // may be left unset.
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.uuid == null) {
        missing += " uuid";
      }
      if (this.chat == null) {
        missing += " chat";
      }
      if (this.seq == null) {
        missing += " seq";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // seq is unboxed here. The missing check above has already confirmed it is set.
      return new AutoValue_ChatMessage(
          this.type,
          this.uuid,
          this.body,
          this.bodyAttributes,
          this.formattedBody,
          this.createdAt,
          this.chat,
          this.sender,
          this.deliverySummary,
          this.file,
          this.announcement,
          this.groupSummary,
          this.locale,
          this.params,
          this.reactionSummary,
          this.canReact,
          this.originGroupId,
          this.seq,
          this.preview);
    }
  }
}
