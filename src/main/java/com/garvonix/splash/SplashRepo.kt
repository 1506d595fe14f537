package com.garvonix.splash

import android.net.Uri
import com.garvonix.network.Result

@Suppress("TooManyFunctions")
interface SplashRepo {
    /**
     * Calls the confirm email endpoint and returns an error if the token is null or blank
     * or if the request was unsuccessful.
     */
    suspend fun confirmEmailToken(emailToken: String?): Result<Unit, Unit>

    /**
     * Calls the confirm authentication token endpoint and returns an error if token does not exist
     * or if the request for confirmation was unsuccessful.
     */
    suspend fun confirmAuthenticationToken(): Result<Unit, Exception>

    /**
     * Only reports whether fetching the experiments succeeded.
     */
    suspend fun fetchExperiments(): Result<Unit, Exception>

    /**
     * Only reports whether fetching the current user succeeded.
     */
    suspend fun fetchUser(): Result<Unit, Exception>

    fun hasNeeds(): Boolean

    /**
     * Passing true also tracks the app install and schedules the registration reminder.
     */
    fun setFirstLaunch(isFirstLaunch: Boolean)

    /**
     * Success means this is the first launch and Error means it is not, so neither case is a
     * failure.
     */
    fun isFirstLaunch(): Result<Unit, Unit>

    fun removePartialAuthToken()

    fun isMergingAccounts(): Boolean

    /**
     * Reports the stored flag only. It does not check whether a token is currently held.
     */
    fun hasPartialAuthToken(): Boolean

    fun isUserAuthenticated(): Boolean

    fun showNewUserExperience(): Boolean

    /**
     * If we get an intent from our helper function, then we generate the IntentHolder.
     */
    fun generateDeepLinkIntent(uri: Uri?): IntentHolder?
}
