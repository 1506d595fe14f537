/*
 * Sends the request-to-join GraphQL calls and turns their responses into the callbacks that
 * callers receive. getClassInfo passes the query's result to the caller's listeners, handing on
 * only one group. submitRequest merges two kinds of failure into a single Result callback: an
 * error object inside the mutation response, and a failed request. Neither request shows a
 * progress dialog.
 */
package com.garvonix.features.requesttojoin

import com.garvonix.network.Error
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.Success
import com.garvonix.network.Result
import com.garvonix.network.graphql.ClassInfoByCodeQuery
import com.garvonix.network.graphql.RequestToJoinGroupByCodeMutation
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.toInput
import type.JoinGroupByCodeInput

class RequestToJoinRepositoryImpl : RequestToJoinRepository {
    override fun getClassInfo(classCode: String,
                              successListener: OnResponseListeners.OnResponseSuccessListener<ClassInfoByCodeQuery.GroupsByCode?>,
                              failureListener: OnResponseListeners.OnResponseFailListener) {
        // Only the first group returned for the code is passed on. A null payload or an empty list
        // reaches the success listener as null, not as a failure.
        GraphQLRequest(
            ClassInfoByCodeQuery(classCode),
            OnResponseListeners.OnResponseSuccessListener<ClassInfoByCodeQuery.Data> { data ->
                successListener.onResponseSuccess(
                    data?.groupsByCode?.firstOrNull()
                )
            },
            failureListener,
            disableProgressDialog = true
        )
    }

    override fun submitRequest(classCode: String,
                               message: String,
                               successListener: OnResponseListeners.OnResponseReadyListener<Result<Boolean, String>>) {
        // A single ready-listener receives every outcome, so a caller handles one Result type
        // instead of separate success and failure callbacks.
        GraphQLRequest(
            RequestToJoinGroupByCodeMutation(
                JoinGroupByCodeInput(
                    classCode, toInput(
                        message
                    )
                )
            ),
            OnResponseListeners.OnResponseSuccessListener<RequestToJoinGroupByCodeMutation.Data> { data ->
                val error = data?.joinGroupByCode?.error
                // A response can arrive without a request failure yet still carry an error object.
                // That case is reported as Error with the server's message.
                if (error != null)
                    successListener.onResponseReady(Error(error.message))
                else
                    successListener.onResponseReady(Success(true))
            },
            OnResponseListeners.OnResponseFailListener { exception ->
                successListener.onResponseReady(Error(exception.errorMessage))
            }, disableProgressDialog = true
        )
    }
}
