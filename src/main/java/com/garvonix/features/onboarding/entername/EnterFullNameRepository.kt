/*
 * Defines the onboarding name step's data access: reading, saving and deleting the stored
 * registration name, reading roles, and a suspend user patch that returns Success or an Error
 * wrapping RemindRequestException.
 */
package com.garvonix.features.onboarding.entername

import com.garvonix.models.UserRole
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingUser

interface EnterFullNameRepository {
    fun deleteUserNameInfo()
    fun getUserRegistrationName(): String?
    fun getUserRegistrationRole(): String
    fun getUserRole(): UserRole

    suspend fun patchUser(user: PendingUser): Result<Unit, RemindRequestException>
    fun saveUserNameInfo(
        fullName: String,
        firstName: String,
        lastName: String
    )
}
