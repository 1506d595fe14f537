/*
 * Turns callback-based network operations, a preferences store and an account email loader into
 * suspend functions for the welcome flow. Most suspend methods follow one pattern: create a
 * CompletableDeferred, pass success and failure listeners that complete it with Success or Error,
 * then await it, so the calling coroutine resumes only when a listener fires. The await has no
 * timeout, so a call stays suspended until some listener completes the deferred. Constructor
 * defaults take collaborators from the V2 singleton and the default preference store, and callers
 * can pass their own. The merge reauthentication token lives under one preferences key that is
 * cleared in the background and read synchronously.
 */
package com.garvonix.features.welcome

import android.os.AsyncTask
import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.loaders.AccountsEmailLoader
import com.garvonix.models.AuthCredentials
import com.garvonix.models.User
import com.garvonix.models.UserWithToken
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.DevicesOperations
import com.garvonix.network.api.ProfilesOperations
import com.garvonix.network.api.SessionOperations
import com.garvonix.network.api.SettingsOperations
import com.garvonix.network.api.UsersOperations
import com.garvonix.network.impl.LoginOperations
import com.garvonix.shared.models.Profile
import com.garvonix.shared.network.requests.RemindRequest
import kotlinx.coroutines.CompletableDeferred

/**
 * Repository impl for welcome flow
 * @param userSource Data source for user operations
 * @param settingsSource Data source for setting operations
 * @param sessionSource Data source for session operations
 * @param profilesSource Data source for profile operations
 * @param devicesOperations Data source for device operations
 * @param sharedPrefsModule Data source for specific shared pref operations
 * @param loginOperations Data source for login operations
 */

