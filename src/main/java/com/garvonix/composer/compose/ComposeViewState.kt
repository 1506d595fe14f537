/*
 * Immutable state holding a title and a translation flag that defaults to false.
 */
package com.garvonix.composer.compose

data class ComposeViewState(
    val title: String,
    val isTranslateMessageOn: Boolean = false
)
