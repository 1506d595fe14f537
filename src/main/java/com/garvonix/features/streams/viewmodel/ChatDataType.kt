package com.garvonix.features.streams.viewmodel

import com.garvonix.models.Announcement
import com.garvonix.models.Chat
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatMessage
import com.garvonix.models.Group

/**
 * The data one stream screen is built from; each kind has its own ChatPresentableTransformer.
 */
sealed class ChatDataType {

    data class ChatStreamData(
        val chat: Chat?,
        val messages: List<ChatMessage>?,
        val memberships: List<ChatMembership>?,
    ) : ChatDataType()

    data class AnnouncementStreamData(
        val streamName: String,
        val announcements: List<Announcement>,
        val group: Group? = null,
    ) : ChatDataType()

    /**
     * name is the stream's name, null until it is known; streamName reads the same value.
     */
    data class EntityStreamData(
        val messages: List<Announcement>?,
        val name: String? = null,
    ) : ChatDataType() {
        val streamName: String?
            get() = name
    }
}
