/*
 * Adds two copy-with-change methods to Chat. Each one builds a new AutoValue_Chat from all 24
 * current property values, with one value replaced, and leaves the receiver untouched. Both rely
 * on the constructor's parameter order, so any added, removed or reordered property means editing
 * both argument lists to match.
 */
package com.garvonix.model;

import java.util.Date;
import java.util.List;

abstract class $AutoValue_Chat extends $$AutoValue_Chat {

  $AutoValue_Chat(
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
   * lastReadSeq is the seventeenth constructor argument; every other slot is filled from its
   * getter so the copy matches the original in everything but this value. Being final, it cannot
   * be overridden by a subclass.
   */
  @Override
  public final Chat withLastReadSeq(long lastReadSeq) {
    return new AutoValue_Chat(getUuid(), getMemberDigest(), getIsHidden(), getCreatorId(), getTitle(), getProperTitle(), getColor(), getType(), getUpdatedAt(), getGroupSummaries(), getState(), getCanSendMessages(), getCanAddMembers(), getCanManageReplies(), getCanLeave(), getCanPhone(), lastReadSeq, getOfficeHours(), getOfficeHoursOwner(), getActivity(), getOtherMemberAvatar(), getLastMessage(), getMaximumMembers(), getQueryKey());
  }

  /**
   * Replaces only the twenty-second argument, lastMessage, and copies the other 23 from their
   * getters. A swap of two same-typed neighbours here would compile but silently mix up
   * properties.
   */
  @Override
  public final Chat withLastMessage(Chat.MessagePreview lastMessage) {
    return new AutoValue_Chat(getUuid(), getMemberDigest(), getIsHidden(), getCreatorId(), getTitle(), getProperTitle(), getColor(), getType(), getUpdatedAt(), getGroupSummaries(), getState(), getCanSendMessages(), getCanAddMembers(), getCanManageReplies(), getCanLeave(), getCanPhone(), getLastReadSeq(), getOfficeHours(), getOfficeHoursOwner(), getActivity(), getOtherMemberAvatar(), lastMessage, getMaximumMembers(), getQueryKey());
  }

}
