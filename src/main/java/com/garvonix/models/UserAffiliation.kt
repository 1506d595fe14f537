package com.garvonix.models

/**
 * True when the user is an admin of the organization, or has asked to become one.
 */
fun UserAffiliation.isPendingOrVerifiedAdmin(): Boolean =
    isAdmin || pendingRoles.any { it.role == UserRole.ADMIN }
