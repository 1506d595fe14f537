package com.garvonix.features.composer.shareto

import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.shared.models.messagetarget.TargetFilters
import kotlinx.android.parcel.Parcelize

/**
 * A recipient offered by the composer's recipient search, with a line of info about it (shown as
 * the row's subtitle).
 */
@Parcelize
data class ComposerRecipient(
    private val type: String,
    private val uuid: String,
    private val name: String,
    private val avatarUrl: String?,
    private val initials: String?,
    val info: String?,
    private val targetFilters: TargetFilters? = null
) : MessageTarget {
    override fun type(): String = type
    override fun uuid(): String = uuid
    override fun name(): String = name
    override fun avatarUrl(): String? = avatarUrl
    override fun initials(): String? = initials
    override fun targetFilters(): TargetFilters? = targetFilters
}
