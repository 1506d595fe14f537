/*
 * Contract for the admin official-email step: it reads stored registration data, flags that an
 * official email is needed, and registers the user as an admin.
 */
package com.garvonix.features.signup

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result

interface AdminVerifyOfficialEmailRepo {
        fun adminRole(): String?
        suspend fun registerAsAdmin(email: String, orgId: Long, adminRole: String): Result<Unit, RemindRequestException>
        fun needsOfficialEmail()

        fun onboardingOrgID(): Long?
        fun currentEmail(): String?
}
