/*
 * Exposes the stored registration role, organization id and user id, any of which may be null,
 * plus a suspending call that submits a pending admin email.
 */
package com.garvonix.features.signup

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result

import kotlin.Unit

interface AdminEnterOfficialEmailRepo {
    fun adminRole(): String?
    fun orgId(): Long?
    fun userId(): Long?
    suspend fun updatePendingAdmin(
        orgId: Long,
        userId: Long,
        email: String,
        adminRole: String,
    ): Result<Unit, RemindRequestException>
}
