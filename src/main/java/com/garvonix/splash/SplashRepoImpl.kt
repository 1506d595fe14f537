/*
 * Backs the splash flow by answering startup questions from shared preferences, the access token
 * manager and the user module. It also adapts callback-based network operations into suspend
 * functions. Each network method creates a CompletableDeferred and passes success and failure
 * callbacks that complete it. It then suspends on await until one of those callbacks fires. The
 * merge token key is shared: confirmAuthenticationToken consumes it and isMergingAccounts checks
 * it.
 */
package com.garvonix.splash

import android.content.Intent
import android.net.Uri
import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.SettingsOperations
import com.garvonix.network.api.UsersOperations
import com.garvonix.network.impl.LoginOperations
import com.garvonix.receivers.ScheduledTaskHandler
import com.garvonix.sharedprefs.PromptPrefs
import com.garvonix.users.AccessTokenManager
import com.garvonix.users.AccessTokenWrapper
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import com.garvonix.utils.DeepLinkUtils
import kotlinx.coroutines.CompletableDeferred

@Suppress("TooManyFunctions")
class SplashRepoImpl(
    private val usersOperations: UsersOperations = V2.getInstance().users(),
    private val defaultSharedPrefs: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val promptPrefs: PromptPrefs = PromptPrefs.getInstance(),
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val accessTokenManager: AccessTokenManager = AccessTokenWrapper.getAccessTokenManager(),
    private val persistentPrefs: SafeSharedPreferences = AppPreferences.PreferenceTypes.Persistent.sharedPref(),
    private val settingsOperations: SettingsOperations = V2.getInstance().settings(),
    private val loginOperations: LoginOperations = V2.getInstance().loginOperations(),
) : SplashRepo {

    override suspend fun confirmEmailToken(emailToken: String?): Result<Unit, Unit> {
        // A null or blank token fails at once without any network call, and the check lets
        // emailToken be used as non-null below.
        if (emailToken.isNullOrBlank()) {
            return Error(Unit)
        }
        // Only the first complete call takes effect, so a later callback cannot overwrite the
        // result.
        val deferredResult = CompletableDeferred<Result<Unit, Unit>>()
        usersOperations.confirmEmail(emailToken, { _, _, _ ->
            deferredResult.complete(Success(Unit))
        },
            {
                deferredResult.complete(Error(Unit))
            },)
        return deferredResult.await()
    }

    override suspend fun confirmAuthenticationToken(): Result<Unit, Exception> {
        // The stored merge token is cleared before the confirm call, so it is used once even if
        // confirmation fails. When no token is stored, the method returns an error without any
        // network call.
        return defaultSharedPrefs.getString("reauthentication_token_for_merging_accounts", null)?.let {
            defaultSharedPrefs.putString("reauthentication_token_for_merging_accounts", null)
            loginOperations.confirmAuthToken(it)
        } ?: Error(Exception("No authentication token"))
    }

    override suspend fun fetchExperiments(): Result<Unit, Exception> {
        val deferredResult = CompletableDeferred<Result<Unit, Exception>>()
        settingsOperations.getUnauthenticatedExperiments({ _, _, _ ->
            deferredResult.complete(Success(Unit))
        },
            {
                // The exception from the failure callback is passed through as the Error value.
                deferredResult.complete(Error(it))
        },)
        return deferredResult.await()
    }

    override suspend fun fetchUser(): Result<Unit, Exception> {
        val deferredResult = CompletableDeferred<Result<Unit, Exception>>()
        usersOperations.getCurrentUser({ _, _, _ ->
            deferredResult.complete(Success(Unit))
        },
            {
                deferredResult.complete(Error(it))
        },)
        return deferredResult.await()
    }

    override fun hasNeeds(): Boolean {
        return userModule.hasNeeds().anyTrue()
    }

    override fun setFirstLaunch(isFirstLaunch: Boolean) {
        // The flag is always stored; install tracking and the registration reminder run only when
        // it is true.
        persistentPrefs.putBoolean("first_launch", isFirstLaunch)
        if (isFirstLaunch) {
            RemindEventHelper.trackAppInstall("first_launched")
            ScheduledTaskHandler.registerRegistrationReminderNotification()
        }
    }

    override fun isFirstLaunch(): Result<Unit, Unit> {
        // Success means the key was never written, which marks a first launch. Once setFirstLaunch
        // stores any value, even false, this returns Error.
        return if (!persistentPrefs.contains("first_launch")) Success(Unit) else Error(Unit)
    }

    override fun removePartialAuthToken() {
        // Clears the token through the global manager instead of the injected one, then drops the
        // flag that hasPartialAuthToken reads.
        AccessTokenWrapper.getAccessTokenManager().accessToken = null
        defaultSharedPrefs.remove("has_partial_auth_token")
    }

    override fun isMergingAccounts(): Boolean {
        // True while a merge token is stored; after confirmAuthenticationToken runs, this returns
        // false.
        return defaultSharedPrefs.getString("reauthentication_token_for_merging_accounts", null) != null
    }

    override fun hasPartialAuthToken(): Boolean {
        return defaultSharedPrefs.getBoolean("has_partial_auth_token")
    }

    override fun isUserAuthenticated(): Boolean {
        return accessTokenManager.isUserAuthenticated
    }

    override fun showNewUserExperience(): Boolean {
        return promptPrefs.shouldShowPrompt("new_user_experience")
    }

    override fun generateDeepLinkIntent(uri: Uri?): IntentHolder? {
        // A null uri, or no intent for it, gives null; otherwise the intent is wrapped in an
        // anonymous IntentHolder.
        val intent = uri?.let { DeepLinkUtils.getIntentForUri(it) }
        return intent?.let {
            object : IntentHolder {
                override fun intent(): Intent = it

            }
        }
    }
}
