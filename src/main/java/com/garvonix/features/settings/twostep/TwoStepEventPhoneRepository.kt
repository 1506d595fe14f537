/*
 * Requests a verification code for an address and returns a Boolean or a RemindRequestException.
 */
package com.garvonix.features.settings.twostep

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result

interface TwoStepEventPhoneRepository {
    suspend fun requestCode(address: String): Result<Boolean, RemindRequestException>
}
