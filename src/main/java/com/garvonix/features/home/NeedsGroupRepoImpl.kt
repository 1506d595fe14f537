package com.garvonix.features.home

import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.queries.ConnectedGroupQuery
import com.garvonix.shared.database.DBWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  Provides a safe way for things that need a group from the DB but don't necessarily need to
 *  create the logic of fetching it to gain access to one.
 */
class NeedsGroupRepoImpl : NeedsGroupRepo {
    /**
     * Never checks the DB; always sends a ConnectedGroupQuery for the uuid.
     */
    suspend fun fetchGroupBy(uuid: String): Result<Group, Exception> {
        return request(ConnectedGroupQuery(uuid))
    }

    /**
     * Checks the DB first. On a miss, the code is resolved to a uuid and that uuid is fetched, and
     * a failed resolve returns its failure unchanged.
     */
    override suspend fun retrieveGroupBy(groupCode: GroupCode): Result<Group, Exception> {
        // Does the data exist in the DB?
        withContext(Dispatchers.IO) {
            DBWrapper.getInstance().getGroupByCode(groupCode.value)
        }?.let {
            return Success(it)
        }

        // Fetch a Group from a code
        return when (val result = groupCode.value.fetchGroupUuid()) {
            is Success -> return fetchGroupBy(result.successValue)
            is Error -> Error(result.failureValue)
        }
    }

    override suspend fun retrieveGroupBy(groupUuid: GroupUUID): Result<Group, Exception> {
        // DB reads run on the IO dispatcher, and the query runs only when no stored group matches.
        return withContext(Dispatchers.IO) {
            DBWrapper.getInstance().getGroupByUuid(groupUuid.value)
        }?.let {
            Success(it)
        } ?: fetchGroupBy(groupUuid.value)
    }
}
