package com.garvonix.features.chatfeed

/**
 * One reaction shown under a message: its name, how many gave it, and whether the user did.
 */
data class ReactionPresentable(
    val name: String,
    val count: Int,
    val hasReacted: Boolean,
)
