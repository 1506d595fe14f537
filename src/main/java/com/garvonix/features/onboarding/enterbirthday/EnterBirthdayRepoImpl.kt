/*
 * Implements EnterBirthdayRepo by keeping the birthday timestamp in preferences under
 * "registration_bd" and by adapting the callback-based users API into a suspending call. Both
 * dependencies default to app-wide instances but can be passed in through the constructor.
 */
package com.garvonix.features.onboarding.enterbirthday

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

class EnterBirthdayRepoImpl(
    private val usersOperations: UsersOperations = V2.getInstance().users(),
    private val sharedPrefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref()
) : EnterBirthdayRepo {

    override fun updateBirthday(birthdayTimeStamp: Long) {
        // Overwrites any earlier value under the same key; removeBirthday deletes that key.
        sharedPrefsModule.putLong("registration_bd", birthdayTimeStamp)
    }

    override fun removeBirthday() {
        sharedPrefsModule.remove("registration_bd")
    }

    override suspend fun patchCurrentUser(pendingUser: PendingUser): Result<Unit, RemindRequestException> {
        // Bridges the two callbacks into one suspending result: whichever listener fires first
        // completes the deferred, and any later complete call is ignored.
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        usersOperations.patchCurrentUser(pendingUser, object :
            RemindRequest.OnResponseSuccessListener<User> {
            override fun onResponseSuccess(
                statusCode: Int,
                successResponse: User?,
                bundle: RmdBundle?
            ) {
                // The returned User and status code are ignored, so every success callback maps to
                // Success(Unit).
                deferred.complete(Success(Unit))
            }
        }, object : RemindRequest.OnResponseFailListener {
            override fun onResponseFail(ex: RemindRequestException) {
                deferred.complete(Error(ex))
            }
        })
        // Suspends the caller until a listener completes the deferred; the wait is cancelled along
        // with the calling coroutine.
        return deferred.await()
    }
}
