package com.garvonix.shared.network.graphql

import com.apollographql.apollo.api.Operation
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException

/**
 * [GraphQLRequest] sent through the app's client, for Kotlin callers that name their arguments.
 * A GraphQLRequest shows no progress dialog and the app's client has no offline resolver, so
 * [disableProgressDialog] and [useOfflineResolver] change nothing.
 */
fun <T> GraphQLRequest(
    query: Operation<out Operation.Data, T, out Operation.Variables>,
    onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<T>? = null,
    onResponseFailListener: OnResponseListeners.OnResponseFailListener? = null,
    disableProgressDialog: Boolean = false,
    useOfflineResolver: Boolean = false
): GraphQLRequest<T> = GraphQLRequest(query, onResponseSuccessListener, null, onResponseFailListener, true)

/**
 * [GraphQLRequest] whose data goes to [onResponse] and whose failure goes to [onError], both on
 * the main thread.
 */
fun <T> GraphQLRequest(
    query: Operation<out Operation.Data, T, out Operation.Variables>,
    onResponse: (T?) -> Unit,
    onError: (RemindRequestException) -> Unit
): GraphQLRequest<T> = GraphQLRequest(
    query,
    OnResponseListeners.OnResponseSuccessListener<T> { onResponse(it) },
    null,
    OnResponseListeners.OnResponseFailListener { onError(it) },
    true
)
