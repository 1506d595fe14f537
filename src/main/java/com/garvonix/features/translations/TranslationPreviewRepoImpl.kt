/*
 * Fetches a translated preview by building a TranslatedMessageQuery and running it on the injected
 * Apollo client; the default comes from RemindGraphQLClient, so another client can be supplied.
 */
package com.garvonix.features.translations

import com.apollographql.apollo.api.Input
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.graphql.queries.TranslatedMessageQuery
import com.garvonix.shared.network.graphql.performRequest
import type.TranslatedMessageInput

class TranslationPreviewRepoImpl(
    private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient
) : TranslationPreviewRepo {
    override suspend fun getTranslation(
        originalMessage: String,
        languageCode: String,
        targetLanguageCode: String
    ): Result<TranslatedMessageQuery.Data, Exception> {
        // The source language is wrapped in Input.optional while message and target are required;
        // performRequest turns the query into the returned Result.
        return apolloClient.query(
            TranslatedMessageQuery(
                TranslatedMessageInput(
                    originalLanguage = Input.optional(languageCode),
                    message = originalMessage,
                    targetLanguage = targetLanguageCode
                )
            )
        ).performRequest()
    }
}
