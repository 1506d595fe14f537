/*
 * Sends a pending user's profile changes to the server as a suspending call, and stores the
 * registration name and signature fields in shared preferences. patchUser wraps the listener-based
 * patchCurrentUser request in a CompletableDeferred, so callers get a Result instead of callbacks.
 * saveUserPrefs writes five string keys and does not depend on that request.
 */
package com.garvonix.features.onboarding.enternamewithsignature

import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.User
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.UsersOperations
import com.garvonix.shared.models.PendingUser
import com.garvonix.shared.network.requests.RemindRequest
import kotlinx.coroutines.CompletableDeferred

class EnterNameWithSignatureRepositoryImpl(
    private val module: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    val userSource: UsersOperations = V2.getInstance().users()
) : EnterNameWithSignatureRepository {
    /**
     * Suspends on await until one of the two listeners completes the deferred. On success the User
     * sent back by the server is dropped and only Unit is reported. On failure the listener's
     * exception is wrapped in Error.
     */
    override suspend fun patchUser(user: PendingUser): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        userSource.patchCurrentUser(
            user,
            object : RemindRequest.OnResponseSuccessListener<User> {
                override fun onResponseSuccess(statusCode: Int, user: User?, rmdBundle: RmdBundle?) {
                    deferred.complete(Success(Unit))
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    deferred.complete(Error(e))
                }
            }
        )
        return deferred.await()
    }

    /**
     * Each argument is written under its own key exactly as given, nulls included. The signature
     * argument goes to the signature last-name key, next to the prefix key.
     */
    override fun saveUserPrefs(name: String?, firstName: String?, lastName: String?, signature: String?, prefix: String?) {
        module.putString(
            "registration_name",
            name
        )
        module.putString("registration_first_name", firstName)
        module.putString("registration_last_name", lastName)
        module.putString(
            "registration_signature_prefix",
            prefix
        )
        module.putString(
            "registration_signature_last_name",
            signature
        )
    }
}
