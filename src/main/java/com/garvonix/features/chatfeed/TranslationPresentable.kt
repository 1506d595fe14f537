package com.garvonix.features.chatfeed

/**
 * The translation toggle of a received message: the original text, the translated body, whether
 * the original is the one showing, and the name of the original's language.
 */
data class TranslationPresentable(
    val originalText: String?,
    val translatedText: String,
    val isShowingOriginal: Boolean,
    val sourceLanguageLabel: String,
)
