package com.garvonix.ui.model

import android.os.Parcelable
import com.garvonix.models.ContactabilityState

/**
 * What an avatar image view shows for a person: their name (for initials and the content
 * description) and how well they can be reached (the badge). Parcelable, so screens can pass it
 * in fragment arguments.
 */
sealed class AvatarImageViewPresentable : Parcelable {
    abstract val fullName: String
    abstract val contactabilityState: ContactabilityState
}
