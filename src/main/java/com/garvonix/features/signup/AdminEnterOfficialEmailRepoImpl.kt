/*
 * Backs the admin email signup step with a user module and two sets of network operations. The
 * three getters read registration values straight from the user module. updatePendingAdmin turns
 * the callback-based pending-admin request into a suspending result, then calls sync, which does
 * the same for the admin sync request. In both, the listeners complete a CompletableDeferred that
 * the method awaits.
 */
package com.garvonix.features.signup

import com.garvonix.core.RmdLog
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.OrganizationsOperations
import com.garvonix.network.api.SyncOperations
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.shared.network.responses.BootResponse
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

import kotlin.Unit

import kotlinx.coroutines.CompletableDeferred

/**
 * The defaults take the shared singleton instances, and callers can pass other operations or user
 * module objects instead.
 */
class AdminEnterOfficialEmailRepoImpl(
    private val organizationsOperations: OrganizationsOperations = V2.getInstance().organizations(),
    private val syncOperations: SyncOperations = V2.getInstance().sync(),
    private val userModule: UserModule = UserWrapper.getInstance(),
) : AdminEnterOfficialEmailRepo {

    override fun adminRole(): String? = userModule.userRegistrationAdminRole

    override fun orgId(): Long? = userModule.registrationOrganizationId

    override fun userId(): Long? = userModule.userId

    // Failures are logged and passed on unchanged.
    suspend fun sync(): Result<Unit, RemindRequestException> {
        // Whichever listener fires completes this deferred, and the await below suspends until
        // then. The BootResponse payload is ignored.
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        syncOperations.onAdminRegisteredSync(
            RemindRequest.OnResponseSuccessListener<BootResponse> { _, _, _ ->
                deferred.complete(Success(Unit))
            },
            RemindRequest.OnResponseFailListener { requestError ->
                deferred.complete(Error(requestError))
            },
        )
        return deferred.await().mapFailure { requestError ->
            RmdLog.error("Admin sync on registration completion failed")
            requestError
        }
    }

    override suspend fun updatePendingAdmin(
        orgId: Long,
        userId: Long,
        email: String,
        adminRole: String,
    ): Result<Unit, RemindRequestException> {
        // The same bridge as in sync. The Void response body is dropped, and success becomes
        // Success(Unit).
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        organizationsOperations.postPendingAdmin(
            orgId,
            userId,
            email,
            adminRole,
            RemindRequest.OnResponseSuccessListener<Void> { _, _, _ ->
                deferred.complete(Success(Unit))
            },
            RemindRequest.OnResponseFailListener { requestError ->
                deferred.complete(Error(requestError))
            },
        )
        // Suspends until postPendingAdmin calls its success or fail listener. Only after this does
        // the result reach suspendFlatMap and the sync call.
        val pendingResult = deferred.await()

        // On success, follow up with the admin sync.
        return pendingResult.suspendFlatMap { sync() }
    }
}
