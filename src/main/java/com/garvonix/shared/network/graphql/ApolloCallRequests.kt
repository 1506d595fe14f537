package com.garvonix.shared.network.graphql

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.http.OkHttpExecutionContext
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.toRequestException
import com.garvonix.network.toResult
import com.garvonix.shared.network.requests.RemindRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.garvonix.network.performRequest as networkPerformRequest

/**
 * Runs the call and suspends until it ends; see [com.garvonix.network.performRequest] for how
 * failures come back.
 */
suspend fun <T> ApolloCall<T>.performRequest(): Result<T, Exception> = networkPerformRequest()

/**
 * Like [performRequest], but the data comes back together with the HTTP headers of the answer
 * (null when the answer did not come from the network, e.g. from a cache). A failed answer
 * carrying the upgrade header comes back as an UPGRADE_REQUIRED error.
 */
suspend fun <T> ApolloCall<T>.performRequestWithResponseHeaders(): Result<ResponseDataWrapper<T>, Exception> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : ApolloCall.Callback<T>() {
            override fun onResponse(response: Response<T>) {
                if (continuation.isActive) {
                    val headers = response.executionContext[OkHttpExecutionContext]?.response?.headers
                    val result: Result<ResponseDataWrapper<T>, Exception> = when (val dataResult = response.toResult()) {
                        is Success -> Success(ResponseDataWrapper(dataResult.successValue, headers))
                        is Error -> Error(dataResult.failureValue)
                    }
                    continuation.resume(result)
                }
            }

            override fun onFailure(e: ApolloException) {
                if (continuation.isActive) {
                    continuation.resume(Error(e.toUpgradeRequiredException() ?: e.toRequestException()))
                }
            }
        })
    }

/**
 * A failed answer that carries the upgrade header means this app version may no longer be used,
 * as for the REST requests.
 */
private fun ApolloException.toUpgradeRequiredException(): RemindRequestException? {
    if (this !is ApolloHttpException) return null
    val upgradeMessage = rawResponse()?.header(RemindRequest.HEADER_UPGRADE_MESSAGE)
    if (upgradeMessage.isNullOrEmpty()) return null
    return RemindRequestException(statusCode = code(), errorCode = ApiErrorCode.UPGRADE_REQUIRED, message = upgradeMessage)
}
