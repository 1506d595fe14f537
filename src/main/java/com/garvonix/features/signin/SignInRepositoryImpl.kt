/*
 * Sends the code request through the V2 devices client, forwarding the address and both listeners
 * unchanged, with false as the second argument.
 */
package com.garvonix.features.signin

import com.garvonix.network.V2
import com.garvonix.shared.network.requests.RemindRequest

class SignInRepositoryImpl: SignInRepository {
    override fun sendVerificationCode(address: String,
    successListener: RemindRequest.OnResponseSuccessListener<Map<*, *>>, failListener: RemindRequest.OnResponseFailListener) {
        V2.getInstance().devices().requestCode(address,false, successListener, failListener)
    }
}
