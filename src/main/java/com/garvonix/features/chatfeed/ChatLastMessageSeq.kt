/*
 * Yields a chat's last message seq, or null when it has no last message.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.Chat

internal val ChatLastMessageSeq : (Chat) -> Long? = { it.lastMessage?.seq }
