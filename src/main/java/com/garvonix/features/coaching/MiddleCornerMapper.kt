/*
 * Returns a copy of a chat message with the middle corner shape for its side: Received.Middle or
 * Sent.Middle, depending on isReceived. The input item is left unchanged.
 */
package com.garvonix.features.coaching

import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.chatfeed.CornerState

internal object MiddleCornerMapper :
    (ChatStreamPresentable.ChatMessageType.Message) -> ChatStreamPresentable {
    override fun invoke(item: ChatStreamPresentable.ChatMessageType.Message): ChatStreamPresentable {
        return item.copy(
            cornerState = if (item.isReceived) {
                CornerState.Received.Middle
            } else {
                CornerState.Sent.Middle
            }
        )
    }
}
