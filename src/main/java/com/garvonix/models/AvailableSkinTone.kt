package com.garvonix.models

/**
 * One skin-tone variant of an available reaction: its name and the emoji it shows.
 */
data class AvailableSkinTone(
    val name: String,
    val unicode: String
)
