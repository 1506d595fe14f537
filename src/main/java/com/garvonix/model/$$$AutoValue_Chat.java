/*
 * Adds conversion of a chat into ContentValues, the key-value form Android's database APIs take,
 * on top of the properties its superclass holds. Plain strings, booleans, longs and ints go in
 * directly under their column names, while the Date, the group list and the five nullable object
 * properties are written by column adapter objects. The constructor only forwards its 24
 * arguments, so all null checks happen in the superclass.
 */
package com.garvonix.model;

import android.content.ContentValues;
import com.garvonix.database.columnadapters.ChatGroupIdListColumnAdapter;
import com.garvonix.database.columnadapters.ChatMemberAvatarColumnAdapter;
import com.garvonix.database.columnadapters.ChatMessagePreviewColumnAdapter;
import com.garvonix.database.columnadapters.ChatOfficeHoursOwnerColumnAdapter;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import com.garvonix.database.columnadapters.OfficeHoursColumnAdapter;
import com.garvonix.database.columnadapters.RmdActivityColumnAdapter;
import java.util.Date;
import java.util.List;

abstract class $$$AutoValue_Chat extends $$$$AutoValue_Chat {

  $$$AutoValue_Chat(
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
    // Passes every argument on unchanged and in the same order; the superclass throws on a null
    // required property.
    super(uuid, memberDigest, isHidden, creatorId, title, properTitle, color, type, updatedAt, groupSummaries, state, canSendMessages, canAddMembers, canManageReplies, canLeave, canPhone, lastReadSeq, officeHours, officeHoursOwner, activity, otherMemberAvatar, lastMessage, maximumMembers, queryKey);
  }

  @Override
  public ContentValues toContentValues() {
    // Initial capacity 24 matches the number of properties written.
    ContentValues values = new ContentValues(24);
    // New adapter instances are created on every call; each writes its value under the key it is
    // given.
    ChatGroupIdListColumnAdapter chatGroupIdListColumnAdapter = new ChatGroupIdListColumnAdapter();
    ChatMemberAvatarColumnAdapter chatMemberAvatarColumnAdapter = new ChatMemberAvatarColumnAdapter();
    ChatMessagePreviewColumnAdapter chatMessagePreviewColumnAdapter = new ChatMessagePreviewColumnAdapter();
    ChatOfficeHoursOwnerColumnAdapter chatOfficeHoursOwnerColumnAdapter = new ChatOfficeHoursOwnerColumnAdapter();
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    OfficeHoursColumnAdapter officeHoursColumnAdapter = new OfficeHoursColumnAdapter();
    RmdActivityColumnAdapter rmdActivityColumnAdapter = new RmdActivityColumnAdapter();
    // The uuid goes under the column _id rather than uuid.
    values.put("_id", getUuid());
    values.put("memberDigest", getMemberDigest());
    // Booleans are autoboxed into ContentValues.put(String, Boolean).
    values.put("isHidden", getIsHidden());
    values.put("creatorId", getCreatorId());
    values.put("title", getTitle());
    values.put("properTitle", getProperTitle());
    values.put("color", getColor());
    values.put("type", getType());
    dateColumnAdapter.toContentValues(values, "updatedAt", getUpdatedAt());
    chatGroupIdListColumnAdapter.toContentValues(values, "groupSummaries", getGroupSummaries());
    values.put("state", getState());
    values.put("canSendMessages", getCanSendMessages());
    values.put("canAddMembers", getCanAddMembers());
    values.put("canManageReplies", getCanManageReplies());
    values.put("canLeave", getCanLeave());
    // canPhone is the only property written under a snake_case key, can_phone, so a reader must
    // use that name.
    values.put("can_phone", getCanPhone());
    values.put("lastReadSeq", getLastReadSeq());
    // Nullable properties are handed to their adapters even when null; what ends up in values for
    // a null depends on each adapter.
    officeHoursColumnAdapter.toContentValues(values, "officeHours", getOfficeHours());
    chatOfficeHoursOwnerColumnAdapter.toContentValues(values, "officeHoursOwner", getOfficeHoursOwner());
    rmdActivityColumnAdapter.toContentValues(values, "activity", getActivity());
    chatMemberAvatarColumnAdapter.toContentValues(values, "otherMemberAvatar", getOtherMemberAvatar());
    chatMessagePreviewColumnAdapter.toContentValues(values, "lastMessage", getLastMessage());
    values.put("maximumMembers", getMaximumMembers());
    values.put("queryKey", getQueryKey());
    return values;
  }

}
