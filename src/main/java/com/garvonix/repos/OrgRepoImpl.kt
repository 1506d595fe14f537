/*
 * Delivers the user's organizations through callbacks, fetching the list from the server again on
 * each call, and answers product-limit queries through GraphQL. Most reads go through
 * fetchUserOrganizations and narrow the fetched list locally, while getOrgById and getPrimaryOrg
 * fetch one organization by id. setFilter and filter share two fields: setFilter keeps its
 * listener and, once its response arrives, the list of the chosen type. filter then narrows that
 * list by name without another request. cleanup drops the kept listener, so filter delivers
 * nothing until setFilter runs again.
 */
package com.garvonix.repos

import com.garvonix.models.Organization
import com.garvonix.network.Error
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.OrganizationsOperations
import com.garvonix.network.graphql.UserProductLimitsQuery
import com.garvonix.network.performRequest
import com.garvonix.users.UserWrapper
import java.util.Locale

/**
 * The user's organizations, from the server (v2/user/organizations, v2/organizations/{id}).
 * setFilter picks a type and fetches; filter narrows what setFilter delivered by name.
 */
class OrgRepoImpl @JvmOverloads constructor(
    private val organizationsOperations: () -> OrganizationsOperations = { V2.getInstance().organizations() },
    private val apolloClient: () -> RemindApolloClient = { RemindGraphQLClient.apolloClient }
) : OrgRepo {

    // The last type-filtered list from setFilter; it is empty until the first response, so filter
    // called before then delivers an empty list.
    private var filteredOrganizations: List<Organization> = emptyList()
    // Set before setFilter's request goes out, so filter can deliver while that request is still
    // pending.
    private var filterListener: OnResponseSuccessListener<List<Organization>>? = null

    override fun cleanup() {
        filterListener = null
    }

    private fun fetchUserOrganizations(
        failListener: OnResponseFailListener? = null,
        deliver: (List<Organization>) -> Unit
    ) {
        // A null organization list becomes empty. A fail listener is adapted only when one is
        // given, so every caller but setFilter passes none and a failed request reaches none of
        // this repository's listeners.
        organizationsOperations().getUserSchools(
            { _, organizations, _ -> deliver(organizations?.toList().orEmpty()) },
            failListener?.let { listener -> com.garvonix.shared.network.requests.RemindRequest.OnResponseFailListener { listener.onResponseFail(it) } }
        )
    }

    override fun getAllOrganizations(successListener: OnResponseSuccessListener<List<Organization>>) =
        fetchUserOrganizations { successListener.onResponseSuccess(it) }

    override fun getSchools(successListener: OnResponseSuccessListener<List<Organization>>) =
        fetchUserOrganizations { organizations ->
            successListener.onResponseSuccess(organizations.filter { it.type == Organization.TYPE_SCHOOL })
        }

    // Organizations without an id are dropped, so the result can be shorter than the fetched list.
    override fun getOrgIds(successListener: OnResponseSuccessListener<List<Long>>) =
        fetchUserOrganizations { organizations -> successListener.onResponseSuccess(organizations.mapNotNull { it.id }) }

    override fun getOrgById(orgId: Long, successListener: OnResponseSuccessListener<Organization>) {
        organizationsOperations().getSchool(orgId, { _, organization, _ -> successListener.onResponseSuccess(organization) }, null)
    }

    override fun getOrgsForIds(orgIds: Array<Long>, successListener: OnResponseSuccessListener<List<Organization>>) =
        fetchUserOrganizations { organizations ->
            val wanted = orgIds.toSet()
            // Keeps the server's order rather than that of orgIds, and a repeated id yields its
            // organization only once.
            successListener.onResponseSuccess(organizations.filter { it.id in wanted })
        }

    override fun getPrimaryOrg(successListener: OnResponseSuccessListener<Organization>) {
        val primaryId = UserWrapper.getInstance().primaryOrganizationId
        // A primary id of zero or less counts as unset, and then the listener is never called.
        if (primaryId > 0) {
            getOrgById(primaryId, successListener)
        }
    }

    override fun setFilter(
        orgType: String,
        successListener: OnResponseSuccessListener<List<Organization>>,
        errorListener: OnResponseFailListener
    ) {
        filterListener = successListener
        fetchUserOrganizations(errorListener) { organizations ->
            filteredOrganizations = organizations.filter { it.type == orgType }
            successListener.onResponseSuccess(filteredOrganizations)
        }
    }

    override fun filter(query: String) {
        // For example, "  Lin " becomes "lin", which matches "Lincoln High"; a blank query
        // delivers the whole type-filtered list.
        val needle = query.trim().lowercase(Locale.getDefault())
        filterListener?.onResponseSuccess(
            if (needle.isEmpty()) filteredOrganizations
            else filteredOrganizations.filter { it.name.lowercase(Locale.getDefault()).contains(needle) }
        )
    }

    override suspend fun queryUserProductLimits(organizationID: String?): Result<UserProductLimitsQuery.UserProductLimits, Exception> {
        // A null or empty id returns an error without any request, and a successful response that
        // lacks the limits also becomes an error.
        if (organizationID.isNullOrEmpty()) {
            return Error(IllegalArgumentException("No organization uuid"))
        }
        return when (val result = apolloClient().query(UserProductLimitsQuery(organizationID)).performRequest()) {
            is Success -> result.successValue.productLimits?.userProductLimits?.let { Success(it) }
                ?: Error(MissingGQLDataException)
            is Error -> result
        }
    }
}
