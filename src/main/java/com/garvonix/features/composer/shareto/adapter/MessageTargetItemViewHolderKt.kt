/*
 * Extension functions that turn message targets and their filters into display text for recipient
 * rows: a contactability state, a subtitle, a note and a summary of selected roles, with strings
 * taken from ResourcesWrapper.get().
 */
@file:JvmName("MessageTargetItemViewHolderKt")

package com.garvonix.features.composer.shareto.adapter

import com.garvonix.R
import com.garvonix.features.composer.shareto.ComposerRecipient
import com.garvonix.models.ContactabilityState
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.messagetarget.GroupTarget
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.shared.models.messagetarget.TargetFilterItem
import com.garvonix.shared.models.messagetarget.TargetFilters

/**
 * Every target gets ContactabilityState.NONE, whatever its type.
 */
fun MessageTarget.getContactabilityState(): ContactabilityState? {
    return ContactabilityState.NONE
}

fun TargetFilters.getSelectedRolesDescription(): String {
    val selectedRoles: MutableList<TargetFilterItem> = mutableListOf<TargetFilterItem>().apply {
        roleTargetFilters.forEach { if (it.selected) add(it) }
    }
    // Selecting only the role with id "everyone" is treated the same as selecting nothing.
    val singleSelectedAll: Boolean = selectedRoles.size == 1 && selectedRoles[0].id == "everyone"

    // Example: roles A and B selected give "A, B"; three selected give the roles string formatted
    // with 3; none selected gives the everyone string.
    return if (selectedRoles.isNotEmpty() && !singleSelectedAll) {
        if (selectedRoles.size > 2) {
            ResourcesWrapper.get().getString(R.string.roles, selectedRoles.size)
        } else {
            selectedRoles.joinToString(", ") { it.label.toString() }
        }
    } else {
        ResourcesWrapper.get().getString(R.string.thread_type_everyone)
    }
}

fun MessageTarget.getSubtitle(): String? {
    return if (this is GroupTarget) {
        // The member count is passed both to choose the plural form and as its format argument.
        ResourcesWrapper.get().getQuantityString(R.plurals.people_count, group.membershipsCount, group.membershipsCount)
    } else if (this is ComposerRecipient) {
        info
    } else {
        null
    }
}

/**
 * Every target gets a null note.
 */
fun MessageTarget.getNote(): String? {
    return null
}
