/*
 * Feed item wrapping one chat message; its equality follows that message's own equals.
 */
package com.garvonix.feed.models

import com.garvonix.models.ChatMessage

data class ChatFeedSystemModel(
    val chatMessage: ChatMessage
) : AdapterDelegateModel
