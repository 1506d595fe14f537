package com.garvonix.features.home

import com.garvonix.models.Group
import com.garvonix.network.Result

/**
 * Fetches a group by code or UUID; the wrapper type selects the overload.
 */
interface NeedsGroupRepo {
    suspend fun retrieveGroupBy(groupCode: GroupCode): Result<Group, Exception>
    suspend fun retrieveGroupBy(groupUuid: GroupUUID): Result<Group, Exception>
}
