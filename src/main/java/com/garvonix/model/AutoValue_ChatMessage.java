/*
 * Writes a chat message's 19 properties to a Parcel and reads them back in the same order through
 * CREATOR. Strings go through writeString and readString, and the sequence number goes through
 * writeLong. Every other property goes through writeValue and readValue, which store a type marker
 * so that each value comes back with its class and a null stays null.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.garvonix.models.RDTextAttribute;
import com.garvonix.models.ReactionSummary;
import java.util.ArrayList;
import java.util.Date;

final class AutoValue_ChatMessage extends $AutoValue_ChatMessage {

  public static final Parcelable.Creator<AutoValue_ChatMessage> CREATOR = new Parcelable.Creator<AutoValue_ChatMessage>() {
    @Override
    public AutoValue_ChatMessage createFromParcel(Parcel in) {
      // The casts assume this exact order of values. If a property is moved in writeToParcel but
      // not here, a later cast fails or a field takes another field's value.
      return new AutoValue_ChatMessage(
          in.readString(),
          in.readString(),
          in.readString(),
          (ArrayList<RDTextAttribute>) in.readValue(ChatMessage.class.getClassLoader()),
          in.readString(),
          (Date) in.readValue(ChatMessage.class.getClassLoader()),
          (ChatMessage.ChatSummary) in.readValue(ChatMessage.class.getClassLoader()),
          (RelatedUserSummary) in.readValue(ChatMessage.class.getClassLoader()),
          (ChatMessage.DeliverySummary) in.readValue(ChatMessage.class.getClassLoader()),
          (FileInfo) in.readValue(ChatMessage.class.getClassLoader()),
          (ChatMessage.Broadcast) in.readValue(ChatMessage.class.getClassLoader()),
          (GroupSummary) in.readValue(ChatMessage.class.getClassLoader()),
          in.readString(),
          (GapParams) in.readValue(ChatMessage.class.getClassLoader()),
          (ReactionSummary) in.readValue(ChatMessage.class.getClassLoader()),
          (Boolean) in.readValue(ChatMessage.class.getClassLoader()),
          (Long) in.readValue(ChatMessage.class.getClassLoader()),
          in.readLong(),
          in.readString());
    }

    @Override
    public AutoValue_ChatMessage[] newArray(int size) {
      return new AutoValue_ChatMessage[size];
    }
  };

  AutoValue_ChatMessage(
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
    super(type, uuid, body, bodyAttributes, formattedBody, createdAt, chat, sender, deliverySummary, file, announcement, groupSummary, locale, params, reactionSummary, canReact, originGroupId, seq, preview);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getType());
    dest.writeString(getUuid());
    dest.writeString(getBody());
    dest.writeValue(getBodyAttributes());
    dest.writeString(getFormattedBody());
    dest.writeValue(getCreatedAt());
    dest.writeValue(getChat());
    dest.writeValue(getSender());
    dest.writeValue(getDeliverySummary());
    dest.writeValue(getFile());
    dest.writeValue(getAnnouncement());
    dest.writeValue(getGroupSummary());
    dest.writeString(getLocale());
    dest.writeValue(getParams());
    dest.writeValue(getReactionSummary());
    // canReact and originGroupId are boxed and go through writeValue, so a null written here comes
    // back as null.
    dest.writeValue(getCanReact());
    dest.writeValue(getOriginGroupId());
    // seq is a primitive long, so it needs no null marker and uses the plain long call.
    dest.writeLong(getSeq());
    dest.writeString(getPreview());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
