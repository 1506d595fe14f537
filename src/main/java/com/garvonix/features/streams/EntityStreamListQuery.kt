package com.garvonix.features.streams

import com.apollographql.apollo.api.Input
import com.garvonix.models.Announcement
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.graphql.EntityStreamSequenceItemsQuery
import com.garvonix.shared.models.toAnnouncements
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature

/**
 * GraphQL query for the sequence items of a single entity stream.
 *
 * @property [streamUuid] Stream UUID
 * @property [sinceSeq] Start seq of the query; 0 is used when null.
 * @property [maxSeq] Upper seq bound of the query.
 */
class EntityStreamListQuery(
    val streamUuid: String,
    val maxSeq: Int?,
    val sinceSeq: Int?,
    private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient,
) {
    suspend fun performRequest(): Result<List<Announcement>, Exception> {
        // A null sinceSeq is sent as 0, so the query starts from the beginning of the stream.
        val query = EntityStreamSequenceItemsQuery(
            listOf(streamUuid),
            Input.optional(maxSeq),
            Input.optional(sinceSeq ?: 0),
            isEnabled(Feature.PreferredLanguageTranslation),
        )
        // Only the first returned stream is read, since the query asks for one. Missing data at
        // any level gives an empty list rather than an error.
        return apolloClient.query(query).performRequest().map { data ->
            data.entityStreams?.firstOrNull()?.sequenceItems?.toAnnouncements() ?: listOf()
        }
    }
}
