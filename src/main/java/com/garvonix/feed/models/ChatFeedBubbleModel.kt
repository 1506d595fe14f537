/*
 * Feed item for a chat bubble: a data class holding a message, its chat type and position info.
 */
package com.garvonix.feed.models

import com.garvonix.models.Chat
import com.garvonix.models.ChatMessage
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo

data class ChatFeedBubbleModel(val chatType: Chat.Type, val chatMessage: ChatMessage, val positionInfo: ChatMessagePositionInfo) : AdapterDelegateModel
