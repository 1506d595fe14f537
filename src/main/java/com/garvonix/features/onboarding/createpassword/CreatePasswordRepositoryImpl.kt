/*
 * Implements the create-password repository on top of onboarding state, shared preferences and the
 * users and session network APIs. Each network method wraps a callback call in a
 * CompletableDeferred and awaits it, so the caller gets one Result. Password and terms-of-service
 * state is read and written synchronously without suspending.
 */
package com.garvonix.features.onboarding.createpassword

import com.ixvevik.onboarding.OnboardingModule
import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.User
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.SessionOperations
import com.garvonix.network.api.UsersOperations
import com.garvonix.shared.models.PendingUser
import com.garvonix.users.AccessTokenWrapper
import kotlinx.coroutines.CompletableDeferred

/**
 * Every dependency has a default taken from the shared V2 instance or global wrappers, so the
 * class can be built with no arguments.
 */
class CreatePasswordRepositoryImpl(
        private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
        private val userSource: UsersOperations = V2.getInstance().users(),
        private val sessionsSource: SessionOperations = V2.getInstance().session(),
        private val onboardingModule: OnboardingModule = OnboardingWrapper.get(),
) : CreatePasswordRepository {

        override fun getRegistrationPassword(): String? {
                return onboardingModule.registrationPassword
        }

        /**
         * Reads the global access token manager directly rather than an injected dependency, so
         * constructor arguments do not change this answer.
         */
        override fun isUserAuthenticated(): Boolean {
                return AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated
        }

        /**
         * The status code, user and bundle passed to the success callback are ignored.
         */
        override suspend fun patchUser(pendingUser: PendingUser): Result<Unit, RemindRequestException> {
                val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()
                userSource.patchCurrentUser(
                        pendingUser,
                        { HTTPStatusCode, user, bundle -> (deferred.complete(Success(Unit))) },
                        { e ->
                                deferred.complete(Error(e))
                        }
                )
                return deferred.await()
        }

        override suspend fun setPasswordUsingSmsVerificationCode(
                userIdentifier: String,
                code: String,
                password: String,
        ): Result<User, RemindRequestException> {
                val deferred = CompletableDeferred<Result<User, RemindRequestException>>()
                // On success the has_partial_auth_token preference is removed before the deferred
                // completes, so the flag is already gone when the caller resumes, while a failure
                // leaves it in place.
                sessionsSource.setPasswordUsingSmsVerificationCode(
                        userIdentifier,
                        code,
                        password,
                        { _, user, _ ->
                                prefsModule.remove("has_partial_auth_token")
                                deferred.complete(Success(user))
                        },
                        { e ->
                                deferred.complete(Error(e))
                        }
                )
                return deferred.await()
        }

        override fun setRegistrationPassword(password: String) {
                onboardingModule.registrationPassword = password
        }

        /**
         * Calling this again only writes true again.
         */
        override fun setUserViewedTos() {
                prefsModule.putBoolean("user_view_tos", true)
        }
}
