/*
 * Adapts a Group to MessageTarget, taking uuid and avatar from the group and building the display
 * name from its trimmed class name; initials are always null.
 */
package com.garvonix.shared.models.messagetarget

import com.garvonix.models.Group
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * MessageTarget Implementation wrapping a Group.
 */
@Parcelize
class GroupTarget(
    val group: Group,
    private val targetFilters: TargetFilters?
) : MessageTarget, Serializable {

    companion object {
        private const val CLASS_DISPLAY_NAME_MAX_LENGTH = 25
    }

    override fun type(): String = MessageTarget.TYPE_GROUP

    override fun uuid(): String = group.getUuid()

    override fun name(): String {
        // Trimming every char up to the space character removes control characters as well as
        // spaces.
        val trimmedClassName = group.className.trim { it <= ' ' }
        // Names longer than 25 characters after trimming get the ellipsis.
        return if (trimmedClassName.length > CLASS_DISPLAY_NAME_MAX_LENGTH) {
            // Re-trimming drops spaces left at the cut, so a 30-char name becomes at most 25 chars
            // plus the ellipsis.
            trimmedClassName.substring(0, CLASS_DISPLAY_NAME_MAX_LENGTH).trim { it <= ' ' } + "…"

        } else {
            trimmedClassName
        }
    }

    override fun avatarUrl(): String? = group.groupAvatar?.fileUrl

    override fun initials(): String? = null

    /**
     * Never returns null: a missing filter set becomes an empty one.
     */
    override fun targetFilters(): TargetFilters? = targetFilters ?: TargetFilters(emptyList())
}
