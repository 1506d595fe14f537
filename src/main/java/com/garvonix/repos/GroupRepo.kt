package com.garvonix.repos

import com.garvonix.network.Result
import com.garvonix.network.graphql.ClassProductLimitsQuery

/**
 * Classes: the stored ones (GroupCallbackRepo) and their product limits from the server.
 */
interface GroupRepo : GroupCallbackRepo {

    suspend fun queryClassProductLimits(groupUuid: String?): Result<ClassProductLimitsQuery.ClassProductLimits, Exception>
}
