/*
 * Extends the RmdActivity value by forwarding all 24 constructor values unchanged to its
 * superclass. It adds a wither that returns a new activity differing only in its RSVP, which it
 * assembles by reading every other property back through the getters.
 */
package com.garvonix.model;

import java.util.Date;
import java.util.List;

abstract class $AutoValue_RmdActivity extends $$AutoValue_RmdActivity {

  /**
   * Values are passed up in the order the superclass constructor declares them, and any checks on
   * them happen there.
   */
  $AutoValue_RmdActivity(
      String uuid,
      String title,
      int amountPerPerson,
      String payUrl,
      Integer totalCollected,
      Integer totalDeposited,
      Integer currentBalance,
      Integer transactionsCount,
      String description,
      Date startAt,
      String state,
      List<GroupSummary> groupSummaries,
      Date createdAt,
      RelatedUserSummary requester,
      String location,
      RmdActivity.RecipientSummary recipientSummary,
      List<String> respondedUserUuids,
      List<RelatedUserSummary> respondedUsers,
      String eventType,
      List<Long> recipientsIds,
      Boolean repliesDisabled,
      RmdActivityResponse myRsvp,
      RmdActivity.ChatId chat,
      String welcomeMessage) {
    super(uuid, title, amountPerPerson, payUrl, totalCollected, totalDeposited, currentBalance, transactionsCount, description, startAt, state, groupSummaries, createdAt, requester, location, recipientSummary, respondedUserUuids, respondedUsers, eventType, recipientsIds, repliesDisabled, myRsvp, chat, welcomeMessage);
  }

  /**
   * Builds a new AutoValue_RmdActivity whose every argument comes from this instance's getters
   * except myRsvp, which takes the argument. The receiver itself is left unchanged. Adding a
   * property means updating this argument list in the same position.
   */
  @Override
  public final RmdActivity withMyRsvp(RmdActivityResponse myRsvp) {
    return new AutoValue_RmdActivity(getUuid(), getTitle(), getAmountPerPerson(), getPayUrl(), getTotalCollected(), getTotalDeposited(), getCurrentBalance(), getTransactionsCount(), getDescription(), getStartAt(), getState(), getGroupSummaries(), getCreatedAt(), getRequester(), getLocation(), getRecipientSummary(), getRespondedUserUuids(), getRespondedUsers(), getEventType(), getRecipientsIds(), getRepliesDisabled(), myRsvp, getChat(), getWelcomeMessage());
  }

}
