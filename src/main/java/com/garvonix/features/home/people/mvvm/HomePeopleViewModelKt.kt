/*
 * Top-level extension mappings between the people screen's sort and role-filter options and the
 * GraphQL query types. Sort options become membership sort types, and role filters become
 * organization roles. Query role counts become sets of RoleData. The JvmName annotation fixes the
 * class name Java callers use for these functions.
 */
@file:JvmName("HomePeopleViewModelKt")

package com.garvonix.features.home.people.mvvm

import com.garvonix.network.graphql.queries.RoleCountsQuery
import type.ClassMembershipsSortType
import type.OrgRole
import type.OrganizationRoleOrUnknown

fun HomePeopleSortOptions.toClassMembershipsSortType(): ClassMembershipsSortType {
    return when (this) {
        HomePeopleSortOptions.LastName -> ClassMembershipsSortType.LAST_NAME
        HomePeopleSortOptions.FirstName -> ClassMembershipsSortType.FIRST_NAME
        HomePeopleSortOptions.JoinDate -> ClassMembershipsSortType.JOIN_DATE
    }
}

/**
 * On a null receiver no branch matches, so the else branch returns UNKNOWN. NoRole also reaches
 * else and returns UNKNOWN, while Everyone returns null rather than a role.
 */
fun HomePeopleRoleFilterOptions?.toOrgRole(): OrganizationRoleOrUnknown? {
    return when (this) {
        HomePeopleRoleFilterOptions.Everyone -> null
        HomePeopleRoleFilterOptions.Students -> OrganizationRoleOrUnknown.STUDENT
        HomePeopleRoleFilterOptions.Parents -> OrganizationRoleOrUnknown.PARENT
        HomePeopleRoleFilterOptions.Teachers -> OrganizationRoleOrUnknown.TEACHER
        else -> OrganizationRoleOrUnknown.UNKNOWN
    }
}

/**
 * Copies count unchanged and maps each of the four known OrgRole values to its filter. Any other
 * role value becomes NoRole.
 */
fun RoleCountsQuery.RoleCount.toRoleData(): RoleData {
    return RoleData(
        count = count,
        filter = when (role) {
            OrgRole.TEACHER -> HomePeopleRoleFilterOptions.Teachers
            OrgRole.STUDENT -> HomePeopleRoleFilterOptions.Students
            OrgRole.PARENT -> HomePeopleRoleFilterOptions.Parents
            OrgRole.EVERYONE -> HomePeopleRoleFilterOptions.Everyone
            else -> HomePeopleRoleFilterOptions.NoRole
        }
    )
}

/**
 * Equal RoleData values, with the same count and the same filter, collapse into one entry in the
 * returned set.
 */
fun List<RoleCountsQuery.RoleCount>.toRoleDatas(): Set<RoleData> {
    return map { it.toRoleData() }.toSet()
}
