/*
 * Turns announcement stream data into chat presentables in one of two ways, chosen by a
 * constructor flag. In scheduled-only mode each announcement maps directly to one message row
 * marked as scheduled; otherwise the stream name and announcements are passed to the chat feed
 * render helper.
 */
package com.garvonix.features.streams.announcement

import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.chatfeed.HeaderState
import com.garvonix.features.coaching.ChatFeedRenderHelper
import com.garvonix.features.streams.viewmodel.ChatDataType
import com.garvonix.features.streams.viewmodel.ChatPresentableTransformer
import com.garvonix.utils.isCurrentUser

class AnnouncementListPresentableTransformer(
    private val scheduledOnly: Boolean
) : ChatPresentableTransformer<ChatDataType.AnnouncementStreamData> {
    override fun transform(data: ChatDataType.AnnouncementStreamData): List<ChatStreamPresentable> {
        // The flag is fixed at construction, so every call on one instance takes the same branch.
        return if (scheduledOnly) {
            data.announcements.map {
                // A missing uuid or body becomes an empty string, and a null sender gives
                // isChatMessageReceived false because null == false is false. The title falls back
                // from target title to sender name to empty, and only the first file and at most
                // one link preview are kept.
                ChatStreamPresentable.ChatMessageType.Message(
                    chatMessageUuid = it.uuid ?: "",
                    chatMessageSeq = it.seq,
                    bodyText = it.body ?: "",
                    isChatMessageReceived = it.sender?.isCurrentUser() == false,
                    senderUuid = it.sender?.uuid,
                    messageCreatedAt = it.createdAt,
                    headerState = HeaderState.NoSubtitle(
                        title = it.target?.title ?: (it.sender?.name ?: ""),
                        avatarUrl = data.group?.groupAvatar?.fileUrl ?: ""
                    ),
                    attachment = it.files?.firstOrNull(),
                    linkPreviews = it.linkPreviews?.take(1),
                    isUrgent = it.isUrgent,
                    isScheduled = true
                )
            }
        } else {
            val renderConfig = ChatFeedRenderHelper.Config.AnnouncementStream(
                data.streamName,
                data.announcements
            )
            // A null result from the helper becomes an empty list, so transform never returns
            // null.
            ChatFeedRenderHelper(renderConfig).announcementStream() ?: emptyList()
        }
    }
}
