/*
 * Gives ChatMessage two methods that copy a message with one property changed. Each passes all 19
 * current values, in constructor order, to a new AutoValue_ChatMessage and substitutes the new
 * value in its slot. The original message is not changed, and callers must use the returned
 * instance.
 */
package com.garvonix.model;

import com.garvonix.models.RDTextAttribute;
import com.garvonix.models.ReactionSummary;
import java.util.ArrayList;
import java.util.Date;

abstract class $AutoValue_ChatMessage extends $$AutoValue_ChatMessage {

  $AutoValue_ChatMessage(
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

  /**
   * deliverySummary sits in the ninth slot, so the new summary replaces only that value; the other
   * 18 come from getters.
   */
  @Override
  public final ChatMessage withDeliverySummary(ChatMessage.DeliverySummary deliverySummary) {
    return new AutoValue_ChatMessage(getType(), getUuid(), getBody(), getBodyAttributes(), getFormattedBody(), getCreatedAt(), getChat(), getSender(), deliverySummary, getFile(), getAnnouncement(), getGroupSummary(), getLocale(), getParams(), getReactionSummary(), getCanReact(), getOriginGroupId(), getSeq(), getPreview());
  }

  /**
   * Puts reactionSummary in the fifteenth slot. Many neighbouring slots share types such as String
   * or Date, so keeping positions aligned with the constructor matters.
   */
  @Override
  public final ChatMessage withReactionSummary(ReactionSummary reactionSummary) {
    return new AutoValue_ChatMessage(getType(), getUuid(), getBody(), getBodyAttributes(), getFormattedBody(), getCreatedAt(), getChat(), getSender(), getDeliverySummary(), getFile(), getAnnouncement(), getGroupSummary(), getLocale(), getParams(), reactionSummary, getCanReact(), getOriginGroupId(), getSeq(), getPreview());
  }

}
