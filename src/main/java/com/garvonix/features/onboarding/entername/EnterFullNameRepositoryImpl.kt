/*
 * Stores the registration name in the default shared preferences and deletes it again, reads the
 * registration role from the same preferences and the user role from the user module, and wraps
 * the callback-based current-user patch in a suspend function. The three name keys are always
 * written together and removed together. patchUser uses a CompletableDeferred that one of the two
 * listeners completes, and the caller resumes only after that happens.
 */
package com.garvonix.features.onboarding.entername

import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.User
import com.garvonix.models.UserRole
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.UsersOperations
import com.garvonix.shared.models.PendingUser
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred

class EnterFullNameRepositoryImpl(
    private val userSource: UsersOperations = V2.getInstance().users(),
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
) : EnterFullNameRepository {

    /**
     * Keys for the three name values; saveUserNameInfo writes all of them and deleteUserNameInfo
     * removes all of them.
     */
    companion object {

        // Saving registration details to sharedpreferences.
        const val KEY_REGISTRATION_FIRST_NAME = "registration_first_name"
        const val KEY_REGISTRATION_LAST_NAME = "registration_last_name"
        const val KEY_REGISTRATION_NAME = "registration_name"

    }

    override fun deleteUserNameInfo() {
        prefsModule.remove(KEY_REGISTRATION_FIRST_NAME)
        prefsModule.remove(KEY_REGISTRATION_LAST_NAME)
        prefsModule.remove(KEY_REGISTRATION_NAME)
    }

    /**
     * Returns null when no full name has been saved yet.
     */
    override fun getUserRegistrationName(): String? =
        prefsModule.getString(KEY_REGISTRATION_NAME, null)
    /**
     * Reads a "registration_role" key that none of these methods write; orEmpty turns a missing
     * value into an empty string, so this getter never returns null.
     */
    override fun getUserRegistrationRole(): String =
        prefsModule.getString("registration_role").orEmpty()

    override fun getUserRole(): UserRole = userModule.userRole

    override suspend fun patchUser(user: PendingUser): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        // The success listener ignores the returned User, and the fail listener wraps the
        // exception, so the caller sees only Success(Unit) or Error.
        userSource.patchCurrentUser(
            user,
            object : RemindRequest.OnResponseSuccessListener<User> {
                override fun onResponseSuccess(
                    statusCode: Int,
                    user: User,
                    bundle: RmdBundle
                ) {
                    deferred.complete(Success(Unit))
                }
            },
            RemindRequest.OnResponseFailListener { deferred.complete(Error(it)) }
        )
        // Suspends until one of the listeners completes the deferred.
        return deferred.await()
    }

    /**
     * fullName is stored as given rather than built from the two parts: for full "Ann Bell", first
     * "Ann" and last "Bell", getUserRegistrationName later returns "Ann Bell" exactly as it was
     * passed in.
     */
    override fun saveUserNameInfo(
        fullName: String,
        firstName: String,
        lastName: String
    ) {
        prefsModule.putString(KEY_REGISTRATION_FIRST_NAME, firstName)
        prefsModule.putString(KEY_REGISTRATION_LAST_NAME, lastName)
        prefsModule.putString(KEY_REGISTRATION_NAME, fullName)
    }
}
