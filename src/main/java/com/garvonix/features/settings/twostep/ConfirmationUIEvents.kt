package com.garvonix.features.settings.twostep

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The flow a code confirmation belongs to, when it is part of one.
 */
sealed class ConfirmationUIEvents : Parcelable {

    /** Sign-up, by the kind of address the code was sent to. */
    sealed class SignUpFlow : ConfirmationUIEvents() {
        @Parcelize
        object Email : SignUpFlow()

        @Parcelize
        object SMS : SignUpFlow()
    }
}
