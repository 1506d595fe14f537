/*
 * Removes the signed-in user's account by turning a callback-based delete request into a
 * suspending call. Whichever listener fires completes a CompletableDeferred, and removeAccount
 * suspends until then.
 */
package com.garvonix.features.settings.account.dataandprivacy

import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.UsersOperations
import com.garvonix.network.RemindRequestException
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.network.RmdBundle
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred

class DataAndPrivacyRepoImpl(
    private val usersOperations: UsersOperations = V2.getInstance().users(),
    private val userModule: UserModule = UserWrapper.getInstance()
) : DataAndPrivacyRepo {
    override suspend fun removeAccount(): com.garvonix.network.Result<Unit, Exception> {
        val result = CompletableDeferred<com.garvonix.network.Result<Unit, Exception>>()
        // The last-login value is cleared before the request is sent, so it stays cleared even
        // when the delete fails.
        userModule.userLastLogin = ""
        // The success status, body and bundle are ignored, so any success becomes Success(Unit).
        usersOperations.deleteUser("pii_consent", RemindRequest.OnResponseSuccessListener { _: Int, _: Void?, _: RmdBundle? ->
            result.complete(Success(Unit))
        }, RemindRequest.OnResponseFailListener { error: RemindRequestException ->
            result.complete(com.garvonix.network.Error(error))
        })
        return result.await()
    }
}
