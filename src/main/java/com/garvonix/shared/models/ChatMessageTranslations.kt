/*
 * Snake_case JSON model of a chat message's source language, the language codes to translate into,
 * and optional predefined translations.
 */
package com.garvonix.shared.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ChatMessageTranslations(
    @JsonProperty("original_language_code")
    val originalLanguageCode: String? = null,
    @JsonProperty("target_language_codes")
    val targetLanguageCodes: List<String>,
    @JsonProperty("predefined_translations")
    val predefinedTranslations: List<PredefinedTranslationItem>? = null
)
