package com.garvonix.features.settings.twostep

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the code being confirmed belongs to a signed-in user (authed) or to someone signing in
 * or up (unauthed).
 */
sealed class ConfirmationType : Parcelable {
    @Parcelize
    object AuthedConfirmation : ConfirmationType()

    @Parcelize
    object UnAuthedConfirmation : ConfirmationType()
}
