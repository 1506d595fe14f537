/*
 * Implements the repository by turning callback-based GraphQLRequest calls into suspend functions.
 * Each method creates a CompletableDeferred, passes success and failure listeners that complete
 * it, and then suspends on await. Transport failures are passed through as Error, and a response
 * with no usable data becomes MissingGQLDataException.
 */
package com.garvonix.features.requesttojoin.cancel

import com.garvonix.model.toGroup
import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.mutation.GroupMemebershipRequestCancelMutation
import com.garvonix.network.graphql.queries.ConnectedGroupQuery
import com.garvonix.shared.network.graphql.GraphQLRequest
import kotlinx.coroutines.CompletableDeferred
import type.CancelGroupMembershipRequestInput

class PendingRequestCancelRepositoryImpl : PendingRequestCancelRepository {
    override suspend fun cancelPendingRequest(groupUuid: String): Result<Unit, Exception> {
        // The deferred links the callbacks to the coroutine, and await returns once either
        // listener completes it.
        val result = CompletableDeferred<Result<Unit, Exception>>()
        val input = CancelGroupMembershipRequestInput(groupUuid)
        GraphQLRequest(
            GroupMemebershipRequestCancelMutation(input),
            OnResponseListeners.OnResponseSuccessListener<GroupMemebershipRequestCancelMutation.Data> { data ->
                if (data != null) {
                    // If the response carries an error with an errorFragment, it becomes a
                    // RemindRequestException holding the server message. An error object without
                    // an errorFragment is treated as success.
                    val error = data.cancelGroupMembershipRequest.error
                    val errorFragment = error?.fragments?.errorFragment
                    if (errorFragment != null) {
                        val exception = RemindRequestException(message = errorFragment.message)
                        result.complete(Error(exception))
                    } else {
                        result.complete(Success(Unit))
                    }

                } else {
                    // A successful response with null data still counts as a failure for the
                    // caller.
                    result.complete(Error(MissingGQLDataException))
                }
            },
            OnResponseListeners.OnResponseFailListener { exception ->
                result.complete(Error(exception))
            },
            true
        )

        return result.await()
    }

    override suspend fun getClassInfo(groupUuid: String): Result<Group, Exception> {
        val result = CompletableDeferred<Result<Group, Exception>>()
        GraphQLRequest(
            ConnectedGroupQuery(groupUuid),
            OnResponseListeners.OnResponseSuccessListener<ConnectedGroupQuery.Data> { data ->
                val group = data?.groups?.connectedGroup?.group?.toGroup()
                if (group != null) {
                    result.complete(Success(group))
                } else {
                    result.complete(Error(MissingGQLDataException))
                }

            },
            OnResponseListeners.OnResponseFailListener { exception ->
                result.complete(Error(exception))
            },
            true
        )

        return result.await()
    }
}
