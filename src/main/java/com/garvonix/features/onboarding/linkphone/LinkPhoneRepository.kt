/*
 * Declares what the link-phone screen needs: setting or clearing a registration flag, and
 * requesting a code for an address.
 */
package com.garvonix.features.onboarding.linkphone

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result

interface LinkPhoneRepository {
    fun setUserRegistrationLinkPhone()
    fun removeUserRegistrationLinkPhone()

    suspend fun requestCode(address: String): Result<Map<*, *>, RemindRequestException>
}