class WelcomeRepositoryImpl(
    private val userSource: UsersOperations = V2.getInstance().users(),
    private val settingsSource: SettingsOperations = V2.getInstance().settings(),
    private val sessionSource: SessionOperations = V2.getInstance().session(),
    private val profilesSource: ProfilesOperations = V2.getInstance().profiles(),
    private val devicesOperations: DevicesOperations = V2.getInstance().devices(),
    private val sharedPrefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val loginOperations: LoginOperations = V2.getInstance().loginOperations()
) : WelcomeRepository {

    /**
     * The write runs on AsyncTask's shared executor, so this returns before the key is cleared,
     * and a read made right after may still see the old token.
     */
    override fun clearReauthenticationToken() {
        AsyncTask.execute {
            sharedPrefsModule.putString("reauthentication_token_for_merging_accounts", null)
        }
    }

    /**
     * Reads on the caller's thread and yields null when the key has no stored value.
     */
    override fun getReauthenticationTokenFromMerge(): String? = sharedPrefsModule.getString("reauthentication_token_for_merging_accounts", null)

    override suspend fun getToken(credentials: AuthCredentials): Result<UserWithToken, RemindRequestException> {
        // Only the first complete call on a CompletableDeferred takes effect, so whichever
        // listener fires first decides the result.
        val deferred = CompletableDeferred<Result<UserWithToken, RemindRequestException>>()
        sessionSource.getToken(credentials,
            object : RemindRequest.OnResponseSuccessListener<UserWithToken> {
                override fun onResponseSuccess(statusCode: Int, data: UserWithToken, dataBundle: RmdBundle) {
                    deferred.complete(Success(data))
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(remindException: RemindRequestException) {
                    deferred.complete(Error(remindException))
                }
            }
        )
        // Suspends without blocking a thread until one of the listeners above completes the
        // deferred.
        return deferred.await()
    }

    override suspend fun fetchUser(): Result<User, Exception> {
        val deferred = CompletableDeferred<Result<User, Exception>>()
        userSource.getCurrentUser(object : RemindRequest.OnResponseSuccessListener<User> {
            // Here data is nullable, and the unchecked cast lets Success(data) fit the declared
            // Result<User, Exception> type without a null check.
            override fun onResponseSuccess(statusCode: Int, data: User?, dataBundle: RmdBundle) {
                @Suppress("UNCHECKED_CAST")
                deferred.complete(Success(data) as Result<User, Exception>)
            }
        }, object : RemindRequest.OnResponseFailListener {
            override fun onResponseFail(remindException: RemindRequestException) {
                // A RemindRequestException is an Exception, so it fits the broader error type this
                // method declares.
                deferred.complete(Error(remindException))
            }
        })
        return deferred.await()
    }

    /**
     * Delegates directly to LoginOperations with no deferred bridging, so the result type is
     * whatever confirmAuthToken returns.
     */
    override suspend fun confirmAuthenticationToken(authToken: String) = loginOperations.confirmAuthToken(authToken)

    override suspend fun confirmEmail(emailToken: String): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        userSource.confirmEmail(emailToken,
            object : RemindRequest.OnResponseSuccessListener<UserWithToken> {
                // The UserWithToken payload is ignored, and only the fact of success is reported,
                // as Unit.
                override fun onResponseSuccess(statusCode: Int, data: UserWithToken?, dataBundle: RmdBundle) {
                    deferred.complete(Success(Unit))
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(remindException: RemindRequestException) {
                    deferred.complete(Error(remindException))
                }
            })
        return deferred.await()
    }

    /**
     * Looks up the Profile registered for the given identifier and reports a failed lookup as
     * Error with the request exception.
     */
    override suspend fun getRegisteredUserIdentifier(userIdentifier: String): Result<Profile, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Profile, RemindRequestException>>()
        profilesSource.getRegisteredUserIdentifier(userIdentifier,
            object : RemindRequest.OnResponseSuccessListener<Profile> {
                override fun onResponseSuccess(statusCode: Int, data: Profile, dataBundle: RmdBundle) {
                    deferred.complete(Success(data))
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(remindException: RemindRequestException) {
                    deferred.complete(Error(remindException))
                }
            })
        return deferred.await()
    }

    /**
     * shouldSendOverPhone is passed through unchanged, and the untyped response map is handed to
     * the caller as is.
     */
    override suspend fun requestCode(address: String, shouldSendOverPhone: Boolean): Result<Map<*, *>, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Map<*, *>, RemindRequestException>>()
        devicesOperations.requestCode(address,
            shouldSendOverPhone,
            object : RemindRequest.OnResponseSuccessListener<Map<*, *>> {
                override fun onResponseSuccess(statusCode: Int, data: Map<*, *>, bundle: RmdBundle) {
                    deferred.complete(Success(data))
                }
            },
            object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(remindException: RemindRequestException) {
                    deferred.complete(Error(remindException))
                }
            })
        return deferred.await()
    }

    override suspend fun getEmails(): Result<Set<String>, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Set<String>, RemindRequestException>>()

        // An anonymous subclass bridges the loader's onDataLoaded callback to the deferred,
        // because the loader reports its result only through that override.
        val loader = object : AccountsEmailLoader() {
            override fun onDataLoaded(data: Set<String>?) {
                // A null result becomes an empty set, so this method reports Success and has no
                // Error path. If no emails are found, the caller gets Success(emptySet()).
                deferred.complete(Success(data ?: setOf()))
            }
        }

        // The loader starts only after its callback is in place, so any result it delivers finds
        // the deferred ready.
        loader.runOneTimeOnly()
        return deferred.await()
    }

    override suspend fun getUnauthenticatedExperiments(): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
        // The listener is typed on Void, so there is no payload to keep, and success is mapped to
        // Unit.
        settingsSource.getUnauthenticatedExperiments(object : RemindRequest.OnResponseSuccessListener<Void> {
            override fun onResponseSuccess(statusCode: Int, data: Void?, dataBundle: RmdBundle) {
                deferred.complete(Success(Unit))
            }
        }, object : RemindRequest.OnResponseFailListener {
            override fun onResponseFail(remindException: RemindRequestException) {
                deferred.complete(Error(remindException))
            }
        })
        return deferred.await()
    }
}
