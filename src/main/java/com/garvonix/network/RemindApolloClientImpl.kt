/*
 * Passes every query and mutation straight to the wrapped ApolloClient. Callers depend only on
 * RemindApolloClient and can be given another implementation.
 */
package com.garvonix.network

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloMutationCall
import com.apollographql.apollo.ApolloQueryCall
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query

/**
 * The app's GraphQL client on an Apollo client.
 */
class RemindApolloClientImpl(private val apolloClient: ApolloClient) : RemindApolloClient {

    /**
     * Returns the call without running it; the caller runs it, for example with performRequest.
     */
    override fun <D : Operation.Data, T, V : Operation.Variables> query(query: Query<D, T, V>): ApolloQueryCall<T> =
        apolloClient.query(query)

    override fun <D : Operation.Data, T, V : Operation.Variables> mutate(mutation: Mutation<D, T, V>): ApolloMutationCall<T> =
        apolloClient.mutate(mutation)
}
