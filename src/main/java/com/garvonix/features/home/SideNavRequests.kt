package com.garvonix.features.home

import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.network.Result
import com.garvonix.network.graphql.GroupMembershipRequestsCountQuery
import com.garvonix.network.graphql.queries.ConnectedGroupQuery

/**
 * Sends the query and suspends until its result is in (the group, saved to the database too).
 */
suspend fun request(query: ConnectedGroupQuery): Result<Group, Exception> = query.request()

/**
 * Sends the query and suspends until the classes' counts of requests to join are in.
 */
suspend fun request(query: GroupMembershipRequestsCountQuery): Result<List<GroupMembershipRequest>, Exception> =
    query.request()
