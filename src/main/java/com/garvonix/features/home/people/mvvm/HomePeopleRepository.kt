/*
 * Declares the data access for a group's people screen as suspend calls that return a nullable
 * Result. It covers paged, sorted, filtered and searchable memberships, role counts, and group and
 * organization lookups. It also exposes LiveData with the group's pending membership request.
 */
package com.garvonix.features.home.people.mvvm

import androidx.lifecycle.LiveData
import com.garvonix.models.Group
import com.garvonix.models.GroupMembershipRequest
import com.garvonix.models.Organization
import com.garvonix.network.Result
import com.garvonix.network.graphql.ClassMembershipPaginatedQuery
import com.garvonix.network.graphql.queries.RoleCountsQuery
import type.ClassMembershipsSortDirection
import type.ClassMembershipsSortType
import type.OrganizationRoleOrUnknown

interface HomePeopleRepository {
    /**
     * With the defaults, queryString and after are both null, so there is no search text and no
     * cursor.
     */
    suspend fun getPaginatedMembership(
        groupUuid: String,
        perPage: Int,
        sortType: ClassMembershipsSortType,
        sortDirection: ClassMembershipsSortDirection,
        filterType: OrganizationRoleOrUnknown?,
        queryString: String? = null,
        after: String? = null
    ): Result<ClassMembershipPaginatedQuery.Data, Exception>?

    fun groupMembershipRequestsCountLiveData(groupUuid: String): LiveData<GroupMembershipRequest?>

    suspend fun getRoleCounts(uuid: String): Result<RoleCountsQuery.Data, Exception>?

    suspend fun getGroupByUuid(groupUuid: String): Result<Group, Exception>?

    suspend fun getOrgById(orgId: Long): Result<Organization, Exception>?
}
