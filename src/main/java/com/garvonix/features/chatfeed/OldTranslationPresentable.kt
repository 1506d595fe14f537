/*
 * Picks whether a message shows its original or translated text, and which footer string resource
 * offers the switch.
 */
package com.garvonix.features.chatfeed

import com.garvonix.R

data class OldTranslationPresentable(
    val originalText: String,
    val translation: String? = null,
    val showingOriginal: Boolean = true,
) {
    /**
     * Falls back to the original when there is no translation, even while showingOriginal is
     * false.
     */
    val bodyText: String
        get() = if (showingOriginal) originalText else translation ?: originalText

    val footerText: Int
        get() = if (showingOriginal) R.string.see_translation else R.string.see_original
}
