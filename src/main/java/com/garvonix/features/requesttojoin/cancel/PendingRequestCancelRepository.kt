/*
 * Suspend calls that cancel a pending group join request and load its group, returning Result
 * values.
 */
package com.garvonix.features.requesttojoin.cancel

import com.garvonix.models.Group
import com.garvonix.network.Result

interface PendingRequestCancelRepository {
    suspend fun cancelPendingRequest(groupUuid: String): Result<Unit, Exception>
    suspend fun getClassInfo(groupUuid: String): Result<Group, Exception>
}
