package com.garvonix.composer.recipients

/**
 * Kinds of composer recipients, by the type name the server uses for them.
 */
enum class ComposerRecipientType(private val type: String) {
    INDIVIDUAL("individual"),
    DISTRICT("district"),
    GROUP_CHAT("group_chat");

    fun type(): String = type
}
