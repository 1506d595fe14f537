package com.garvonix.shared.models

import com.garvonix.models.ClassMembership
import com.garvonix.models.RelatedUser
import com.garvonix.models.UserRole
import fragment.RelatedUserFragment

/**
 * The person a GraphQL class membership is about, as the app's RelatedUser. The contactability
 * status falls back to the reachability status when the server sent none.
 */
fun RelatedUserFragment.toRelatedUser(): RelatedUser = RelatedUser().also { user ->
    user.id = id?.toLong() ?: 0
    user.uuid = uuid
    user.name = name
    user.firstName = firstName
    user.lastName = lastName
    user.initials = initials
    user.color = color
    user.profilePictureUrl = profilePictureUrl
    user.note = note
    user.role = role?.toUserRole()
    user.isNotable = notable
    user.isBlocked = blocked ?: false
    user.canBeCopiedToClass = canBeCopiedToClass
    user.contactabilityStatus = contactabilityStatus ?: reachabilityInfo?.status
}

/**
 * A membership role as the server names it: "owner" (any case) is the class owner, anything else a
 * subscriber.
 */
fun String.toRole(): ClassMembership.Role =
    if (equals("owner", ignoreCase = true)) ClassMembership.Role.OWNER else ClassMembership.Role.SUBSCRIBER

/**
 * A user role as the server names it; null for a name the app does not know.
 */
fun String.toUserRole(): UserRole? = UserRole.fromString(this).takeIf { it != UserRole.UNKNOWN }
