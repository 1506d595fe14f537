/*
 * Turns callback-based GraphQL requests into suspend functions that return a Result. Each request
 * builds a CompletableDeferred and hands success, ready and failure listeners to GraphQLRequest.
 * It then suspends on await until a listener completes the deferred, and any later complete calls
 * are ignored. For the connected group, the ready listener also writes the group to the database,
 * while the success listener only builds the returned value. The membership count query maps each
 * non-null class to a request.
 */
package com.garvonix.features.home

import com.garvonix.R
import com.garvonix.model.toGroup
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseReadyListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.Error
import com.garvonix.network.graphql.GroupMembershipRequestsCountQuery
import com.garvonix.network.graphql.queries.ConnectedGroupQuery
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.network.graphql.GraphQLRequest
import kotlinx.coroutines.CompletableDeferred

suspend fun ConnectedGroupQuery.request(): Result<Group, Exception> {
    val deferredResult = CompletableDeferred<Result<Group, Exception>>()

    GraphQLRequest(
        this,
        object : OnResponseSuccessListener<ConnectedGroupQuery.Data> {
            override fun onResponseSuccess(data: ConnectedGroupQuery.Data?) {
                if (data != null) {
                    val group = data.groups?.connectedGroup?.group?.toGroup()
                    // Holds the server's error message, or a generic fetch-error string when there
                    // is none, and is only used when no group could be built.
                    val error = data.groups?.connectedGroup?.error?.fragments?.errorFragment?.message
                        ?: ResourcesWrapper.get().getString(R.string.fetch_group_error)

                    // A built group wins even when an error message also came back.
                    if (group != null) {
                        deferredResult.complete(Success(group))
                    } else {
                        deferredResult.complete(Error(Exception(error)))
                    }
                } else {
                    // A response with no data at all is reported as MissingGQLDataException rather
                    // than as a message.
                    deferredResult.complete(Error(MissingGQLDataException))
                }
            }
        },
        object : OnResponseReadyListener<ConnectedGroupQuery.Data> {
            // Only caches the group; completing the result is left to the success and failure
            // listeners.
            override fun onResponseReady(data: ConnectedGroupQuery.Data?) {
                data
                    ?.groups
                    ?.connectedGroup
                    ?.group
                    ?.let {
                        // The query carries no threads: the saved copy keeps those the stored one
                        // has, which the class feed reads.
                        val stored = DBWrapper.getInstance().getGroup(it.id.toString())
                        // With no stored copy, the group is saved with an empty thread list.
                        DBWrapper.getInstance().saveGroup(it.toGroup(stored?.threads ?: ArrayList()))
                    }
            }
        },
        object : OnResponseFailListener {
            override fun onResponseFail(e: RemindRequestException) {
                deferredResult.complete(Error(e))
            }
        }
    )

    return deferredResult.await()
}

/**
 * Null entries are dropped and order is kept, so [A, null, B] gives two requests, one for A and
 * one for B.
 */
private fun List<GroupMembershipRequestsCountQuery.Class?>.toGroupMembershipRequests(): List<GroupMembershipRequest> {
    val requests = arrayListOf<GroupMembershipRequest>()

    forEach {
        val result = it?.let { afClass ->
            GroupMembershipRequest(
                afClass.uuid,
                afClass.groupMembershipRequestsCount
            )
        }
        if (result != null) requests.add(result)
    }

    return requests
}

suspend fun GroupMembershipRequestsCountQuery.request(): Result<List<GroupMembershipRequest>, Exception> {
    val deferredResult = CompletableDeferred<Result<List<GroupMembershipRequest>, Exception>>()

    // No ready listener is passed, so the counts are returned but not saved.
    GraphQLRequest(
        this,
        object : OnResponseSuccessListener<GroupMembershipRequestsCountQuery.Data> {
            override fun onResponseSuccess(data: GroupMembershipRequestsCountQuery.Data?) {
                deferredResult.complete(
                    data
                        ?.let {
                            // An empty classes list still yields Success with an empty list.
                            Success(it.classes.toGroupMembershipRequests())
                        }
                        ?: Error(MissingGQLDataException)
                )
            }
        },
        null,
        object : OnResponseFailListener {
            override fun onResponseFail(e: RemindRequestException) {
                deferredResult.complete(Error(e))
            }
        }
    )

    return deferredResult.await()
}
