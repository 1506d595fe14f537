/*
 * Holds one person's row for the people list as an immutable data class. It carries display
 * fields, role and contactability, both a numeric id and a uuid, and boolean flags for what may be
 * done with that person.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.models.ClassMembership
import com.garvonix.models.ContactabilityState

data class HomePeopleUser(
    val canBeCopiedToClass: Boolean,
    val canUnsubscribe: Boolean,
    val isBlocked: Boolean,
    val role: ClassMembership.Role,
    val canChangeRole: Boolean,
    val canAddParent: Boolean,
    val canAddChild: Boolean,
    val name: String,
    val userRolesString: String,
    val canAssignRole: Boolean,
    val profilePictureUrl: String,
    val initials: String,
    val contactabilityState: ContactabilityState,
    val isCurrentUser: Boolean,
    val id: Long,
    val uuid: String
)
