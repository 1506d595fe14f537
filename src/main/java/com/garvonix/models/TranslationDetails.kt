package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * How a message was translated for the reader: from which language, into which, by what source,
 * and the original text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TranslationDetails(
    @JsonProperty("translation_language_code") val translationLanguageCode: String? = null,
    @JsonProperty("translation_source") val translationSource: String? = null,
    @JsonProperty("original_language_code") val originalLanguageCode: String? = null,
    @JsonProperty("original_text") val originalText: String? = null
) : Serializable
