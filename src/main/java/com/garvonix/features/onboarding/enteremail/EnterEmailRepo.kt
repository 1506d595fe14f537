/*
 * Abstracts the email step's data: suspending lookups of known email accounts and
 * verification-code sends, plus synchronous get, update and clear of the stored registration
 * email.
 */
package com.garvonix.features.onboarding.enteremail

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result

interface EnterEmailRepo {
    suspend fun emailAccounts(): Set<String>?
    suspend fun sendVerificationCode(email: String): Result<Unit, RemindRequestException>
    fun getRegistrationEmail(): String?
    fun updateRegistrationEmail(email: String)
    fun clearRegistrationEmail()
}
