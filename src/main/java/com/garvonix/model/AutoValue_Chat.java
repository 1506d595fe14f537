/*
 * Writes a chat's 24 properties to a Parcel and reads them back in the same order. Strings and
 * primitive numbers use the typed Parcel calls, and booleans travel as the ints 1 or 0. The date,
 * the group list and the nested objects use writeValue and readValue, which record a type marker
 * and allow null. Android calls CREATOR to rebuild a chat from a Parcel.
 */
package com.garvonix.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;
import java.util.List;

final class AutoValue_Chat extends $AutoValue_Chat {

  /**
   * The read order must match writeToParcel field for field. Adding, removing or reordering a
   * property on one side only shifts every later read, which gives wrong values or a failed cast.
   */
  public static final Parcelable.Creator<AutoValue_Chat> CREATOR = new Parcelable.Creator<AutoValue_Chat>() {
    @Override
    public AutoValue_Chat createFromParcel(Parcel in) {
      // Nested values are loaded with the Chat class loader so that their classes can be found
      // when the Parcel is read.
      return new AutoValue_Chat(
          in.readString(),
          in.readString(),
          in.readInt() == 1,
          in.readLong(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          (Date) in.readValue(Chat.class.getClassLoader()),
          (List<Chat.GroupId>) in.readValue(Chat.class.getClassLoader()),
          in.readString(),
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readInt() == 1,
          in.readLong(),
          (OfficeHours) in.readValue(Chat.class.getClassLoader()),
          (Chat.OfficeHoursOwner) in.readValue(Chat.class.getClassLoader()),
          (RmdActivity) in.readValue(Chat.class.getClassLoader()),
          (Chat.MemberAvatar) in.readValue(Chat.class.getClassLoader()),
          (Chat.MessagePreview) in.readValue(Chat.class.getClassLoader()),
          in.readInt(),
          in.readString());
    }

    @Override
    public AutoValue_Chat[] newArray(int size) {
      return new AutoValue_Chat[size];
    }
  };

  AutoValue_Chat(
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
    super(uuid, memberDigest, isHidden, creatorId, title, properTitle, color, type, updatedAt, groupSummaries, state, canSendMessages, canAddMembers, canManageReplies, canLeave, canPhone, lastReadSeq, officeHours, officeHoursOwner, activity, otherMemberAvatar, lastMessage, maximumMembers, queryKey);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getUuid());
    dest.writeString(getMemberDigest());
    // Stored as 1 or 0; when reading, only 1 gives true.
    dest.writeInt(getIsHidden() ? 1 : 0);
    dest.writeLong(getCreatorId());
    dest.writeString(getTitle());
    dest.writeString(getProperTitle());
    dest.writeString(getColor());
    dest.writeString(getType());
    dest.writeValue(getUpdatedAt());
    dest.writeValue(getGroupSummaries());
    dest.writeString(getState());
    dest.writeInt(getCanSendMessages() ? 1 : 0);
    dest.writeInt(getCanAddMembers() ? 1 : 0);
    dest.writeInt(getCanManageReplies() ? 1 : 0);
    dest.writeInt(getCanLeave() ? 1 : 0);
    dest.writeInt(getCanPhone() ? 1 : 0);
    dest.writeLong(getLastReadSeq());
    dest.writeValue(getOfficeHours());
    dest.writeValue(getOfficeHoursOwner());
    dest.writeValue(getActivity());
    dest.writeValue(getOtherMemberAvatar());
    dest.writeValue(getLastMessage());
    dest.writeInt(getMaximumMembers());
    dest.writeString(getQueryKey());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
