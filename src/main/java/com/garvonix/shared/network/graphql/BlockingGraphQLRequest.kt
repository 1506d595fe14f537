/*
 * Runs one GraphQL operation synchronously. execute turns the operation into an Apollo call and
 * wraps it in an Rx2 Observable on the IO scheduler. It then blocks the caller until the first
 * response arrives. The listener-based init path is overridden to do nothing, so callers get
 * results only from execute's return value.
 */
package com.garvonix.shared.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.garvonix.network.OnResponseListeners
import io.reactivex.schedulers.Schedulers

/**
 * This class is used for legacy paths where code needs to block the main thread for calls to get information.
 */
class BlockingGraphQLRequest<T>(
    private val operation: Operation<out Operation.Data, T, out Operation.Variables>,
    hasAuth: Boolean = true
) : GraphQLRequest<T>(operation, null, null, null, hasAuth) {

    init {
        this.hasAuth = hasAuth
    }

    /**
     * Returns null when toRemindApolloCall yields no call. Otherwise blockingFirst waits on the
     * calling thread for the first emitted Response and rethrows any error from the stream.
     */
    fun execute(): Response<T>? {
        return operation.toRemindApolloCall()?.let {
            Rx2Apollo.from(it)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .blockingFirst()
        }
    }

    /**
     * Left empty, so no success, ready or fail listeners are stored for this request.
     */
    override fun init(
        query: Operation<out Operation.Data, T, out Operation.Variables>?,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<T>?,
        onResponseReadyListener: OnResponseListeners.OnResponseReadyListener<T>?,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener?,
        hasAuth: Boolean,
    ) {
    }
}
