package com.garvonix.features.settings.account.familymembers

import com.garvonix.models.RelatedUser
import com.garvonix.shared.models.contactabilityState
import com.garvonix.ui.model.AvatarImageViewPresentable
import com.garvonix.ui.model.RemoteImageAvatar

/**
 * The avatar of a person: their profile picture (initials of their name without one) with the
 * badge of how well they can be reached.
 */
fun RelatedUser.toAvatar(): AvatarImageViewPresentable =
    RemoteImageAvatar(
        fullName = name.orEmpty(),
        contactabilityState = contactabilityState,
        imageUrl = profilePictureUrl,
    )
