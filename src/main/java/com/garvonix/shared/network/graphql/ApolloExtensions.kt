@file:JvmName("ApolloExtensionsKt")

package com.garvonix.shared.network.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient

/**
 * The call that sends this operation through the client: a query always asks the network (no
 * HTTP cache), a mutation is sent as it is. Other operations (subscriptions) give null. Without a
 * client, the app's client is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Operation<out Operation.Data, T, out Operation.Variables>.toRemindApolloCall(
    remindApolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient
): ApolloCall<T>? = when (this) {
    is Query<*, *, *> -> remindApolloClient.query(this as Query<Operation.Data, T, Operation.Variables>)
        .httpCachePolicy(HttpCachePolicy.NETWORK_ONLY)
    is Mutation<*, *, *> -> remindApolloClient.mutate(this as Mutation<Operation.Data, T, Operation.Variables>)
    else -> null
}
