/*
 * Adapts a PotentialChatMember to MessageTarget as a "user" target. Identity and avatar fields
 * come from its related user, and it offers no target filters.
 */
package com.garvonix.shared.models.messagetarget

import android.os.Parcelable

import com.garvonix.shared.models.PotentialChatMember

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ChatMemberTarget(val chatMember: PotentialChatMember) : MessageTarget, Serializable,
    Parcelable {
    override fun type() = "user"
    /**
     * Throws NullPointerException when the related user has no uuid; name() fails the same way on
     * a null name.
     */
    override fun uuid(): String = chatMember.relatedUser.uuid!!
    override fun name(): String = chatMember.relatedUser.name!!
    override fun avatarUrl(): String? = chatMember.relatedUser.profilePictureUrl
    override fun initials(): String? = chatMember.relatedUser.initials

    override fun targetFilters(): TargetFilters? = null
}
