/*
 * Turns paginated membership query data into HomePeopleUser list items. Each member of the first
 * returned class is converted through its membership fragment. That step combines three sources:
 * the membership permissions, the organization affiliation roles and the related user's profile.
 * Missing values become false, empty strings, 0 or ContactabilityState.NONE.
 */
@file:JvmName("HomePeopleMembershipsRequestDataSourceKt")

package com.garvonix.features.home.people.mvvm

import com.garvonix.network.graphql.ClassMembershipPaginatedQuery
import com.garvonix.shared.models.toRelatedUser
import com.garvonix.shared.models.reachabilityInfo
import com.garvonix.shared.models.toRole
import com.garvonix.shared.models.toUserRole
import com.garvonix.models.ContactabilityState
import com.garvonix.models.UserRole
import com.garvonix.users.UserWrapper
import com.garvonix.utils.ModelUtils
import fragment.ClassMembershipFragment

fun ClassMembershipPaginatedQuery.Data.toHomePeopleUsers(): List<HomePeopleUser> =
    this.me?.classes?.firstOrNull()?.membersPaginated?.members?.map {
        it.fragments.classMembershipFragment.toHomePeopleUser()
    } ?: emptyList()

fun ClassMembershipFragment.toHomePeopleUser(): HomePeopleUser {
    val permissions = this.permissions
    val isMyPost = permissions?.can_change_role ?: false

    val orgAffiliationView = this.org_affiliation_view
    var roles: MutableList<UserRole> = mutableListOf()
    var hasAffiliate = false
    var isMyPostFinal = isMyPost

    if (orgAffiliationView != null) {
        // Holding the change permission while the affiliation view lists no roles switches to role
        // assignment. With can_change_role true and no roles, canAssignRole becomes true and
        // canChangeRole false. With one role, they are false and true. If the view is null, the
        // permission is kept unchanged.
        hasAffiliate = isMyPostFinal && orgAffiliationView.roles.isEmpty()
        if (hasAffiliate) {
            isMyPostFinal = false
        }

        // Null role entries and roles that map to null are dropped.
        roles = orgAffiliationView.roles.mapNotNull {
            it?.toUserRole()
        }.toMutableList()
    }

    val user = this.user.fragments.relatedUserFragment.toRelatedUser()
    val userRolesString = ModelUtils.getUserRoleString(roles)

    // canBeCopiedToClass comes from the related user's own check, not from the membership
    // permissions.
    val canChangeRole = user.canBeCopiedToClassPrimitive()

    return HomePeopleUser(
        canBeCopiedToClass = canChangeRole,
        canUnsubscribe = this.can_unsubscribe ?: false,
        isBlocked = user.isBlocked ?: false,
        role = this.role.toRole(),
        canChangeRole = isMyPostFinal,
        canAddParent = permissions?.can_add_parent ?: false,
        canAddChild = permissions?.can_add_child ?: false,
        name = user.name.orEmpty(),
        userRolesString = userRolesString,
        canAssignRole = hasAffiliate,
        profilePictureUrl = user.profilePictureUrl.orEmpty(),
        initials = user.initials.orEmpty(),
        contactabilityState = user.reachabilityInfo?.state ?: ContactabilityState.NONE,
        isCurrentUser = UserWrapper.getInstance().userUUID == user.uuid,
        id = user.id ?: 0,
        uuid = user.uuid.orEmpty(),
    )
}
