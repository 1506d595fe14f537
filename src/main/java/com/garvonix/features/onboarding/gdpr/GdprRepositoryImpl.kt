/*
 * Implements the GDPR repository by handing each piece of state to a separate collaborator. The
 * consent-given flag and registration password come from the onboarding module, the needs-consent
 * flag from the user module, and authentication from the access-token manager. Consent updates go
 * out as a GraphQL mutation through the Apollo client. Account deletion uses the listener-based
 * users API, turned into a suspending call with a CompletableDeferred. The constructor defaults
 * pull shared instances, and each one can be replaced through the constructor.
 */
package com.garvonix.features.onboarding.gdpr

import com.ixvevik.onboarding.OnboardingModule
import com.ixvevik.onboarding.OnboardingWrapper
import com.garvonix.network.Error
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.UsersOperations
import com.garvonix.network.graphql.mutation.PIIConsentMutation
import com.garvonix.network.performRequest
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.AccessTokenManager
import com.garvonix.users.AccessTokenWrapper
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import kotlinx.coroutines.CompletableDeferred
import type.PIIConsentStatus
import type.UpdateUserPIIConsentInput
import com.garvonix.network.RemindRequestException

class GdprRepositoryImpl(
    private val client: RemindApolloClient = RemindGraphQLClient.apolloClient,
    private val onboardingModule: OnboardingModule = OnboardingWrapper.get(),
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val accessTokenManager: AccessTokenManager = AccessTokenWrapper.getAccessTokenManager(),
    private val usersOperations: UsersOperations = V2.getInstance().users()
) : GdprRepository {
    /**
     * Reads and writes go straight to the onboarding module and nothing is cached here, so the
     * value always reflects what that module holds.
     */
    override var hasGivenPiiConsent: Boolean
        get() = onboardingModule.hasGivenPiiConsent()
        set(value) {
            onboardingModule.setPiiConsentGiven(value)
        }
    /**
     * Backed by the user module rather than the onboarding module, unlike the consent-given flag
     * above.
     */
    override var needsPiiConsent: Boolean
        get() = userModule.needPiiConsent()
        set(value) {
            userModule.setNeedPiiConsent(value)
        }
    override val registrationPassword: String?
        get() = onboardingModule.registrationPassword

    override fun isUserAuthenticated(): Boolean {
        return accessTokenManager.isUserAuthenticated
    }

    /**
     * Both consent calls send the same mutation and differ only in the status they carry: ACCEPTED
     * here, PROMPTED in sendPiiPrompted.
     */
    override suspend fun sendPiiConsent(): Result<PIIConsentMutation.Data, Exception> {
        return client.mutate(
            PIIConsentMutation(UpdateUserPIIConsentInput(PIIConsentStatus.ACCEPTED))
        ).performRequest()
    }

    override suspend fun sendPiiPrompted(): Result<PIIConsentMutation.Data, Exception> {
        return client.mutate(
            PIIConsentMutation(UpdateUserPIIConsentInput(PIIConsentStatus.PROMPTED))
        ).performRequest()
    }

    /**
     * Suspends until the server answers. A success completes with Unit and ignores the Void body.
     * A failure completes with the listener's RemindRequestException wrapped in Error.
     */
    override suspend fun deleteUser(reason: String): Result<Unit, Exception> {
        val deferred = CompletableDeferred<Result<Unit, Exception>>()
        usersOperations.deleteUser(
            reason,
            object : RemindRequest.OnResponseSuccessListener<Void> {
                override fun onResponseSuccess(statusCode: Int, response: Void?, rmdBundle: RmdBundle?) {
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
}
