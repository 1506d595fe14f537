/*
 * Renders a chat stream's chat, messages and memberships into the presentables the chat list
 * shows. It builds a ChatStream render config with stream presentables enabled, runs it through
 * ChatFeedRenderHelper and unwraps the Either-style result.
 */
package com.garvonix.features.streams.chat

import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.coaching.ChatFeedRenderHelper
import com.garvonix.features.streams.viewmodel.ChatDataType
import com.garvonix.features.streams.viewmodel.ChatPresentableTransformer
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right

class ChatListPresentableTransformer : ChatPresentableTransformer<ChatDataType.ChatStreamData> {

    override fun transform(data: ChatDataType.ChatStreamData): List<ChatStreamPresentable> {
        val config = ChatFeedRenderHelper.Config.ChatStream(
            chat = data.chat,
            messages = data.messages,
            chatMemberships = data.memberships,
            enableChatStreamPresentables = true
        )

        // Only a Right result passes its value through. A Left result and a null result both
        // become an empty list.
        return when (val result = ChatFeedRenderHelper(config).chatStream()) {
            is Left -> emptyList()
            is Right -> result.rightValue
            null -> emptyList()
        }
    }
}
