/*
 * Keeps the onboarding registration email in the onboarding module and turns two callback-based
 * operations, loading the account emails and requesting a verification code, into suspend
 * functions. Each suspend method creates a CompletableDeferred, passes listeners that complete it,
 * and then awaits it, so the calling coroutine resumes only after a listener runs. If no listener
 * is ever called, the await does not return.
 */
package com.garvonix.features.onboarding.enteremail

import com.ixvevik.onboarding.OnboardingModule
import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.loaders.AccountsEmailLoader
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.DevicesOperations
import com.garvonix.shared.network.requests.RemindRequest
import kotlinx.coroutines.CompletableDeferred

class EnterEmailRepoImpl(
    private val onboardingModule: OnboardingModule = OnboardingWrapper.get(),
    private val devicesOperations: DevicesOperations = V2.getInstance().devices(),
) : EnterEmailRepo {

    override fun clearRegistrationEmail() {
        onboardingModule.removeRegistrationEmail()
    }

    override suspend fun emailAccounts(): Set<String>? {
        val deferred = CompletableDeferred<Set<String>?>()
        // The anonymous loader forwards whatever set it receives, including null, straight into
        // the deferred.
        object : AccountsEmailLoader() {
            override fun onDataLoaded(data: Set<String>?) {
                deferred.complete(data)
            }
        }.runOneTimeOnly()

        // Suspends until onDataLoaded runs; a null set from the loader is returned as null.
        return deferred.await()
    }

    override fun getRegistrationEmail(): String? = onboardingModule.registrationEmail

    override suspend fun sendVerificationCode(email: String): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()

        devicesOperations.requestCode(
            email,
            false,
            object : RemindRequest.OnResponseSuccessListener<Map<*, *>> {
                // The status code, map and bundle are not read, so every success response yields
                // Success(Unit).
                override fun onResponseSuccess(statusCode: Int, map: Map<*, *>, bundle: RmdBundle?) {
                    deferred.complete(Success(Unit))
                }
            },
            RemindRequest.OnResponseFailListener { e ->
                deferred.complete(Error(e))
            }
        )

        // Only the first listener call takes effect, because complete on a CompletableDeferred
        // that is already completed returns false and changes nothing.
        return deferred.await()
    }

    override fun updateRegistrationEmail(email: String) {
        onboardingModule.registrationEmail = email
    }
}
