package com.garvonix.shared.network.graphql

import com.apollographql.apollo.api.Operation
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners

/**
 * Sends GraphQL operations as [RestQLRequest]s: the data is converted to the app's model and
 * handed to the REST-style listeners. Every query goes to the network (toRemindApolloCall asks
 * for NETWORK_ONLY), so a no-cache query is what is always sent, whatever useNoCacheQuery says.
 */
class RestQLWrapper private constructor() {

    /**
     * Sends [query] now. A null query sends nothing and calls no listener.
     */
    fun <D : Operation.Data, M> executeQuery(
        query: Operation<D, D, out Operation.Variables>?,
        successListener: OnResponseListeners.OnResponseSuccessListener<M>?,
        readyListener: OnResponseListeners.OnResponseReadyListener<M>?,
        failListener: OnResponseListeners.OnResponseFailListener?,
        convert: GraphQLModelConverter<D, M>,
        useNoCacheQuery: Boolean = true
    ) {
        if (query == null) {
            return
        }
        RestQLRequest(query, successListener, readyListener, failListener, convert)
    }

    companion object {
        private val instance = RestQLWrapper()

        @JvmStatic
        fun get(): RestQLWrapper = instance
    }
}
