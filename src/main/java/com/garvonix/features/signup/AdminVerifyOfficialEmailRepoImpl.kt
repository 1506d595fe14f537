/*
 * Implements the official-email step on top of the user module and two callback-based network
 * operations. The getters and needsOfficialEmail read or write the user module directly.
 * registerAsAdmin posts the pending-admin record and then chains an admin sync through
 * suspendFlatMap. Each callback request becomes a suspend function: a listener completes a
 * CompletableDeferred, and the caller awaits it.
 */
package com.garvonix.features.signup

import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.OrganizationsOperations
import com.garvonix.network.api.SyncOperations
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.shared.network.responses.BootResponse
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AdminVerifyOfficialEmailRepoImpl(
    private val organizationsOperations: OrganizationsOperations = V2.getInstance().organizations(),
    private val syncOperations: SyncOperations = V2.getInstance().sync(),
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val ioDispatcher: CoroutineDispatcher
) : AdminVerifyOfficialEmailRepo {

    private fun currentUserId(): Long = userModule.userId

    override fun adminRole(): String? {
        return userModule.userRegistrationAdminRole
    }

    override fun currentEmail(): String? {
        return userModule.userEmail
    }

    override fun needsOfficialEmail() {
        // This only ever sets the flag to true; the return just passes along the setter's Unit.
        return userModule.setOnboardingAdminNeedsOfficialEmail(true)
    }


    override fun onboardingOrgID(): Long? {
        return userModule.registrationOrganizationId
    }

    override suspend fun registerAsAdmin(email: String, orgId: Long, adminRole: String): Result<Unit, RemindRequestException> {
        // The user id is read before switching to the IO dispatcher
        val userId = currentUserId()
        // Both network requests are started from ioDispatcher, and the combined Result of the post
        // and sync chain is returned to the caller.
        return withContext(ioDispatcher) {
            updatePendingAdmin(orgId, userId, email, adminRole)
                    .suspendFlatMap { syncAdmin() }
        }
    }

    suspend fun syncAdmin(): Result<Unit, RemindRequestException> {
        // Whichever listener fires completes the deferred. If neither callback is ever called,
        // await suspends and this call never returns.
        val result = CompletableDeferred<Result<Unit, RemindRequestException>>()
        syncOperations.onAdminRegisteredSync(object: RemindRequest.OnResponseSuccessListener<BootResponse> {
            // The status code, BootResponse body and bundle are ignored, so any success maps to
            // Success(Unit).
            override fun onResponseSuccess(statusCode: Int, response: BootResponse?, bundle: RmdBundle?) {
                result.complete(Success(Unit))
            }
        }, object: RemindRequest.OnResponseFailListener {
            override fun onResponseFail(e: RemindRequestException) {
                result.complete(Error(e))
            }

        })
        return result.await()
    }

    suspend fun updatePendingAdmin( orgId: Long, userId: Long, email: String, adminRole: String): Result<Unit, RemindRequestException> {
        val result = CompletableDeferred<Result<Unit, RemindRequestException>>()
        // This uses the same bridge as syncAdmin, and the Void response is discarded.
        organizationsOperations.postPendingAdmin(orgId, userId, email, adminRole, object : RemindRequest.OnResponseSuccessListener<Void> {
            override fun onResponseSuccess(statusCode: Int, response: Void?, bundle: RmdBundle?) {
                result.complete(Success(Unit))
                // The verified flag is written only from the success listener, so a failed post
                // leaves it untouched.
                userModule.setHasVerifiedOfficialEmail(true)
            }
        }, object : RemindRequest.OnResponseFailListener {
            override fun onResponseFail(e: RemindRequestException) {
                result.complete(Error(e))
            }

        })
        return result.await()
    }

}
