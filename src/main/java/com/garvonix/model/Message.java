/*
 * Holds one message as it is exchanged in JSON through Jackson, stored as JSON text in a database
 * row, and passed between Android components as a Parcelable. Each timestamp is kept twice, as the
 * JSON string and as a parsed Date, and the string setters update both. Display helpers choose a
 * recipient to name and build a body that puts the sender's signature in bold for received
 * messages. Sticker state lives in three fields that the sticker methods update together: the
 * stickers list, per-sticker counts, and sentStickerType. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.garvonix.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.SparseArray;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.ParcelableUtils;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Message class represents message json object
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class Message extends Result implements Comparable<Message>, Identifiable<Long> {

    @SuppressWarnings("unused")
    private static final String TAG = "Message";
    /**
     * Starts as an empty list, but setRecipients and the parcel constructor replace it with
     * whatever they are given.
     */
    @JsonProperty("recipients")
    private List<RecipientEntry> recipients = new ArrayList<>();
    @JsonProperty("files")
    private List<FileInfo> files = new ArrayList<>();
    /**
     * Type of the sticker the current user put on this message, or 0 when they have none;
     * deleteSticker resets it to 0. It is left out of JSON, so it is derived by setStickers and
     * updateSticker or carried through the parcel.
     */
    @JsonIgnore
    private Long sentStickerType = 0L;
    @JsonProperty("body")
    private String body;
    @JsonProperty("received_count")
    private Integer receivedCount;
    @JsonProperty("public_url")
    private String publicURL;
    /**
     * Written to JSON even when null or empty, overriding the class-level NON_EMPTY rule that
     * drops empty fields.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "UTC")
    @JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
    @JsonProperty("send_at")
    private String sendAt;
    /**
     * Parsed form of sendAt, kept in step by both setSendAt overloads; compareTo orders by the
     * string, not by this Date.
     */
    @JsonIgnore
    private Date sendAtDate;
    @JsonProperty("sent_at")
    private String sentAt;
    @JsonIgnore
    private Date sentAtDate;
    @JsonProperty("updated_at")
    private String updatedAt;
    @JsonIgnore
    private Date updatedAtDate;
    @JsonProperty("status")
    private MessageStatus messageStatus;
    @JsonProperty("from")
    private User sender;
    /**
     * Not sent as JSON; setFiles sets it from the list size, but setFilesCount can set any number,
     * so it need not match files.
     */
    @JsonIgnore
    private int filesCount;
    @JsonProperty("direct")
    private boolean messageDirect;
    @JsonProperty("read")
    private boolean read;
    /**
     * Not part of the JSON, but carried through the parcel.
     */
    @JsonIgnore
    private NotificationStatus notificationStatus;
    /**
     * Has no JSON annotation and may stay null; when it is null, updateSticker and deleteSticker
     * add or remove nothing.
     */
    private List<Sticker> stickers;
    @JsonProperty("stickers_counts")
    private List<StickerCount> stickerCounts;

    /**
     * Android calls this to rebuild a Message from a parcel through the private constructor.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public Message() {
    }

    /**
     * Reads Result's fields first, then this class's fields in the same order writeToParcel writes
     * them. Reordering either side alone shifts every later field.
     */
    private Message(Parcel parcel) {
        super(parcel);
        body = ParcelableUtils.readString(parcel);
        receivedCount = ParcelableUtils.readInt(parcel);
        publicURL = ParcelableUtils.readString(parcel);
        sendAt = ParcelableUtils.readString(parcel);
        sendAtDate = ParcelableUtils.readDate(parcel);
        sentAt = ParcelableUtils.readString(parcel);
        sentAtDate = ParcelableUtils.readDate(parcel);
        updatedAt = ParcelableUtils.readString(parcel);
        updatedAtDate = ParcelableUtils.readDate(parcel);
        messageStatus = ParcelableUtils.readEnum(parcel, MessageStatus.values());
        sender = (User) ParcelableUtils.readParcelable(parcel, User.class.getClassLoader());
        recipients = ParcelableUtils.readParcelableList(parcel, RecipientEntry.class.getClassLoader());
        files = ParcelableUtils.readParcelableList(parcel, FileInfo.class.getClassLoader());
        filesCount = ParcelableUtils.readInt(parcel);
        messageDirect = ParcelableUtils.readBoolean(parcel);
        read = ParcelableUtils.readBoolean(parcel);
        notificationStatus = ParcelableUtils.readEnum(parcel, NotificationStatus.values());
        stickers = ParcelableUtils.readParcelableList(parcel, Sticker.class.getClassLoader());
        stickerCounts = ParcelableUtils.readParcelableList(parcel, StickerCount.class.getClassLoader());
        sentStickerType = ParcelableUtils.readLong(parcel);
    }

    /**
     * Messages are equal only when they are the same instance or have equal ids; a message with a
     * null id equals nothing but itself.
     */
    @Override
    public boolean equals(Object anotherMessage) {
        if (this == anotherMessage) {
            return true;
        }
        if (!(anotherMessage instanceof Message) || getId() == null) {
            return false;
        }
        return getId().equals(((Message) anotherMessage).getId());
    }

    /**
     * Uses the id alone, matching equals, so the id must be set before a message goes into a
     * hash-based collection.
     */
    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Returns the raw body, which may be null.
     */
    @Override
    public String toString() {
        return body;
    }

    @Override
    public int compareTo(@NonNull Message anotherMessage) {
        // The arguments are swapped, so a later sendAt sorts first. The comparison is on strings,
        // which follow time order only while every value uses the same fixed-width UTC pattern.
        // A message with no sendAt sorts after every message that has one.
        if (sendAt == null || anotherMessage.sendAt == null) {
            return sendAt == null ? (anotherMessage.sendAt == null ? 0 : 1) : -1;
        }
        return anotherMessage.sendAt.compareTo(sendAt);
    }

    @Override
    public Long getItemId() {
        return getId();
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Integer getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    @JsonIgnore
    public Date getSendAtDate() {
        return sendAtDate;
    }

    /**
     * Takes epoch milliseconds and builds the ISO 8601 string from them, so both forms describe
     * the same instant.
     */
    @JsonIgnore
    public void setSendAt(long date) {
        sendAtDate = new Date(date);
        sendAt = DateUtils.getISO8601StringFromDate(sendAtDate);
    }

    public String getSendAt() {
        return sendAt;
    }

    /**
     * Parses the string so sendAtDate follows it; what DateUtils returns for an unparseable string
     * decides the Date.
     */
    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
        sendAtDate = DateUtils.getDateOfString(sendAt);
    }

    @JsonIgnore
    public Date getSentAtDate() {
        return sentAtDate;
    }

    @JsonIgnore
    public void setSentAt(long sentAt) {
        sentAtDate = new Date(sentAt);
        this.sentAt = DateUtils.getISO8601StringFromDate(sentAtDate);
    }

    public String getSentAt() {
        return sentAt;
    }

    public void setSentAt(String sentAt) {
        this.sentAt = sentAt;
        sentAtDate = DateUtils.getDateOfString(sentAt);
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        updatedAtDate = DateUtils.getDateOfString(updatedAt);
    }

    @JsonIgnore
    public Date getUpdatedAtDate() {
        return updatedAtDate;
    }

    /**
     * Changes only the Date; the updatedAt string keeps its old value.
     */
    @JsonIgnore
    public void setUpdatedAtDate(long updatedAt) {
        updatedAtDate = new Date(updatedAt);
    }

    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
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

    /**
     * Keeps filesCount in step with the list: a null list gives 0, three files give 3.
     */
    public void setFiles(List<FileInfo> files) {
        this.files = files;
        filesCount = files != null ? files.size() : 0;
    }

    /**
     * Sets the count on its own, so it can differ from files.size().
     */
    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public String getPublicURL() {
        return publicURL;
    }

    public void setPublicURL(String publicURL) {
        this.publicURL = publicURL;
    }

    public boolean isMessageDirect() {
        return messageDirect;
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

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    /**
     * Names the recipient chosen by getFirstValidRecipient, or the direct-message label when none
     * is chosen. With three recipients the result is that name and "2 more", even when the chosen
     * recipient is not the first in the list.
     */
    @JsonIgnore
    public String getDisplayClassName(SparseArray<Group> availableGroups) {
        String displayName;
        boolean doMessageHaveRecipients = recipients != null && recipients.size() > 0;
        RecipientEntry recipient = getFirstValidRecipient(availableGroups);
        if (recipient == null) {
            displayName = TeacherApp.getInstance().getString(R.string.direct_message);
        } else if (doMessageHaveRecipients && recipients.size() > 1) {
            displayName = TeacherApp.getInstance().getString(R.string.group_name_and_d_more, recipient.getDisplayName(), recipients.size() - 1);
        } else {
            displayName = recipient.getDisplayName();
        }
        return displayName;
    }

    /**
     * Returns null for direct messages or when there are no recipients. Otherwise it prefers the
     * first recipient whose id is a key in availableGroups, then the first GROUP recipient, then
     * the first recipient.
     */
    @JsonIgnore
    public RecipientEntry getFirstValidRecipient(SparseArray<Group> availableGroups) {
        RecipientEntry recipient = null;
        boolean doMessageHaveRecipients = recipients != null && recipients.size() > 0;
        if (doMessageHaveRecipients && !messageDirect) {
            // With one recipient, or no groups to match against, there is nothing to choose, so
            // the first recipient is taken at once.
            if (recipients.size() == 1 || availableGroups == null || availableGroups.size() <= 0) {
                recipient = recipients.get(0);
            } else {
                for (RecipientEntry recipientItem : recipients) {
                    // The Long id is narrowed to int because SparseArray keys are ints.
                    if (availableGroups.get(recipientItem.getId().intValue()) != null) {
                        recipient = recipientItem;
                        break;
                    }
                }
                if (recipient == null) {
                    // Reached only when no recipient matched a known group.
                    for (RecipientEntry recipientItem : recipients) {
                        if (recipientItem.getRecipientType() == RecipientType.GROUP) {
                            recipient = recipientItem;
                            break;
                        }
                    }
                    if (recipient == null) {
                        recipient = recipients.get(0);
                    }
                }
            }
        }
        return recipient;
    }

    /**
     * True when any recipient id is a key in availableGroups; a null or empty map gives false
     * without looking at recipients.
     */
    @JsonIgnore
    public boolean isRecipientsInAvailableGroups(SparseArray<Group> availableGroups) {
        if (availableGroups != null && availableGroups.size() > 0) {
            for (RecipientEntry recipientItem : recipients) {
                if (availableGroups.get(recipientItem.getId().intValue()) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the text shown for the message. For a received message whose sender has a signature,
     * it shows "signature: body", otherwise the body alone, with an empty string in place of a
     * null result.
     */
    @JsonIgnore
    public SpannableString getComputedMessageBody() {
        boolean isReceivedMessage = messageStatus == MessageStatus.RECEIVED;
        boolean shouldAddSenderSign = isReceivedMessage && getSender() != null && getSender().getSignature() != null;
        String bodyText = shouldAddSenderSign ? (getSender().getSignature() + ": " + getBody()) : getBody();
        if (bodyText == null) {
            bodyText = "";
        }
        SpannableString ss1 = new SpannableString(bodyText);
        if (shouldAddSenderSign && getSender().getSignature() != null) {
            // Length + 1 also covers the colon: for the signature "Jo" the bold span runs from 0
            // to 3, over "Jo:".
            ss1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, getSender().getSignature().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ss1;
    }

    public List<StickerCount> getStickerCounts() {
        return stickerCounts;
    }

    public void setStickerCounts(List<StickerCount> stickerCounts) {
        this.stickerCounts = stickerCounts;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * Also sets sentStickerType from the first sticker whose subscriber id is the current user's.
     * If no sticker matches, the earlier value stays.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
        if (stickers != null) {
            for (Sticker sticker : stickers) {
                if (sticker.getSubscriber().getId().longValue() == UserUtils.getUserId()) {
                    sentStickerType = sticker.getType();
                    break;
                }
            }
        }
    }

    public Long getSentStickerType() {
        return sentStickerType;
    }

    public void setSentStickerType(long sentStickerType) {
        this.sentStickerType = sentStickerType;
    }

    @JsonIgnore
    public boolean isReceivedMessage() {
        return getMessageStatus() == MessageStatus.RECEIVED;
    }

    public NotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(NotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes Result's fields first, then this class's fields in the order the parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        ParcelableUtils.write(dest, body);
        ParcelableUtils.write(dest, receivedCount);
        ParcelableUtils.write(dest, publicURL);
        ParcelableUtils.write(dest, sendAt);
        ParcelableUtils.write(dest, sendAtDate);
        ParcelableUtils.write(dest, sentAt);
        ParcelableUtils.write(dest, sentAtDate);
        ParcelableUtils.write(dest, updatedAt);
        ParcelableUtils.write(dest, updatedAtDate);
        ParcelableUtils.write(dest, messageStatus);
        ParcelableUtils.write(dest, sender, flags);
        ParcelableUtils.write(dest, recipients, flags);
        ParcelableUtils.write(dest, files, flags);
        // Primitives are boxed so they go through the same ParcelableUtils write overloads that
        // the constructor's readInt and readBoolean mirror.
        ParcelableUtils.write(dest, Integer.valueOf(filesCount));
        ParcelableUtils.write(dest, Boolean.valueOf(messageDirect));
        ParcelableUtils.write(dest, Boolean.valueOf(read));
        ParcelableUtils.write(dest, notificationStatus);
        ParcelableUtils.write(dest, stickers, flags);
        ParcelableUtils.write(dest, stickerCounts, flags);
        ParcelableUtils.write(dest, sentStickerType);
    }

    /**
     * Returns one Message per row whose JSON parses; it returns an empty list for a null or empty
     * cursor and skips rows that give null.
     */
    @JsonIgnore
    public static ArrayList<Message> messagesFromCursor(Cursor cursor) {
        ArrayList<Message> messages = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            // Moving before the first row makes the loop start at row 0 wherever the cursor was
            // left.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Message message = Message.constructFromCursor(cursor);
                if (message != null) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /**
     * Rebuilds the message from the JSON text in the json_text column. It returns null for a null
     * or closed cursor or for empty text, and otherwise returns what JsonUtils.objectFromString
     * returns.
     */
    @JsonIgnore
    public static Message constructFromCursor(Cursor cursor) {
        Message message = null;
        if (cursor != null && !cursor.isClosed()) {
            String messageJson = cursor.getString(cursor.getColumnIndex("json_text"));
            if (!TextUtils.isEmpty(messageJson)) {
                message = JsonUtils.objectFromString(messageJson, Message.class);
            }
        }
        return message;
    }

    /**
     * Puts a subscriber's new or changed sticker on the message. It then sets sentStickerType when
     * that subscriber is the current user, and takes the counts from the message the sticker
     * carries.
     */
    @JsonIgnore
    public void updateSticker(Sticker sticker) {
        if (stickers != null) {
            int index = -1;
            for (int i = 0; i < stickers.size(); i++) {
                Sticker existingSticker = stickers.get(i);
                if (existingSticker.getSubscriber().equals(sticker.getSubscriber())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // Replacing at the same index keeps the list order, so each subscriber still has
                // at most one sticker in the list.
                stickers.remove(index);
                stickers.add(index, sticker);
            } else {
                stickers.add(sticker);
            }
        }
        if (sticker.getSubscriber().getId().equals(UserUtils.getUserId())) {
            sentStickerType = sticker.getType();
        }
        // The counts come from the sticker's own message rather than being recounted from the
        // stickers list.
        stickerCounts = sticker.getMessage().getStickerCounts();
    }

    /**
     * Removes the subscriber's sticker, clears sentStickerType to 0 when that subscriber is the
     * current user, and takes the counts from the sticker's message.
     */
    @JsonIgnore
    public void deleteSticker(Sticker sticker) {
        if (stickers != null) {
            int index = -1;
            for (int i = 0; i < stickers.size(); i++) {
                Sticker existingSticker = stickers.get(i);
                if (existingSticker.getSubscriber().equals(sticker.getSubscriber())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                stickers.remove(index);
            }
        }
        if (sticker.getSubscriber().getId().equals(UserUtils.getUserId())) {
            sentStickerType = 0L;
        }
        stickerCounts = sticker.getMessage().getStickerCounts();
    }

    @JsonIgnore
    public boolean isScheduled() {
        return messageStatus == MessageStatus.SCHEDULED;
    }

    /**
     * Moves one vote from prevSticker to newSticker. From [A:2, B:1] with prev B, new C and
     * existed false, B drops to 0 and is removed, and C is added with count 1, giving [A:2, C:1].
     * Passing existed as true stops a new entry from being added.
     */
    @JsonIgnore
    public void updateMessageStickerCounts(Long newSticker, Long prevSticker, boolean existed) {
        if (stickerCounts == null) {
            stickerCounts = new ArrayList<>();
        }
        long count;
        StickerCount el;
        StickerCount toDelete = null;
        for (StickerCount stickerCount : stickerCounts) {
            if (stickerCount.getStickerId().equals(prevSticker)) {
                count = stickerCount.getCount() - 1L;
                stickerCount.setCount(count);
                if (count == 0L) {
                    toDelete = stickerCount;
                }
            } else if (stickerCount.getStickerId().equals(newSticker)) {
                stickerCount.setCount(stickerCount.getCount() + 1L);
                existed = true;
            }
        }
        // The removal waits until after the loop because removing from the list while iterating
        // over it would throw.
        if (toDelete != null) {
            stickerCounts.remove(toDelete);
        }

        // Reached without existed set only when no entry for newSticker was found, so a new one
        // starts at 1.
        if (!existed) {
            el = new StickerCount();
            el.setStickerId(newSticker);
            el.setCount(1L);
            stickerCounts.add(el);
        }
    }

    /**
     * True when no recipient is of GROUP type, including when recipients is null or empty.
     */
    @JsonIgnore
    public boolean isSentToFew() {
        if (recipients != null) {
            for (RecipientEntry recipient : recipients) {
                if (recipient.getRecipientType() == RecipientType.GROUP) {
                    return false;
                }
            }
        }
        return true;
    }
}
