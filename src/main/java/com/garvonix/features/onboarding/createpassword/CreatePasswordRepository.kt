/*
 * Abstracts the local state and network calls used by the create-password onboarding step behind
 * one contract.
 */
package com.garvonix.features.onboarding.createpassword

import com.garvonix.models.User
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingUser

interface CreatePasswordRepository {
        fun getRegistrationPassword(): String?

        fun setRegistrationPassword(password: String)

        fun isUserAuthenticated(): Boolean

        /**
         * Yields Unit on success, so any updated user the server returns is not passed on.
         */
        suspend fun patchUser(pendingUser: PendingUser): Result<Unit, RemindRequestException>

        /**
         * Sets the password after proving ownership with an SMS code, and yields the resulting
         * User.
         */
        suspend fun setPasswordUsingSmsVerificationCode(
                userIdentifier: String,
                code: String,
                password: String,
        ): Result<User, RemindRequestException>

        fun setUserViewedTos()
}
