/*
 * Data class feed item that bundles a phone call message with its chat type and position info.
 */
package com.garvonix.feed.models

import com.garvonix.models.Chat
import com.garvonix.models.ChatMessage
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo

data class ChatFeedPhoneCallModel(val type: Chat.Type, val message: ChatMessage, val positionInfo: ChatMessagePositionInfo) : AdapterDelegateModel
