package com.garvonix.ui.model

import com.garvonix.models.ContactabilityState

/**
 * What an avatar image view shows for a person: their name (for initials and the content
 * description) and how well they can be reached (the badge).
 */
sealed class AvatarImageViewPresentable {
    abstract val fullName: String
    abstract val contactabilityState: ContactabilityState
}
