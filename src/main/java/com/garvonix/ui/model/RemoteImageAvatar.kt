package com.garvonix.ui.model

import com.garvonix.models.ContactabilityState
import kotlinx.parcelize.Parcelize

/**
 * An avatar drawn from a picture at imageUrl; without a url the view falls back to the initials of
 * fullName.
 */
@Parcelize
data class RemoteImageAvatar(
    override val fullName: String,
    override val contactabilityState: ContactabilityState,
    val imageUrl: String? = null,
) : AvatarImageViewPresentable()
