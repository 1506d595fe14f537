package com.garvonix.features.onboarding.rolepicker

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.shared.models.PendingUser

/**
 * Both suspend calls report failure as an Error result instead of throwing.
 */
interface RolePickerRepository {
    val isRegisteringAsAdmin: Boolean
    /**
     * Empty when no role has been saved.
     */
    val registrationRole: String
    val userHomeCountry: String
    val isUserInUsOrCa: Boolean

    /**
     * Fetches the geo settings.
     */
    suspend fun getGeoSettings(): Result<Unit, RemindRequestException>

    /**
     * Patch current user record.
     * @return the result of the request
     */
    suspend fun patchCurrentUser(pendingUser: PendingUser): Result<Unit, RemindRequestException>

    /**
     * Save the user role.
     */
    fun saveUserRole(role: String)

    fun setUserIsRegisteringAsAdmin(isAdmin: Boolean)
}
