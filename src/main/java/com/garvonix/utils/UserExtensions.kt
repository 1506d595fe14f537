/*
 * Decides whether users or a chat message match the user held by the UserWrapper singleton,
 * comparing numeric id or UUID.
 */
package com.garvonix.utils

import com.garvonix.models.ChatMessage
import com.garvonix.models.RelatedUser
import com.garvonix.models.RelatedUserSummary
import com.garvonix.users.UserWrapper

fun RelatedUser?.isCurrentUser(): Boolean {
    this ?: return false

    return when {
        // A nonzero id wins; an id of 0 counts as unset, so the UUID is compared instead.
        this.id != null && this.id != 0L -> UserWrapper.getInstance().userId == this.id
        this.uuid != null -> UserWrapper.getInstance().userUUID == this.uuid
        else -> false
    }
}

fun RelatedUserSummary?.isCurrentUser(): Boolean {
    this ?: return false

    return when {
        this.id != null && this.id != 0L -> UserWrapper.getInstance().userId == this.id
        this.uuid != null -> UserWrapper.getInstance().userUUID == this.uuid
        else -> false
    }
}


fun ChatMessage?.isSentByUser(): Boolean {
    this ?: return false

    return when {
        // A non-null sender decides alone, even when it fails to match; sender2 is consulted only
        // when sender is null.
        this.sender != null -> this.sender.isCurrentUser()
        this.sender2?.uuid != null -> this.sender2?.uuid == UserWrapper.getInstance().userUUID
        else -> false
    }
}
