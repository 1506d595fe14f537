/*
 * Reads Chat values from an Android database Cursor. createFromCursor decodes the current row
 * column by column: plain getters handle text, numbers and integer flags, while column adapters
 * handle dates, lists and nested objects. It then builds an AutoValue_Chat from the 24 values.
 * createListFromCursor walks every row from the first and applies createFromCursor to each. The
 * constructor only forwards its 24 arguments, in the same order, to $$$AutoValue_Chat.
 */
package com.garvonix.model;

import android.database.Cursor;
import com.garvonix.database.columnadapters.ChatGroupIdListColumnAdapter;
import com.garvonix.database.columnadapters.ChatMemberAvatarColumnAdapter;
import com.garvonix.database.columnadapters.ChatMessagePreviewColumnAdapter;
import com.garvonix.database.columnadapters.ChatOfficeHoursOwnerColumnAdapter;
import com.garvonix.database.columnadapters.DateColumnAdapter;
import com.garvonix.database.columnadapters.OfficeHoursColumnAdapter;
import com.garvonix.database.columnadapters.RmdActivityColumnAdapter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

abstract class $$AutoValue_Chat extends $$$AutoValue_Chat {

  $$AutoValue_Chat(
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

  /**
   * Reads only the row the cursor is currently on and does not move it, so the caller must
   * position it first. Each column is looked up by name with getColumnIndexOrThrow, so a missing
   * column raises IllegalArgumentException.
   */
  static Chat createFromCursor(Cursor cursor) {
    // New adapter instances are created on every call, one per adapter type, and discarded when
    // the method returns.
    ChatGroupIdListColumnAdapter chatGroupIdListColumnAdapter = new ChatGroupIdListColumnAdapter();
    ChatMemberAvatarColumnAdapter chatMemberAvatarColumnAdapter = new ChatMemberAvatarColumnAdapter();
    ChatMessagePreviewColumnAdapter chatMessagePreviewColumnAdapter = new ChatMessagePreviewColumnAdapter();
    ChatOfficeHoursOwnerColumnAdapter chatOfficeHoursOwnerColumnAdapter = new ChatOfficeHoursOwnerColumnAdapter();
    DateColumnAdapter dateColumnAdapter = new DateColumnAdapter();
    OfficeHoursColumnAdapter officeHoursColumnAdapter = new OfficeHoursColumnAdapter();
    RmdActivityColumnAdapter rmdActivityColumnAdapter = new RmdActivityColumnAdapter();
    // The chat's uuid is stored in the "_id" column, not in a column named uuid.
    String uuid = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
    String memberDigest = cursor.getString(cursor.getColumnIndexOrThrow("memberDigest"));
    // Flags are stored as integers, and only exactly 1 reads as true; 0, 2 and -1 all give false.
    boolean isHidden = cursor.getInt(cursor.getColumnIndexOrThrow("isHidden")) == 1;
    long creatorId = cursor.getLong(cursor.getColumnIndexOrThrow("creatorId"));
    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    String properTitle = cursor.getString(cursor.getColumnIndexOrThrow("properTitle"));
    String color = cursor.getString(cursor.getColumnIndexOrThrow("color"));
    String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
    Date updatedAt = dateColumnAdapter.fromCursor(cursor, "updatedAt");
    List<Chat.GroupId> groupSummaries = chatGroupIdListColumnAdapter.fromCursor(cursor, "groupSummaries");
    String state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
    boolean canSendMessages = cursor.getInt(cursor.getColumnIndexOrThrow("canSendMessages")) == 1;
    boolean canAddMembers = cursor.getInt(cursor.getColumnIndexOrThrow("canAddMembers")) == 1;
    boolean canManageReplies = cursor.getInt(cursor.getColumnIndexOrThrow("canManageReplies")) == 1;
    boolean canLeave = cursor.getInt(cursor.getColumnIndexOrThrow("canLeave")) == 1;
    // This column name is snake_case, unlike the camelCase names of the other flag columns.
    boolean canPhone = cursor.getInt(cursor.getColumnIndexOrThrow("can_phone")) == 1;
    long lastReadSeq = cursor.getLong(cursor.getColumnIndexOrThrow("lastReadSeq"));
    OfficeHours officeHours = officeHoursColumnAdapter.fromCursor(cursor, "officeHours");
    Chat.OfficeHoursOwner officeHoursOwner = chatOfficeHoursOwnerColumnAdapter.fromCursor(cursor, "officeHoursOwner");
    RmdActivity activity = rmdActivityColumnAdapter.fromCursor(cursor, "activity");
    Chat.MemberAvatar otherMemberAvatar = chatMemberAvatarColumnAdapter.fromCursor(cursor, "otherMemberAvatar");
    Chat.MessagePreview lastMessage = chatMessagePreviewColumnAdapter.fromCursor(cursor, "lastMessage");
    int maximumMembers = cursor.getInt(cursor.getColumnIndexOrThrow("maximumMembers"));
    String queryKey = cursor.getString(cursor.getColumnIndexOrThrow("queryKey"));
    return new AutoValue_Chat(uuid, memberDigest, isHidden, creatorId, title, properTitle, color, type, updatedAt, groupSummaries, state, canSendMessages, canAddMembers, canManageReplies, canLeave, canPhone, lastReadSeq, officeHours, officeHoursOwner, activity, otherMemberAvatar, lastMessage, maximumMembers, queryKey);
  }

  static List<Chat> createListFromCursor(Cursor cursor) {
    // getCount only sets the list's initial capacity. On an empty cursor moveToFirst returns
    // false, so the loop produces an empty list.
    List<Chat> list = new ArrayList<>(cursor.getCount());
    // Starts from the first row whatever the cursor's earlier position and leaves it past the last
    // row. A caller that reuses the cursor must reposition it.
    for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
      list.add(createFromCursor(cursor));
    }
    return list;
  }

}
