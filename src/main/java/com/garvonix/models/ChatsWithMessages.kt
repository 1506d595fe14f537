/*
 * Chats, plus lists of messages under string keys; both start empty.
 */
package com.garvonix.models

data class ChatsWithMessages @JvmOverloads constructor(
    val chats: MutableList<Chat> = mutableListOf(),
    val messages: Map<String, List<ChatMessage>> = mutableMapOf()
)
