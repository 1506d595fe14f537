/*
 * Fetches an entity stream's name with a GraphQL query through the Apollo client. It sends the
 * single UUID as a one-element list and maps the response data to a name string.
 */
package com.garvonix.features.streams.entity

import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.graphql.streams.EntityStreamNameQuery
import com.garvonix.network.performRequest

class EntityStreamRepoImpl(
        private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient
): EntityStreamRepo {

    override suspend fun fetchEntityStreamName(streamUuid: String): Result<String, Exception> {
        val call = apolloClient.query(
            EntityStreamNameQuery(listOf(streamUuid))
        )
        return call.performRequest().map {
            // Only the first returned stream is read. If there is none, or it is not an entity
            // stream, the name is an empty string.
            val stream = it.streams.firstOrNull()?.asEntityStream?.name
            stream ?: ""
        }
    }
}
