/*
 * Holds one message as read from JSON by Jackson, saved as a database row and shown in message
 * lists. toContentValues flattens a few fields into their own columns and stores the whole object
 * as JSON text, while appendDeliveryInfo copies the delivery status column back from a cursor.
 * Several getters fill in defaults lazily and keep them: an empty delivery summary, the
 * emoji-replaced body and the TEXT type. Equality and hashing use only id and uuid, and ordering
 * uses the send time with the latest first.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.garvonix.R;
import com.garvonix.database.ContentValueHelper;
import com.garvonix.models.ReactionSummary;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.EmojiMapUtil;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.ResUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Announcement implements ContentValuable, Serializable, Comparable<Announcement> {
  @JsonProperty("body") protected  String body;

  private Long id;
  @JsonProperty("locale") private String locale;
  @JsonProperty("sender") private RelatedUserSummary sender;
  @JsonProperty("files") private List<FileInfo> files = new ArrayList<>();
  @JsonProperty("threads") private List<AnnouncementThread> threads;
  @JsonProperty("status") private AnnouncementStatus announcementStatus;
  /**
   * Cache of body after cheat-sheet emoji replacement; getBody fills it on first read and setBody
   * clears it, so reads after a change see the new text.
   */
  @JsonIgnore private String formattedBody;
  /**
   * Read and written with a fixed UTC pattern to the second ending in a literal Z; the send and
   * sent times below give no pattern and use the mapper's default string form.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, timezone = "UTC", pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'",
      locale = "en") @JsonProperty("created_at") private Date createdAt;
  /**
   * The ALWAYS inclusion writes this key to JSON even when the time is null.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING, timezone = "UTC", locale = "en")
  @JsonProperty("send_at")
  @JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
  private Date sendAt;
  @JsonFormat(shape = JsonFormat.Shape.STRING, timezone = "UTC", locale = "en")
  @JsonProperty("sent_at") private Date sentAt;
  @JsonProperty("direct") private boolean messageDirect;
  @JsonProperty("read") private boolean read;
  @JsonProperty("recipients") private List<RecipientEntry> recipients = new ArrayList<>();
  private String uuid;
  @JsonProperty(value = "is_team_remind") private boolean teamRemind;
  @JsonProperty("read_summary") private DeliverySummary deliverySummary;
  @JsonProperty("seq") private Long seq;
  @JsonProperty("type") private String type;
  @JsonProperty("params") private GapParams params;
  /**
   * Boxed so a missing JSON value stays null; isCanReact passes false as the fallback to
   * CommonUtils.bFromB, and setCanReact always stores a non-null value.
   */
  @JsonProperty("can_react") @Nullable private Boolean canReact;
  @JsonProperty("reaction_summary") private ReactionSummary reactionSummary;

  /**
   * Creates an empty summary on first use and keeps it, so the delivery status getter and setter
   * below always have an object to work on, even for a message parsed without read_summary.
   */
  public DeliverySummary getDeliverySummary() {
    if (deliverySummary == null) deliverySummary = new DeliverySummary();
    return deliverySummary;
  }

  public void setDeliverySummary(DeliverySummary deliverySummary) {
    this.deliverySummary = deliverySummary;
  }

  @JsonIgnore public DeliveryStatus getDeliveryStatus() {
    return getDeliverySummary().getState();
  }

  @JsonIgnore public void setDeliveryStatus(DeliveryStatus deliveryStatus) {
    getDeliverySummary().setState(deliveryStatus);
  }

  /**
   * Copies the status only when the cursor has a delivery_status column and it is not SQL null;
   * otherwise the message keeps its status. valueOf expects the constant name, which
   * toContentValues writes through name().
   */
  public static void appendDeliveryInfo(Cursor cursor, Announcement message) {
    int columnIndex = cursor.getColumnIndex("delivery_status");
    if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
      message.setDeliveryStatus(DeliveryStatus.valueOf(cursor.getString(columnIndex)));
    }
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  /**
   * Values of the type field; getType reads a null type as TEXT.
   */
  public static class Type {
    public static final String GAP = "gap";
    public static final String TEXT = "message";
  }

  @JsonIgnore public String getBody() {
    if (formattedBody == null) formattedBody = EmojiMapUtil.replaceCheatSheetEmojis(body);
    return formattedBody;
  }

  public void setBody(String body) {
    this.body = body;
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

  public List<AnnouncementThread> getThreads() {
    return threads;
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
    this.recipients = recipients;
  }

  public List<FileInfo> getFiles() {
    return files;
  }

  public void setFiles(List<FileInfo> files) {
    this.files = files;
  }

  public int getFilesCount() {
    return files != null? files.size():0;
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

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public Long getSeq() {
    return seq;
  }

  public void setSeq(Long seq) {
    this.seq = seq;
  }

  public String getType() {
    // The default is stored in the field, so the JSON text saved by toContentValues also carries
    // the text type.
    if (type == null)
      type = Type.TEXT;
    return type;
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

  public boolean isCanReact() {
    return CommonUtils.bFromB(canReact, false);
  }

  public void setCanReact(boolean canReact) {
    this.canReact = canReact;
  }

  public ReactionSummary getReactionSummary() {
    return reactionSummary;
  }

  public void setReactionSummary(ReactionSummary reactionSummary) {
    this.reactionSummary = reactionSummary;
  }

  /**
   * isClean is taken over the first five columns only, before the sender, status, date and
   * delivery columns are added, so only those five decide whether null is returned instead of the
   * values.
   */
  @Override public ContentValues toContentValues() {
    ContentValues cv = new ContentValues();
    cv.put("_id", getId());
    cv.put("uuid", getUuid());
    cv.put("seq", getSeq());
    cv.put("type", getType());
    // Saves every JSON-mapped field here, so fields without a column of their own are still kept
    // in the row.
    cv.put("json_text", JsonUtils.stringFromObject(this));
    boolean isClean = ContentValueHelper.hasNoNullValue(cv);
    // Gap rows carry no sender, status or dates. Every other row needs a non-null status here; one
    // whose sender is gone (a closed account) leaves the sender columns empty.
    if (!Type.GAP.equals(getType())) {
      if (getSender() != null) {
        cv.put("sender_id", getSender().getId());
        cv.put("sender_signature", getSender().getName());
      }
      cv.put("status", getAnnouncementStatus().name());
      cv.put("send_at", DateUtils.getDateAsLong(getSendAt()));
      cv.put("sent_at", DateUtils.getDateAsLong(getSentAt()));
    }
    String deliveryStatus = null;
    if (getDeliveryStatus() != null) {
      deliveryStatus = getDeliveryStatus().name();
    }
    // A null status is put as an explicit null for the column rather than leaving the key out.
    cv.put("delivery_status", deliveryStatus);
    cv.put("can_react", isCanReact());
    return isClean ? cv : null;
  }

  /**
   * Only the first file counts as the attachment; a null or empty list gives null.
   */
  public FileInfo getAttachment() {
    return files != null && files.size() > 0 ? files.get(0) : null;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Announcement that = (Announcement) o;
    // Ids must both be null or be equal; then uuids are compared the same way, so two unsaved
    // messages with null ids are equal exactly when their uuids match.
    if (this.id == null && that.id != null || that.id == null && this.id != null
        || (this.id != null && !this.id.equals(that.id)))
      return false;
    return uuid != null ? uuid.equals(that.uuid) : that.uuid == null;
  }

  @Override public int hashCode() {
    // Uses the same two fields as equals, with null counted as 0, so equal messages get equal
    // hashes.
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return getBody();
  }

  @Override public int compareTo(@NonNull Announcement another) {
    // Compares the other message's send time with this one's, reversing natural order so sorting
    // puts later send times first; both send times must be non-null.
    return another.sendAt.compareTo(this.sendAt);
  }

  /**
   * The label comes from getFirstValidRecipient: no chosen recipient, as for a direct message or
   * an empty list, gives the direct-message string; more than one recipient gives the chosen name
   * plus the count of others, e.g. four recipients give the name and 3; otherwise the single
   * recipient's name.
   */
  @JsonIgnore public String getDisplayClassName() {
    boolean isGroup = recipients != null && recipients.size() > 0;
    RecipientEntry entry = getFirstValidRecipient();
    String className;
    if (entry == null) className = ResUtil.getString(R.string.direct_message);
    else if (isGroup && recipients.size() > 1)
      className = ResUtil.getString(R.string.group_name_and_d_more, entry.getDisplayName(),
          recipients.size() - 1);
    else
      className = entry.getDisplayName();
    return className;
  }

  @JsonIgnore public RecipientEntry getFirstValidRecipient() {
    RecipientEntry entry = null;
    boolean isGroup = recipients != null && recipients.size() > 0;
    // Direct messages get no recipient here even when the list is filled, so their label falls
    // back to the direct-message string; a lone recipient is used whatever its type.
    if (isGroup && !messageDirect) {
      if (recipients.size() == 1) entry = recipients.get(0);
      else {
        // Prefer the first group recipient, otherwise fall back to the first recipient.
        for (RecipientEntry e : recipients) {
          if (e.getRecipientType() == RecipientType.GROUP) {
            entry = e;
            break;
          }
        }
        if (entry == null) entry = recipients.get(0);
      }
    }
    return entry;
  }

  @JsonIgnore public boolean isReceivedMessage() {
    return getAnnouncementStatus() == AnnouncementStatus.RECEIVED;
  }

  @JsonIgnore public boolean isScheduled() {
    return announcementStatus == AnnouncementStatus.SCHEDULED;
  }

  /**
   * True unless some recipient is a group, so a null or empty list also counts as sent to few.
   */
  @JsonIgnore public boolean isSentToFew() {
    if (recipients != null) {
      for (RecipientEntry recipient : recipients) {
        if (recipient.getRecipientType() == RecipientType.GROUP) return false;
      }
      return true;
    }
    return true;
  }

  /**
   * A null summary, a null reaction list and an empty list all count as no reactions.
   */
  public boolean hasReactions() {
    return getReactionSummary() != null && getReactionSummary().getReactions() != null
        && !getReactionSummary().getReactions().isEmpty();
  }
}
