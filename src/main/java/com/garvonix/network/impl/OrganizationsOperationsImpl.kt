/*
 * Builds and sends the organization requests. Each method makes a url from the API base with path,
 * or with organization for calls about one organization. It then adds optional query parameters or
 * a map body and hands the url to send, which queues it on the main queue with the caller's
 * listeners. The shorter overloads, the two-listener getUserSchools and the single-role
 * updateMyRoleFor, call their fuller versions, so each endpoint is built in one place. The class
 * keeps no state, and results and failures reach the caller only through the listeners.
 */
package com.garvonix.network.impl

import com.android.volley.Request
import com.garvonix.models.Organization
import com.garvonix.models.OrganizationAffiliation
import com.garvonix.models.OrganizationMember
import com.garvonix.models.UserRole
import com.garvonix.network.API
import com.garvonix.network.api.OrganizationsOperations
import com.garvonix.shared.models.PendingQuotaRequest
import com.garvonix.shared.network.requests.RemindRequest

/**
 * Organization calls: the user's own under v2/user/organizations, the rest under v2/organizations.
 */
class OrganizationsOperationsImpl(api: API) : RemindOperations(api), OrganizationsOperations {

    /**
     * Returns a builder so callers can append more segments after the id. For example, id 42 gives
     * v2/organizations/42. Kotlin's toString on a null Long gives the text "null", so a null id,
     * which updateMyRoleFor accepts, becomes that path segment.
     */
    private fun organization(organizationId: Long?) =
        path("v2/organizations").appendPath(organizationId.toString())

    override fun getUserSchools(
        successListener: RemindRequest.OnResponseSuccessListener<Array<Organization>>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // A null role and null states add no query parameters, so the request goes to
        // v2/user/organizations with no query string.
        getUserSchools(null, null, successListener, failListener)
    }

    override fun getUserSchools(
        userRole: UserRole?,
        states: List<String>?,
        successListener: RemindRequest.OnResponseSuccessListener<Array<Organization>>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // Each call gets a fresh builder from path, so parameters never carry over between
        // requests.
        val uri = path("v2/user/organizations")
        if (userRole != null) {
            uri.appendQueryParameter("role", userRole.value())
        }
        // One states[] pair is appended per entry, in list order; for example, [a, b] gives two
        // states[] pairs. A null or empty list adds none.
        states?.forEach { state -> uri.appendQueryParameter("states[]", state) }
        send(Request.Method.GET, uri.build(), null, Array<Organization>::class.java, successListener, failListener)
    }

    override fun getOrganizations(
        query: CharSequence?,
        organizationType: String?,
        successListener: RemindRequest.OnResponseSuccessListener<List<com.garvonix.model.Organization>>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        val uri = path("v2/organizations")
        // Null and empty queries both leave q out. The CharSequence is turned into a String
        // because appendQueryParameter takes a String.
        if (!query.isNullOrEmpty()) {
            uri.appendQueryParameter("q", query.toString())
        }
        if (!organizationType.isNullOrEmpty()) {
            uri.appendQueryParameter("type", organizationType)
        }
        // The reply is parsed as an array, and this adapter converts it to a List for the
        // listener. A null parse stays null rather than becoming an empty list. A null
        // successListener makes the adapter do nothing. The status code and extra pass through
        // unchanged. The result type is com.garvonix.model.Organization, not the imported
        // models.Organization that the school calls use.
        send(Request.Method.GET, uri.build(), null, Array<com.garvonix.model.Organization>::class.java,
            { statusCode, parsed, extra -> successListener?.onResponseSuccess(statusCode, parsed?.toList(), extra) },
            failListener)
    }

    override fun getSchool(
        organizationId: Long,
        successListener: RemindRequest.OnResponseSuccessListener<Organization>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // GET v2/organizations/{id}, parsed into a single Organization.
        send(Request.Method.GET, organization(organizationId).build(), null, Organization::class.java,
            successListener, failListener)
    }

    override fun getTeachers(
        organizationId: Long,
        query: String?,
        successListener: RemindRequest.OnResponseSuccessListener<Array<OrganizationMember>>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // For example, id 42 gives v2/organizations/42/teachers. q is added only for a non-empty
        // query.
        val uri = organization(organizationId).appendPath("teachers")
        if (!query.isNullOrEmpty()) {
            uri.appendQueryParameter("q", query)
        }
        send(Request.Method.GET, uri.build(), null, Array<OrganizationMember>::class.java,
            successListener, failListener)
    }

    override fun postPendingAdmin(
        organizationId: Long,
        userId: Long,
        email: String?,
        adminRole: String?,
        successListener: RemindRequest.OnResponseSuccessListener<Void>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // The body keys are snake_case field names. email and adminRole may be null and go into
        // the map as null values.
        val body = mapOf("user_id" to userId, "email" to email, "admin_role" to adminRole)
        send(Request.Method.POST, organization(organizationId).appendPath("pending_admins").build(), body,
            Void::class.java, successListener, failListener)
    }

    override fun patchPendingAdminOptInStatus(
        organizationId: Long,
        userId: Long,
        optIn: Boolean,
        successListener: RemindRequest.OnResponseSuccessListener<Any>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // Addresses one pending admin by user id within the organization. The body carries only
        // the opt-in flag, and the reply is parsed as Any, so no particular shape is required.
        send(Request.Method.PATCH,
            organization(organizationId).appendPath("pending_admins").appendPath(userId.toString()).build(),
            mapOf("opt_in" to optIn), Any::class.java, successListener, failListener)
    }

    override fun deleteOrganizationFromUser(
        organizationId: Long,
        userId: Long,
        successListener: RemindRequest.OnResponseSuccessListener<Void>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // No body is sent: the member is named only by the members/{userId} path, the same path
        // patchMemberRoles sends its PATCH to.
        send(Request.Method.DELETE,
            organization(organizationId).appendPath("members").appendPath(userId.toString()).build(),
            null, Void::class.java, successListener, failListener)
    }

    override fun patchMemberRoles(
        organizationId: Long,
        userId: Long,
        roles: List<UserRole>,
        successListener: RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // Sends the whole list under roles. The request's JSON serialization decides how each
        // UserRole is written.
        send(Request.Method.PATCH,
            organization(organizationId).appendPath("members").appendPath(userId.toString()).build(),
            mapOf("roles" to roles), OrganizationAffiliation::class.java, successListener, failListener)
    }

    override fun updateMyRoleFor(
        organizationId: Long?,
        roles: List<UserRole>,
        successListener: RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // Unlike patchMemberRoles, this path carries no user id; it ends in the organization's
        // affiliation segment.
        send(Request.Method.PATCH, organization(organizationId).appendPath("affiliation").build(),
            mapOf("roles" to roles), OrganizationAffiliation::class.java, successListener, failListener)
    }

    override fun updateMyRoleFor(
        organizationId: Long?,
        role: UserRole,
        successListener: RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // Wraps the role in a one-element list, so both overloads send the same request shape.
        updateMyRoleFor(organizationId, listOf(role), successListener, failListener)
    }

    override fun requestQuote(
        request: PendingQuotaRequest,
        successListener: RemindRequest.OnResponseSuccessListener<Void>?,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // The PendingQuotaRequest object itself is the whole body, posted outside the
        // organizations path.
        send(Request.Method.POST, path("v2/quota_requests").build(), request, Void::class.java, successListener, failListener)
    }
}
