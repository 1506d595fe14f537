/*
 * Jackson-mapped value holding a language code, its translated text and the translation source,
 * read from snake_case JSON keys.
 */
package com.garvonix.shared.models

import com.fasterxml.jackson.annotation.JsonProperty

data class PredefinedTranslationItem(
    @JsonProperty("language_code")
    val languageCode: String,
    @JsonProperty("translated_text")
    val translatedText: String,
    @JsonProperty("translation_source")
    val translatedSource: String
)
