package com.garvonix.repos

import com.garvonix.network.Result
import com.garvonix.network.graphql.UserProductLimitsQuery

/**
 * Organizations: the stored ones (OrgCallbackRepo) and the user's product limits in one.
 */
interface OrgRepo : OrgCallbackRepo {

    suspend fun queryUserProductLimits(organizationID: String?): Result<UserProductLimitsQuery.UserProductLimits, Exception>
}
