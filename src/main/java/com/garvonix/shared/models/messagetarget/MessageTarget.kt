package com.garvonix.shared.models.messagetarget

import android.os.Parcelable
import java.io.Serializable

/**
 * Used to generalize the properties of our topic-based messages/conversations (e.g. Group, DistrictGroup, PrivateUser, GroupChat)
 * the recipient or creator.
 * This interface is simply to help us reason about our code.
 */
interface MessageTarget : Serializable, Parcelable {
    /**
     * Identifier of the Target (e.g. `organization`, `group`)
     */
    fun type(): String

    /**
     * Id of the Target
     */
    fun uuid(): String

    /**
     * Display name of the Target
     */
    fun name(): String

    /**
     * Optional avatar of the Target
     */
    fun avatarUrl(): String?

    /**
     * If Target has an avatar, return null, else return initials
     */
    fun initials(): String?

    /**
     * Optional set of [TargetFilters] if Target has the ability to filter members.
     */
    fun targetFilters(): TargetFilters?

    /**
     * Must be true if embedders want to denote a subset of messaging functionality.
     */
    fun hasLimitedSendFunctionality(): Boolean {
        // Defaults to full functionality; implementations override it to return true.
        return false
    }

    /**
     * Possible values returned by type(); GroupTarget returns TYPE_GROUP.
     */
    companion object {
        const val TYPE_GROUP = "group"

        // Identifier for a chat
        const val TYPE_GROUP_CHAT = "group_chat"
        /**
         * getTypePreferOrgType() reports this type as TYPE_ORG.
         */
        const val TYPE_DISTRICT = "district"
        const val TYPE_ORG = "organization"
        const val TYPE_USER = "user"
    }
}
