package com.garvonix.network.api

import com.garvonix.models.Organization
import com.garvonix.models.OrganizationAffiliation
import com.garvonix.models.OrganizationMember
import com.garvonix.models.UserRole
import com.garvonix.shared.models.PendingQuotaRequest
import com.garvonix.shared.network.requests.RemindRequest

/**
 * Schools and districts: the user's own, single ones, their teachers, and the user's role in them.
 */
interface OrganizationsOperations {

    fun getUserSchools(
        successListener: RemindRequest.OnResponseSuccessListener<Array<Organization>>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    /**
     * The user's schools, narrowed to those where the user has the role and to the given
     * affiliation states (null: no narrowing).
     */
    fun getUserSchools(
        userRole: UserRole? = null,
        states: List<String>? = null,
        successListener: RemindRequest.OnResponseSuccessListener<Array<Organization>>? = null,
        failListener: RemindRequest.OnResponseFailListener? = null
    )

    /**
     * Organizations of the type ("school" or "district") whose name matches the query, for the
     * organization search.
     */
    fun getOrganizations(
        query: CharSequence?,
        organizationType: String?,
        successListener: RemindRequest.OnResponseSuccessListener<List<com.garvonix.model.Organization>>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    fun getSchool(
        organizationId: Long,
        successListener: RemindRequest.OnResponseSuccessListener<Organization>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    /**
     * Teachers of a school, filtered by name.
     */
    fun getTeachers(
        organizationId: Long,
        query: String?,
        successListener: RemindRequest.OnResponseSuccessListener<Array<OrganizationMember>>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    /**
     * Asks to become an administrator of the organization, confirmed through the official email.
     */
    fun postPendingAdmin(
        organizationId: Long,
        userId: Long,
        email: String?,
        adminRole: String?,
        successListener: RemindRequest.OnResponseSuccessListener<Void>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    fun patchPendingAdminOptInStatus(
        organizationId: Long,
        userId: Long,
        optIn: Boolean,
        successListener: RemindRequest.OnResponseSuccessListener<Any>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    /**
     * Removes the user from the organization.
     */
    fun deleteOrganizationFromUser(
        organizationId: Long,
        userId: Long,
        successListener: RemindRequest.OnResponseSuccessListener<Void>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    /**
     * Sets the roles a member of the organization has there.
     */
    fun patchMemberRoles(
        organizationId: Long,
        userId: Long,
        roles: List<UserRole>,
        successListener: RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    fun updateMyRoleFor(
        organizationId: Long?,
        roles: List<UserRole>,
        successListener: RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    fun updateMyRoleFor(
        organizationId: Long?,
        role: UserRole,
        successListener: RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>?,
        failListener: RemindRequest.OnResponseFailListener?
    )

    /**
     * Asks for a price quote for the organization (student count and the user's email).
     */
    fun requestQuote(
        request: PendingQuotaRequest,
        successListener: RemindRequest.OnResponseSuccessListener<Void>?,
        failListener: RemindRequest.OnResponseFailListener?
    )
}
