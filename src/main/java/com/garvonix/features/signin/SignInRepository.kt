/*
 * Defines how the sign-in presenter requests a verification code for an address, with outcomes
 * delivered through success and failure listeners.
 */
package com.garvonix.features.signin

import com.garvonix.shared.network.requests.RemindRequest

interface SignInRepository {
    fun sendVerificationCode(address: String,
                             successListener: RemindRequest.OnResponseSuccessListener<Map<*, *>>,
                             failListener: RemindRequest.OnResponseFailListener)
}
