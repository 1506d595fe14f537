package com.garvonix.shared.models

import com.garvonix.models.ClassMembership

/**
 * The memberships by their member's uuid; memberships of a member without a uuid are left out,
 * and of two with one uuid the later wins.
 */
fun List<ClassMembership>.associatedByUuid(): Map<String, ClassMembership> =
    mapNotNull { membership -> membership.relatedUser?.uuid?.let { it to membership } }.toMap()
