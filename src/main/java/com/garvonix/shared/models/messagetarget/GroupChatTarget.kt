/*
 * Adapts a Chat to MessageTarget as a "group_chat" target. It takes uuid and name from the chat
 * and supplies no avatar, initials or target filters.
 */
package com.garvonix.shared.models.messagetarget

import android.os.Parcelable

import com.garvonix.models.Chat

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class GroupChatTarget(val groupChat: Chat) : MessageTarget, Serializable,
    Parcelable {
    override fun type() = "group_chat"
    override fun uuid(): String = groupChat.uuid
    override fun name(): String = groupChat.title
    override fun avatarUrl(): String? = null
    override fun initials(): String? = null

    override fun targetFilters(): TargetFilters? = null
}
