/*
 * Jackson maps the server's JSON onto the fields only through their @JsonProperty names, since
 * auto-detection of fields, getters and setters is off and unknown properties are ignored. The
 * getters then derive what screens show: the body with emoji codes replaced and cached, a title,
 * subtitle and icon that fall back from target to sender, and a class name worked out from the
 * recipients. Several members stand in for missing data: seq reads as 0, type as TEXT, and the
 * delivery summary is created on first use. Equality uses id and uuid, while sorting uses sendAt.
 */
package com.garvonix.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.R;
import com.garvonix.utils.EmojiMapUtil;
import com.garvonix.utils.ResUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A class announcement, as the server sends it. Identity is id plus uuid. The natural order puts
 * the latest sendAt first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    isGetterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Announcement implements Serializable, Comparable<Announcement>, StreamItem, BroadcastStreamItem {

  /**
   * Constants for the type field, compared against what getType returns.
   */
  public static class Type {
    public static final String GAP = "gap";
    public static final String TEXT = "message";
  }

  private Long id;
  @JsonProperty("uuid") private String uuid;
  @JsonProperty("body") private String body;
  @JsonProperty("locale") private String locale;
  @JsonProperty("sender") private RelatedUserSummary sender;
  @JsonProperty("files") private List<FileInfo> files = new ArrayList<>();
  @JsonProperty("status") private AnnouncementStatus announcementStatus;
  private transient String formattedBody;
  /**
   * Read and written with this fixed pattern in UTC, with T and Z as literal characters. sendAt
   * and sentAt give only shape, timezone and locale, so Jackson's default date string form applies
   * to them.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, timezone = "UTC", pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
      locale = "en")
  @JsonProperty("created_at") private Date createdAt;
  /** Always written, also when null. */
  @JsonFormat(shape = JsonFormat.Shape.STRING, timezone = "UTC", locale = "en")
  @JsonInclude(JsonInclude.Include.ALWAYS)
  @JsonProperty("send_at") private Date sendAt;
  @JsonFormat(shape = JsonFormat.Shape.STRING, timezone = "UTC", locale = "en")
  @JsonProperty("sent_at") private Date sentAt;
  /**
   * Read only by getFirstValidRecipient, where true makes the announcement count as direct
   * whatever the recipients are.
   */
  @JsonProperty("direct") private boolean messageDirect;
  @JsonProperty("read") private boolean read;
  @JsonProperty("urgent") private boolean urgent;
  @JsonProperty("recipients") private List<RecipientEntry> recipients = new ArrayList<>();
  @JsonProperty("read_summary") private DeliverySummary deliverySummary;
  /**
   * Boxed so the field can tell an absent seq from a sent 0, a difference getSeq hides.
   */
  @JsonProperty("seq") private Long seq;
  @JsonProperty("type") private String type;
  @JsonProperty("params") private GapParams params;
  /**
   * Has three states: null when the server sent none, otherwise true or false. getCanReact passes
   * null on, while isCanReact reads null as false.
   */
  @JsonProperty("can_react") @Nullable private Boolean canReact;
  @JsonProperty("reaction_summary") private ReactionSummary reactionSummary;
  @JsonProperty("link_previews") private List<LinkPreviewInfo> linkPreviews;
  @JsonProperty("target") private ChatMessageTarget target;
  @JsonProperty("translation_details") private TranslationDetails translationDetails;
  @JsonProperty("threads") private List<AnnouncementThread> threads;
  @JsonProperty("entity_stream_uuid") private String entityStreamUuid;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Nullable
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * The body with cheat-sheet emoji codes replaced; worked out once, later calls return the
   * same text.
   */
  @Override
  public String getBody() {
    // When body is null, nothing is cached and null is returned.
    if (formattedBody == null && body != null) formattedBody = EmojiMapUtil.replaceCheatSheetEmojis(body);
    return formattedBody;
  }

  public void setBody(String body) {
    this.body = body;
    // Clearing the cache is required; otherwise getBody would keep returning the text formatted
    // from the previous body.
    this.formattedBody = null;
  }

  public String getLocale() {
    return locale;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public RelatedUserSummary getSender() {
    return sender;
  }

  public void setSender(RelatedUserSummary sender) {
    this.sender = sender;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public Date getSendAt() {
    return sendAt;
  }

  public void setSendAt(Date sendAt) {
    this.sendAt = sendAt;
  }

  public Date getSentAt() {
    return sentAt;
  }

  public void setSentAt(Date sentAt) {
    this.sentAt = sentAt;
  }

  public AnnouncementStatus getAnnouncementStatus() {
    return announcementStatus;
  }

  public void setAnnouncementStatus(AnnouncementStatus announcementStatus) {
    this.announcementStatus = announcementStatus;
  }

  public List<RecipientEntry> getRecipients() {
    return recipients;
  }

  public void setRecipients(List<RecipientEntry> recipients) {
    // May store null. getFirstValidRecipient and isSentToFew guard against that, and
    // getDisplayClassName returns the direct message label before it reaches recipients.size().
    this.recipients = recipients;
  }

  @Override
  public List<FileInfo> getFiles() {
    return files;
  }

  public void setFiles(List<FileInfo> files) {
    this.files = files;
  }

  public int getFilesCount() {
    // A null list counts as zero files.
    return files != null ? files.size() : 0;
  }

  @Nullable
  public FileInfo getAttachment() {
    // Only the first file counts as the attachment; the rest are reachable only through getFiles.
    return files != null && !files.isEmpty() ? files.get(0) : null;
  }

  @Nullable
  @Override
  public FileInfo getFileInfo() {
    return getAttachment();
  }

  public void setMessageDirect(boolean messageDirect) {
    this.messageDirect = messageDirect;
  }

  public boolean isRead() {
    return read;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  public boolean isUrgent() {
    return urgent;
  }

  public void setUrgent(boolean urgent) {
    this.urgent = urgent;
  }

  /**
   * Created on first access, so reading or writing the delivery status never meets a null summary.
   */
  public DeliverySummary getDeliverySummary() {
    if (deliverySummary == null) deliverySummary = new DeliverySummary();
    return deliverySummary;
  }

  public void setDeliverySummary(DeliverySummary deliverySummary) {
    this.deliverySummary = deliverySummary;
  }

  public DeliveryStatus getDeliveryStatus() {
    // Goes through getDeliverySummary, so an announcement without a summary gets an empty one
    // created here before its state is read; setDeliveryStatus does the same.
    return getDeliverySummary().getState();
  }

  public void setDeliveryStatus(DeliveryStatus deliveryStatus) {
    getDeliverySummary().setState(deliveryStatus);
  }

  /** 0 when the server sent no seq. */
  @Override
  public long getSeq() {
    return seq != null ? seq : 0L;
  }

  public void setSeq(Long seq) {
    this.seq = seq;
  }

  /** A missing type reads as TEXT. */
  @NonNull
  @Override
  public String getType() {
    return type != null ? type : Type.TEXT;
  }

  public void setType(String type) {
    this.type = type;
  }

  public GapParams getParams() {
    return params;
  }

  public void setParams(GapParams params) {
    this.params = params;
  }

  @Nullable
  @Override
  public Boolean getCanReact() {
    return canReact;
  }

  public boolean isCanReact() {
    // A canReact of null or false gives false; only true gives true.
    return canReact != null && canReact;
  }

  public void setCanReact(boolean canReact) {
    // Takes a primitive, so after this call getCanReact never returns null.
    this.canReact = canReact;
  }

  public ReactionSummary getReactionSummary() {
    return reactionSummary;
  }

  public void setReactionSummary(ReactionSummary reactionSummary) {
    this.reactionSummary = reactionSummary;
  }

  @Nullable
  @Override
  public List<Reaction> getReactions() {
    // Null when there is no summary; hasReactions treats both null and an empty list as no
    // reactions.
    return reactionSummary != null ? reactionSummary.getReactions() : null;
  }

  public boolean hasReactions() {
    List<Reaction> reactions = getReactions();
    return reactions != null && !reactions.isEmpty();
  }

  @Override
  public boolean getHasReactions() {
    return hasReactions();
  }

  @Nullable
  @Override
  public List<LinkPreviewInfo> getLinkPreviews() {
    return linkPreviews;
  }

  /**
   * True when the server sent at least one link preview with the announcement.
   */
  @JsonIgnore
  public boolean isLinkPreviewAttached() {
    return linkPreviews != null && !linkPreviews.isEmpty();
  }

  public void setLinkPreviews(List<LinkPreviewInfo> linkPreviews) {
    this.linkPreviews = linkPreviews;
  }

  @Nullable
  public ChatMessageTarget getTarget() {
    return target;
  }

  public void setTarget(ChatMessageTarget target) {
    this.target = target;
  }

  @Nullable
  @Override
  public TranslationDetails getTranslationDetails() {
    return translationDetails;
  }

  public void setTranslationDetails(TranslationDetails translationDetails) {
    this.translationDetails = translationDetails;
  }

  /** The announcement threads (class and audience) it was posted to. */
  @Nullable
  public List<AnnouncementThread> getThreads() {
    return threads;
  }

  public void setThreads(List<AnnouncementThread> threads) {
    this.threads = threads;
  }

  /** The stream it was read from, when it came from one. */
  @Nullable
  public String getEntityStreamUuid() {
    return entityStreamUuid;
  }

  public void setEntityStreamUuid(String entityStreamUuid) {
    this.entityStreamUuid = entityStreamUuid;
  }

  @Nullable
  @Override
  public String getSenderUuid() {
    // Null when there is no sender.
    return sender != null ? sender.getUuid() : null;
  }

  /** The target's icon, else the sender's picture, else "". */
  @NonNull
  @Override
  public String getIconUrl() {
    // A target with a null icon falls through to the sender, and a sender with no picture falls
    // through to the empty string, so callers never get null.
    if (target != null && target.getIconUrl() != null) return target.getIconUrl();
    if (sender != null && sender.getProfilePictureUrl() != null) return sender.getProfilePictureUrl();
    return "";
  }

  /** The target's description, else "". */
  @NonNull
  @Override
  public String getSubtitle() {
    if (target != null && target.getDescription() != null) return target.getDescription();
    return "";
  }

  /** The target's title, else the sender's name, else "". */
  @NonNull
  @Override
  public String getTitle() {
    if (target != null && target.getTitle() != null) return target.getTitle();
    if (sender != null && sender.getName() != null) return sender.getName();
    return "";
  }

  /**
   * The class it went to: the first valid recipient's name, "and N more" when there are several,
   * or the direct message label when there is none.
   */
  public String getDisplayClassName() {
    RecipientEntry entry = getFirstValidRecipient();
    // No valid recipient, which includes every direct message, gives the direct_message label.
    if (entry == null) return ResUtil.getString(R.string.direct_message);
    // Counts all recipients, not just groups; for example, with three recipients of which the
    // second is a GROUP named Math, group_name_and_d_more is filled with Math and 2.
    if (recipients.size() > 1) {
      return ResUtil.getString(R.string.group_name_and_d_more, entry.getDisplayName(),
          recipients.size() - 1);
    }
    return entry.getDisplayName();
  }

  /**
   * Null for direct messages and for a null or empty list; otherwise the lone recipient, or the
   * first group recipient, or the first recipient.
   */
  @Nullable
  public RecipientEntry getFirstValidRecipient() {
    // messageDirect is checked together with the null and empty cases, before any recipient is
    // looked at, so a direct message that has recipients still returns null.
    if (recipients == null || recipients.isEmpty() || messageDirect) return null;
    // A single recipient is returned whatever its type.
    if (recipients.size() == 1) return recipients.get(0);
    for (RecipientEntry e : recipients) {
      if (e.getRecipientType() == RecipientType.GROUP) return e;
    }
    return recipients.get(0);
  }

  public boolean isReceivedMessage() {
    // fromValue returns null for a status name it does not know, and a missing status stays null,
    // so in either case this check and isScheduled are false.
    return announcementStatus == AnnouncementStatus.RECEIVED;
  }

  public boolean isScheduled() {
    return announcementStatus == AnnouncementStatus.SCHEDULED;
  }

  /** True unless some recipient is a GROUP; a null or empty list also counts as few. */
  public boolean isSentToFew() {
    if (recipients != null) {
      for (RecipientEntry recipient : recipients) {
        if (recipient.getRecipientType() == RecipientType.GROUP) return false;
      }
    }
    return true;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing classes instead of using instanceof means a subclass instance never equals a plain
    // Announcement.
    if (o == null || getClass() != o.getClass()) return false;
    Announcement that = (Announcement) o;
    // Both id and uuid must match, with null matching null; two announcements with a null id and
    // the same uuid are equal.
    return (id != null ? id.equals(that.id) : that.id == null)
        && (uuid != null ? uuid.equals(that.uuid) : that.uuid == null);
  }

  @Override public int hashCode() {
    // For example, id 5 and a null uuid give 31 * 5 + 0 = 155, since a Long of 5 hashes to 5.
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    // Returns the formatted body, which is null when body is null.
    return getBody();
  }

  /** Later sendAt first; both sendAt values must be set. */
  @Override public int compareTo(@NonNull Announcement another) {
    // The operands are swapped to give descending order: when a is sent later than b,
    // b.sendAt.compareTo(a.sendAt) is negative, so a sorts first.
    return another.sendAt.compareTo(this.sendAt);
  }
}
