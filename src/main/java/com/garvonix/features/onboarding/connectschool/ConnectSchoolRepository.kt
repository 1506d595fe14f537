/*
 * Declares the data access for the connect-school onboarding step. It reads stored onboarding
 * class values, looks up organizations, and sends group, under-age group and preference updates as
 * suspend calls whose failures come back inside Result.
 */
package com.garvonix.features.onboarding.connectschool

import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result

interface ConnectSchoolRepository {
    fun cleanup()

    val classHasChildren: Boolean

    fun getOnboardingClassAvatarUrl(): String?

    fun getOnboardingClassName(): String?

    suspend fun getOrganizationById(orgId: Long): Result<Organization, RemindRequestException>

    fun getOrganizationLead(): String?

    fun getUserFirstCreatedId(): Long

    /**
     * Like the other suspend calls here, the declared type gives Unit on success and carries a
     * RemindRequestException as the error instead of a value.
     */
    suspend fun patchGroup(group: Group.GroupWithOrganization): Result<Unit, RemindRequestException>

    suspend fun postUnderAgeGroup(name: String, orgId: Long): Result<Unit, RemindRequestException>

    suspend fun patchUserPreferences(preferences: Map<String, Any>): Result<Unit, RemindRequestException>
}
