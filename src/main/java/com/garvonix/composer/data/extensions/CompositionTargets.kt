package com.garvonix.composer.data.extensions

import com.garvonix.composer.data.room.Composition
import com.garvonix.models.Group
import com.garvonix.models.ThreadType

/**
 * The uuid of the group (or district) the composition goes to: its first recipient. Throws for a
 * composition without recipients.
 */
fun Composition.targetGroupUUID(): String = recipients.first().uuid()

/**
 * The uuid of the announcement thread of [group] the composition lands in: the thread of the one
 * role it is narrowed to, else the everyone thread. Null when the group has no such thread.
 */
fun Composition.targetGroupThreadUuid(group: Group): String? {
    val selectedRoles = recipients.firstOrNull()?.targetFilters()?.selectedRoleItems.orEmpty()
    val threadType = selectedRoles.singleOrNull()?.let { ThreadType.fromString(it.id) }
        ?.takeIf { it != ThreadType.UNKNOWN }
        ?: ThreadType.EVERYONE
    return group.getThread(threadType).uuid
}
