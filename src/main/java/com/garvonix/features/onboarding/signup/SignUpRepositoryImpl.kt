/*
 * Implements the sign-up repository by delegating to onboarding and user modules, REST operation
 * sources, a shared-preferences store and a GraphQL client. Callback-based REST calls for
 * patching, posting and token retrieval are bridged into suspend functions through a
 * CompletableDeferred that whichever callback fires completes. Registration details are read from
 * the onboarding module and from named preference keys, and removeRegistrationInfo clears those
 * values.
 */
package com.garvonix.features.onboarding.signup

import com.ixvevik.onboarding.OnboardingModule
import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.AuthCredentials
import com.garvonix.models.User
import com.garvonix.models.UserWithToken
import com.garvonix.network.Error
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.SessionOperations
import com.garvonix.network.api.SettingsOperations
import com.garvonix.network.api.UsersOperations
import com.garvonix.network.graphql.mutation.PIIConsentMutation
import com.garvonix.network.performRequest
import com.garvonix.shared.models.PendingUser
import com.garvonix.users.AccessTokenManager
import com.garvonix.users.AccessTokenWrapper
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

import kotlinx.coroutines.CompletableDeferred

import type.PIIConsentStatus
import type.UpdateUserPIIConsentInput

/**
 * Each dependency defaults to a shared instance from a wrapper or V2, so callers may omit any of
 * them or pass their own.
 */
class SignUpRepositoryImpl(
    private val onboardingModule: OnboardingModule = OnboardingWrapper.get(),
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val userSource: UsersOperations = V2.getInstance().users(),
    private val sessionSource: SessionOperations = V2.getInstance().session(),
    private val settingsSource: SettingsOperations = V2.getInstance().settings(),
    private val accessTokenManager: AccessTokenManager = AccessTokenWrapper.getAccessTokenManager(),
    private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val apolloClient: RemindApolloClient = RemindGraphQLClient.apolloClient,
) : SignUpRepository {

    override suspend fun patchCurrentUser(user: PendingUser): Result<User, RemindRequestException> {
        // Bridges the callback API: the coroutine suspends at await until a success or error
        // callback completes this deferred.
        val deferred = CompletableDeferred<Result<User, RemindRequestException>>()
        // The success callback ignores its first and third arguments and wraps only the user. Any
        // later completion is ignored, because complete on an already completed deferred returns
        // false.
        userSource.patchCurrentUser(
            user,
            { _, user, _ -> deferred.complete(Success(user)) },
            { deferred.complete(Error(it)) },
        )
        // If neither callback is ever invoked, this await stays suspended.
        return deferred.await()
    }

    override suspend fun postUser(user: PendingUser): Result<User, RemindRequestException> {
        // Same bridging as patchCurrentUser, but it calls postUser on the same source.
        val deferred = CompletableDeferred<Result<User, RemindRequestException>>()
        userSource.postUser(
            user,
            { _, user, _ -> deferred.complete(Success(user)) },
            { deferred.complete(Error(it)) },
        )
        return deferred.await()
    }

    /**
     * Every getter reads its source on each access, so values are never cached in this class.
     */
    override val isUserAuthenticated: Boolean get() {
        return accessTokenManager.isUserAuthenticated()
    }

    override val registrationNumber: String? get() {
        return onboardingModule.registrationNumber
    }

    override val registrationEmail: String? get() {
        return onboardingModule.registrationEmail
    }

    override val userHomeCountry: String? get() {
        return userModule.getUserHomeCountry()
    }

    override val userHasPassword: Boolean get() {
        return userModule.userHasPassword()
    }

    /**
     * These preference keys match the ones cleared in removeRegistrationInfo, so the getters read
     * them back after that call.
     */
    override val userRegistrationRole: String? get() {
        return prefsModule.getString("registration_role")
    }

    override val userRegistrationFirstName: String? get() {
        return prefsModule.getString("registration_first_name")
    }

    override val userRegistrationLinkPhone: Boolean get() {
        return prefsModule.getBoolean("registration_link_phone")
    }

    override val userRegistrationLastName: String? get() {
        return prefsModule.getString("registration_last_name")
    }

    override val userRegistrationName: String? get() {
        return prefsModule.getString("registration_name")
    }

    /**
     * The date of birth is stored as a Long under "registration_bd", and removeRegistrationInfo
     * also removes it.
     */
    override val userDateOfBirth: Long get() {
        return prefsModule.getLong("registration_bd")
    }

    override val userSignaturePrefix: String? get() {
        return prefsModule.getString("registration_signature_prefix")
    }

    override val registrationPassword: String? get() {
        return onboardingModule.registrationPassword
    }

    /**
     * This is the only read-write property, and both accessors use the "user_view_tos" key.
     * removeRegistrationInfo does not clear that key, so the flag survives the clear.
     */
    override var userHasViewedTos: Boolean get() {
        return prefsModule.getBoolean("user_view_tos")
    }
        set(value) {
        prefsModule.putBoolean("user_view_tos", value)
    }

    /**
     * Starts the settings request and returns nothing to the caller. The locale is passed through
     * as given, and the other two arguments are null.
     */
    override fun getGeoSettings(locale: String?) {
        settingsSource.getGeoSettings(locale, null, null)
    }

    override suspend fun getAuthToken(credentials: AuthCredentials): Result<UserWithToken, RemindRequestException> {
        // Same CompletableDeferred bridge, resolving to the user together with the token.
        val deferred = CompletableDeferred<Result<UserWithToken, RemindRequestException>>()
        sessionSource.getToken(
            credentials,
            { _, userWithToken, _ -> deferred.complete(Success(userWithToken)) },
            { deferred.complete(Error(it)) },
        )
        return deferred.await()
    }

    override suspend fun sendPiiConsent(status: PIIConsentStatus): Result<PIIConsentMutation.Data, Exception> {
        // Wraps the status in the mutation input and runs it through performRequest. Unlike the
        // REST methods, its error type is a plain Exception.
        return apolloClient.mutate(PIIConsentMutation(UpdateUserPIIConsentInput(status))).performRequest()
    }

    /**
     * Clears the three onboarding-held values first, then every registration preference key,
     * including "registration_signature_last_name", which has no getter here.
     */
    override fun removeRegistrationInfo() {
        onboardingModule.removeRegistrationEmail()
        onboardingModule.removeRegistrationNumber()
        onboardingModule.removeRegistrationPassword()
        prefsModule.remove("registration_role")
        prefsModule.remove("registration_name")
        prefsModule.remove("registration_first_name")
        prefsModule.remove("registration_last_name")
        prefsModule.remove("registration_signature_prefix")
        prefsModule.remove("registration_signature_last_name")
        prefsModule.remove("registration_bd")
        prefsModule.remove("registration_link_phone")
    }

    override fun setUserLoginPhoneNumber(number: String) {
        userModule.setUserLoginPhoneNumber(number)
    }

    /**
     * This removes only the "has_partial_auth_token" key, and nothing in this class sets it.
     */
    override fun removeHasPartialAuthToken() {
        prefsModule.remove("has_partial_auth_token")
    }

    override fun removePiiConsent() {
        onboardingModule.removePiiConsent()
    }
}
