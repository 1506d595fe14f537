/*
 * Flattens a chat message into an Android Parcel and rebuilds it, so it can be passed wherever
 * Android expects a Parcelable. writeToParcel writes the twenty-six properties in a fixed order.
 * CREATOR.createFromParcel reads them back in that same order and passes them by position to the
 * constructor, which hands them all to the superclass. Most nullable values are preceded by an int
 * flag: 1 means null and nothing follows, 0 means the value follows. Any change to the order, type
 * or flag of one value must be made on both sides, or every later read shifts.
 */
package com.garvonix.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AutoValue_ChatMessage extends $AutoValue_ChatMessage {

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<AutoValue_ChatMessage> CREATOR = new Parcelable.Creator<AutoValue_ChatMessage>() {
        @SuppressWarnings({"unchecked"})
        @Override
        public AutoValue_ChatMessage createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so each read consumes the parcel in the order
            // writeToParcel wrote it. For a flagged Boolean such as urgent, a stored true reads as
            // flag 0 then value 1, giving true. Flag 1 skips the value and yields null.
            return new AutoValue_ChatMessage(
                    in.readString(),
                    in.readInt() == 0 ? (java.util.Date) in.readSerializable() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? in.readInt() == 1 : null,
                    in.readInt() == 0 ? in.readString() : null,
                    (com.garvonix.models.ChatMessageDeliverySummary) in.readParcelable(ChatMessageDeliverySummary.class.getClassLoader()),
                    in.readInt() == 0 ? in.readString() : null,
                    in.readInt() == 0 ? (com.garvonix.models.RelatedUserSummary) in.readSerializable() : null,
                    (com.garvonix.models.ChatMessage.Sender) in.readParcelable(ChatMessage.Sender.class.getClassLoader()),
                    (com.garvonix.models.ChatSummary) in.readParcelable(ChatSummary.class.getClassLoader()),
                    (com.garvonix.models.ChatMessage.Thread) in.readParcelable(ChatMessage.Thread.class.getClassLoader()),
                    in.readInt() == 0 ? (com.garvonix.models.FileInfo) in.readSerializable() : null,
                    in.readString(),
                    in.readLong(),
                    in.readInt() == 0 ? (com.garvonix.models.GapParams) in.readSerializable() : null,
                    in.readArrayList(com.garvonix.models.RDTextAttribute.class.getClassLoader()),
                    in.readInt() == 0 ? (com.garvonix.models.GroupSummary) in.readSerializable() : null,
                    in.readInt() == 0 ? in.readLong() : null,
                    in.readInt() == 0 ? in.readInt() == 1 : null,
                    (com.garvonix.models.ReactionSummary) in.readParcelable(ReactionSummary.class.getClassLoader()),
                    (com.garvonix.models.PhoneCallSummary) in.readParcelable(PhoneCallSummary.class.getClassLoader()), (ChatCTA) in.readParcelable(ChatCTA.class.getClassLoader()), (List<LinkPreviewInfo>) in.readArrayList(LinkPreviewInfo.class.getClassLoader()), (ChatMessageTarget) in.readParcelable(ChatMessageTarget.class.getClassLoader()),
                    in.readInt() == 0 ? (TranslationDetails) in.readSerializable() : null);
        }

        @Override
        public AutoValue_ChatMessage[] newArray(int size) {
            // Parcel uses this to build typed arrays of messages, and the elements start as null.
            return new AutoValue_ChatMessage[size];
        }
    };

    /**
     * Takes the properties in the exact order createFromParcel reads them and passes every one
     * unchanged to the superclass. sender and sender2 are separate values: the first is
     * Serializable and the second is Parcelable.
     */
    public AutoValue_ChatMessage(
            final String uuid,
            @Nullable final Date createdAt,
            @Nullable final String body,
            @Nullable final String formattedBody,
            @Nullable final Boolean urgent,
            @Nullable final String preview,
            final ChatMessageDeliverySummary deliverySummary,
            @Nullable final String locale,
            @Nullable final RelatedUserSummary sender,
            final ChatMessage.Sender sender2,
            final ChatSummary chat,
            final ChatMessage.Thread thread,
            @Nullable final FileInfo file,
            @Nullable final String type,
            final long seq,
            @Nullable final GapParams params,
            @Nullable final ArrayList<RDTextAttribute> bodyAttributes,
            @Nullable final GroupSummary groupSummary,
            @Nullable final Long originGroupId,
            @Nullable final Boolean canReact,
            final ReactionSummary reactionSummary, final PhoneCallSummary phoneCallSummary, final ChatCTA chatCTA,
            @Nullable final List<LinkPreviewInfo> linkPreviews, final ChatMessageTarget target, @Nullable final TranslationDetails translationDetails) {
        super(uuid, createdAt, body, formattedBody, urgent, preview, deliverySummary, locale, sender, sender2, chat, thread,
                file, type, seq, params, bodyAttributes, groupSummary, originGroupId, canReact, reactionSummary, phoneCallSummary, chatCTA, linkPreviews, target, translationDetails);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // uuid is written with no null flag, and the read side matches it with a bare readString.
        dest.writeString(getUuid());
        // The Date is written as a Serializable behind a flag, so a missing timestamp costs only
        // one int.
        if (getCreatedAt() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getCreatedAt());
        }
        if (getBody() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getBody());
        }
        if (getFormattedBody() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getFormattedBody());
        }
        // When present, a Boolean is stored as two ints: flag 0, then 1 for true or 0 for false. A
        // null writes only the flag 1.
        if (getUrgent() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getUrgent() ? 1 : 0);
        }
        if (getPreview() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getPreview());
        }
        // Parcelable members are written directly, with flags passed through, and no presence flag
        // comes before them. Each is read back with its own class loader.
        dest.writeParcelable(getDeliverySummary(), flags);
        if (getLocale() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getLocale());
        }
        // sender is a Serializable user summary, and sender2, written right after it, is the
        // Parcelable sender.
        if (getSender() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getSender());
        }
        dest.writeParcelable(getSender2(), flags);
        dest.writeParcelable(getChat(), flags);
        dest.writeParcelable(getThread(), flags);
        if (getFile() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getFile());
        }
        // type is written without a flag, and readString on the other side restores it directly.
        dest.writeString(getType());
        // seq is a primitive long, so it is always present and needs no flag.
        dest.writeLong(getSeq());
        if (getParams() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getParams());
        }
        // Lists are written with writeList and read back with readArrayList using the element
        // class loader, which keeps their element order.
        dest.writeList(getBodyAttributes());
        if (getGroupSummary() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getGroupSummary());
        }
        // originGroupId is a boxed Long, so a present value is flag 0 followed by the long itself.
        if (getOriginGroupId() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeLong(getOriginGroupId());
        }

        if (getCanReact() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeInt(getCanReact() ? 1 : 0);
        }
        dest.writeParcelable(getReactionSummary(), flags);
        dest.writeParcelable(getPhoneCallSummary(), flags);
        dest.writeParcelable(getChatCTA(), flags);
        dest.writeList(getLinkPreviews());
        dest.writeParcelable(getTarget(), flags);
        // translationDetails is the last value written and must stay last to match the final read
        // in createFromParcel.
        if (getTranslationDetails() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeSerializable(getTranslationDetails());
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

}
