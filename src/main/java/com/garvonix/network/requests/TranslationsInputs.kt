package com.garvonix.network.requests

import com.apollographql.apollo.api.Input
import com.garvonix.composer.data.room.Translations
import type.MessageTranslationsInput

/**
 * The translation part of a message sent over GraphQL. Null when there is no language to
 * translate to, so the message goes out untranslated.
 */
fun Translations.toMessageTranslationsInput(): MessageTranslationsInput? =
    targetLanguages.takeIf { it.isNotEmpty() }?.let {
        MessageTranslationsInput(
            originallyWrittenIn = Input.optional(originalPreferredLanguageCode),
            translateTo = Input.optional(it)
        )
    }
