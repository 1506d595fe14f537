package com.garvonix.shared.utils

import com.garvonix.models.ChatMembership
import fragment.MemberAvatarFragment

/**
 * The members of a chat with the avatar details the server gave for each: contactability status
 * and profile picture. A member is picked by a predicate (e.g. "is the sender of this message");
 * the first match answers.
 */
class ChatMembershipMap(private val members: Map<ChatMembership, MemberAvatarFragment>) {

    /**
     * Contactability status of the first member matching [identify], or null when none matches.
     */
    fun getContactabilityStatus(identify: (ChatMembership) -> Boolean): String? =
        find(identify)?.contactabilityStatus

    /**
     * Profile picture url of the first member matching [identify], or null when none matches.
     */
    fun getProfilePicture(identify: (ChatMembership) -> Boolean): String? =
        find(identify)?.profilePictureUrl

    private fun find(identify: (ChatMembership) -> Boolean): MemberAvatarFragment? =
        members.entries.firstOrNull { identify(it.key) }?.value
}
