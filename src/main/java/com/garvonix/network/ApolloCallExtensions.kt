package com.garvonix.network

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloQueryCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.garvonix.core.AppWrapper
import com.garvonix.core.ForceLogout
import com.garvonix.core.SignoutReason
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Sets how the call may use the HTTP cache.
 */
fun <T> ApolloQueryCall<T>.httpCachePolicy(policy: HttpCachePolicy.Policy): ApolloQueryCall<T> =
    this.httpCachePolicy(policy)

/**
 * Runs the call and suspends until it ends. Success holds the data; GraphQL errors, an answer
 * without data, and transport failures come back as an Error holding a RemindRequestException
 * (with the HTTP status when there was one). A 401 also signs the user out. Cancelling the
 * coroutine cancels the call.
 */
suspend fun <T> ApolloCall<T>.performRequest(): Result<T, Exception> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : ApolloCall.Callback<T>() {
            override fun onResponse(response: Response<T>) {
                if (continuation.isActive) {
                    continuation.resume(response.toResult())
                }
            }

            override fun onFailure(e: ApolloException) {
                if (continuation.isActive) {
                    continuation.resume(Error(e.toRequestException()))
                }
            }
        })
    }

internal fun <T> Response<T>.toResult(): Result<T, Exception> {
    val errorList = errors
    if (!errorList.isNullOrEmpty()) {
        return Error(RemindRequestException(message = errorList.first().message))
    }
    val result = data ?: return Error(MissingGQLDataException)
    return Success(result)
}

internal fun ApolloException.toRequestException(): RemindRequestException {
    if (this is ApolloHttpException) {
        val status = code()
        if (status == HttpStatus.Unauthorized.code) {
            try {
                AppWrapper.get().postForceLogout(ForceLogout(SignoutReason.Unauthenticated(message)))
            } catch (e: RuntimeException) {
                // Before the app module is set there is no one to sign out.
            }
        }
        return RemindRequestException(statusCode = status, message = message)
    }
    return RemindRequestException(message = message)
}
