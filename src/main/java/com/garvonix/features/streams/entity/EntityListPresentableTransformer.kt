/*
 * Renders an entity stream's messages as announcement presentables through ChatFeedRenderHelper.
 * When the helper returns null or nothing, it instead returns a single preamble decoration built
 * from string resources.
 */
package com.garvonix.features.streams.entity

import com.garvonix.R
import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.coaching.ChatFeedRenderHelper
import com.garvonix.features.streams.viewmodel.ChatDataType
import com.garvonix.features.streams.viewmodel.ChatPresentableTransformer
import com.garvonix.resources.ResourcesWrapper

class EntityListPresentableTransformer : ChatPresentableTransformer<ChatDataType.EntityStreamData> {
    override fun transform(data: ChatDataType.EntityStreamData): List<ChatStreamPresentable> {
        // A null stream name becomes an empty string, so both the render config and the preamble
        // strings always receive a non-null name.
        val streamName = data.streamName ?: ""
        // Null messages become an empty list.
        val messages = data.messages ?: emptyList()

        val config = ChatFeedRenderHelper.Config.AnnouncementStream(
            streamName = streamName,
            announcements = messages
        )

        val streams = ChatFeedRenderHelper(config).announcementStream()

        // An empty stream shows only the preamble
        if (streams.isNullOrEmpty()) {
            // The title and the body are both formatted with the stream name as their only
            // argument.
            val title = ResourcesWrapper.get().getString(R.string.dwm_preamble, streamName)
            val body = ResourcesWrapper.get().getString(R.string.preamble_body_announcements, streamName)
            return listOf(ChatStreamPresentable.Decoration.Preamble(title, body))
        }

        return streams
    }

}
