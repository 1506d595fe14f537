/*
 * Contract for GDPR consent flags, the stored registration password and authentication status,
 * plus suspending consent and account-deletion requests that each return a Result.
 */
package com.garvonix.features.onboarding.gdpr

import com.garvonix.network.Result
import com.garvonix.network.graphql.mutation.PIIConsentMutation

interface GdprRepository {
    var hasGivenPiiConsent: Boolean
    var needsPiiConsent: Boolean
    val registrationPassword: String?
    fun isUserAuthenticated(): Boolean
    suspend fun sendPiiConsent(): Result<PIIConsentMutation.Data, Exception>
    suspend fun sendPiiPrompted(): Result<PIIConsentMutation.Data, Exception>
    suspend fun deleteUser(reason: String): Result<Unit, Exception>
}
