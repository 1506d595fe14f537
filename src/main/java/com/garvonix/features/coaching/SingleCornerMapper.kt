/*
 * Returns a copy of the chat message with CornerState.Single. Unlike the top, middle and bottom
 * mappers, it ignores whether the message was received or sent.
 */
package com.garvonix.features.coaching

import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.chatfeed.CornerState

internal object SingleCornerMapper :
    (ChatStreamPresentable.ChatMessageType.Message) -> ChatStreamPresentable {
    override fun invoke(item: ChatStreamPresentable.ChatMessageType.Message): ChatStreamPresentable {
        return item.copy(cornerState = CornerState.Single)
    }
}
