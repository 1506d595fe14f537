package com.garvonix.features.home

import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.ClassInfoByCodeQuery
import com.garvonix.shared.network.graphql.GraphQLRequest

import kotlinx.coroutines.CompletableDeferred

/**
 * The receiver is used as a class code and resolves to the UUID of the first matching group.
 */
suspend fun String.fetchGroupUuid(): Result<String, Exception> {
    val query = ClassInfoByCodeQuery(this)
    return query.request().map { it.uuid }
}

/**
 * Turns the callback-based request into a suspend call that resumes when the success or failure
 * callback completes the deferred.
 */
suspend fun ClassInfoByCodeQuery.request(): Result<ClassInfoByCodeQuery.GroupsByCode, Exception> {
    val result = CompletableDeferred<Result<ClassInfoByCodeQuery.GroupsByCode, Exception>>()

    GraphQLRequest(
        this,
        { data ->
            data?.groupsByCode?.firstOrNull()?.let {
                // Only the first group is used. A null or empty list becomes Error("no groups
                // found").
                result.complete(Success(it))
            } ?: result.complete(
                Error(
                    Exception("no groups found")
                )
            )
        },
        null,
        { err ->
            result.complete(Error(err))
        }
    )

    return result.await()
}

suspend fun HomeScreenDeepLinks.NeedsGroupFromGroupCode.retrieveGroupBy(repo: NeedsGroupRepo): Result<Group, Exception> =
    repo.retrieveGroupBy(GroupCode(groupCode))

suspend fun HomeScreenDeepLinks.NeedsGroupFromGroupUuid.retrieveGroupBy(repo: NeedsGroupRepo): Result<Group, Exception> =
    repo.retrieveGroupBy(GroupUUID(groupUuid))
