/*
 * Implements RolePickerRepository on top of default preferences, the user module and the settings
 * and users network operations. Each property reads its source again on every access and caches
 * nothing. The registration role lives in preferences under "registration_role". The two suspend
 * functions turn callback-based requests into coroutine results: success becomes Success(Unit) and
 * failure becomes Error with the request exception. Any response payload is dropped.
 */
package com.garvonix.features.onboarding.rolepicker

import com.garvonix.core.AppModule
import com.garvonix.core.AppPreferences
import com.garvonix.core.AppWrapper
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.User
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.SettingsOperations
import com.garvonix.network.api.UsersOperations
import com.garvonix.shared.models.PendingUser
import com.garvonix.shared.models.SMSAvailability
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred

class RolePickerRepositoryImpl(
    private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val appModule: AppModule = AppWrapper.get(),
    private val settingsSource: SettingsOperations = V2.getInstance().settings(),
    private val userSource: UsersOperations = V2.getInstance().users(),
    private val userModule: UserModule = UserWrapper.getInstance()
) : RolePickerRepository {
    override val isRegisteringAsAdmin: Boolean
        get() = userModule.isRegisteringAsAdmin

    override val registrationRole: String
        get() = prefsModule.getString("registration_role", "").orEmpty()

    override val userHomeCountry: String
        get() = userModule.userHomeCountry

    override val isUserInUsOrCa: Boolean
        get() = userModule.isUserInUsOrCa

    override suspend fun getGeoSettings(): Result<Unit, RemindRequestException> {
        // Whichever listener fires first completes the deferred. await suspends the caller until
        // then.
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        // Only success or failure matters here. The SMSAvailability payload and the other listener
        // arguments are ignored.
        settingsSource.getGeoSettings(
            appModule.localeLanguage,
            RemindRequest.OnResponseSuccessListener<SMSAvailability> { _, _, _ ->
                deferred.complete(Success(Unit))
            },
            RemindRequest.OnResponseFailListener {
                // Wraps the RemindRequestException so the caller gets a Result instead of a thrown
                // exception.
                deferred.complete(Error(it))
            }
        )
        return deferred.await()
    }

    override suspend fun patchCurrentUser(pendingUser: PendingUser): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        // Works the same way as getGeoSettings. The updated User that the server sends back is
        // ignored.
        userSource.patchCurrentUser(
            pendingUser,
            RemindRequest.OnResponseSuccessListener<User> { _, _, _ ->
                deferred.complete(Success(Unit))
            },
            RemindRequest.OnResponseFailListener {
                deferred.complete(Error(it))
            }
        )
        return deferred.await()
    }

    override fun saveUserRole(role: String) {
        // This is the key that registrationRole reads and that the fragment's back handler
        // removes.
        prefsModule.putString("registration_role", role)
    }

    override fun setUserIsRegisteringAsAdmin(isAdmin: Boolean) {
        // The flag is written through setIsUserRegistrationPendingAdmin but read back through
        // userModule.isRegisteringAsAdmin.
        userModule.setIsUserRegistrationPendingAdmin(isAdmin)
    }
}
