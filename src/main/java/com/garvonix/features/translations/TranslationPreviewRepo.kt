/*
 * Declares a suspending request that translates a message into a target language and returns query
 * data or an exception as a Result.
 */
package com.garvonix.features.translations

import com.garvonix.network.Result
import com.garvonix.network.graphql.queries.TranslatedMessageQuery

interface TranslationPreviewRepo {
    suspend fun getTranslation(
        originalMessage: String,
        languageCode: String,
        targetLanguageCode: String
    ): Result<TranslatedMessageQuery.Data, Exception>
}
