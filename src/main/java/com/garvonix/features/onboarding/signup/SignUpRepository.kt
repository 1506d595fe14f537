/*
 * Declares what the sign-up flow needs from storage and the network: registration details gathered
 * earlier, such as names, role, contact details, birth date and country; getting a token and
 * creating or updating the user; and clearing stored sign-up state. Network calls are suspend
 * functions returning Result with a RemindRequestException failure, except sendPiiConsent, which
 * fails with a plain Exception.
 */
package com.garvonix.features.onboarding.signup

import com.garvonix.models.AuthCredentials
import com.garvonix.models.User
import com.garvonix.models.UserWithToken
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.graphql.mutation.PIIConsentMutation
import com.garvonix.shared.models.PendingUser
import type.PIIConsentStatus

interface SignUpRepository {
    /**
     * This is the only writable property here, and every other registration value is read-only.
     */
    var userHasViewedTos: Boolean
    val userRegistrationFirstName: String?
    val userRegistrationLastName: String?
    val userRegistrationName: String?
    val userRegistrationLinkPhone: Boolean
    val userRegistrationRole: String?
    val userHasPassword: Boolean
    val userDateOfBirth: Long
    val userSignaturePrefix: String?
    val userHomeCountry: String?
    val registrationPassword: String?
    val registrationEmail: String?
    val registrationNumber: String?

    suspend fun getAuthToken(credentials: AuthCredentials): Result<UserWithToken, RemindRequestException>
    suspend fun postUser(user: PendingUser): Result<User, RemindRequestException>
    fun getGeoSettings(locale: String?)
    suspend fun patchCurrentUser(user: PendingUser): Result<User, RemindRequestException>
    val isUserAuthenticated: Boolean
    fun removePiiConsent()
    fun removeHasPartialAuthToken()
    fun removeRegistrationInfo()
    fun setUserLoginPhoneNumber(number: String)
    suspend fun sendPiiConsent(status: PIIConsentStatus): Result<PIIConsentMutation.Data, Exception>
}
