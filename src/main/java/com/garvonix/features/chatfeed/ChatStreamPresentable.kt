/*
 * Models each entry a chat stream can show as a closed hierarchy: decorations such as time bars
 * and preambles, and message entries. Every message entry exposes uuid, seq, a received flag and
 * an optional creation date through the ChatMessageType base, which each subclass fills from its
 * own differently named fields.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.ChatMessage
import com.garvonix.models.FileContentType
import com.garvonix.models.FileInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.models.RDTextAttribute
import com.garvonix.models.TranslationDetails
import com.garvonix.ui.model.AvatarImageViewPresentable
import java.util.Date

sealed class ChatStreamPresentable {
  sealed class Decoration : ChatStreamPresentable() {
    data class TimeBar(val createdAt: Date) : Decoration()
    data class Preamble(val title: String, val subtitle: String) : Decoration()
  }

  /**
   * Subclasses pass these values up from their own constructor fields, so code can read uuid, seq
   * and isReceived on any message entry without checking its kind.
   */
  sealed class ChatMessageType(val uuid: String, val seq: Long, val isReceived: Boolean, val createdAt: Date?) : ChatStreamPresentable() {

    data class Message(
      private val chatMessageUuid: String,
      val chatMessageSeq: Long,
      val bodyText: String,
      val isChatMessageReceived: Boolean,
      val senderUuid: String?,
      val messageCreatedAt: Date?,
      val senderAvatar: AvatarImageViewPresentable? = null,
      val cornerState: CornerState? = null,
      val headerState: HeaderState? = null,
      val deliveryStatus: DeliveryStatus? = null,
      @Deprecated("use attachments instead")
      val attachment: FileInfo? = null,
      val attachments: List<FileInfo>? = null,
      val linkPreviews: List<LinkPreviewPresentable>? = null,
      val translation: TranslationPresentable? = null,
      val translationDetails: TranslationDetails? = null,
      val isUrgent: Boolean = false,
      val isScheduled: Boolean = false,
      val isVideoChat: Boolean = false,
      val reactionPresentables: List<ReactionPresentable>? = null,
      val isMostRecentAnnouncement: Boolean = false,
      val isMostRecent: Boolean = false,
    ): ChatMessageType(chatMessageUuid, chatMessageSeq, isChatMessageReceived, messageCreatedAt) {
      /**
       * Computed once at construction, and only from attachments, never the deprecated attachment;
       * null when attachments is null or holds no AUDIO file. Being a body property, it is left
       * out of equals and copy.
       */
      val audioAttachment = attachments?.firstOrNull { it.fileType == FileContentType.AUDIO }
    }

    /**
     * A system entry is always marked received.
     */
    data class System(
      private val messageUuid: String,
      private val messageSeq: Long,
      val text: String,
      val webLinks: List<RDTextAttribute>?,
      val systemCreatedAt: Date?,
    ) : ChatMessageType(messageUuid, messageSeq, true, systemCreatedAt)

    /**
     * Uuid and seq come from the wrapped ChatMessage, and isReceived is the inverse of
     * isSentByUser, so a call sent by the user gives isReceived false.
     */
    data class PhoneCall(
      private val message: ChatMessage,
      private val isSentByUser: Boolean,
      val senderAvatar: AvatarImageViewPresentable? = null,
      val phoneCreatedAt: Date?
    ) : ChatMessageType(message.uuid, message.seq, !isSentByUser, phoneCreatedAt)

    /**
     * A gap is always marked not received; sinceSeq and maxSeq are only carried here.
     */
    data class Gap(
      val gapMessageUuid: String,
      val gapMessageSeq: Long,
      val sinceSeq: Long,
      val maxSeq: Long,
      val gapCreatedAt: Date?
    ) : ChatMessageType(gapMessageUuid, gapMessageSeq, false, gapCreatedAt)
  }
}
