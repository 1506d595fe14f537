package com.garvonix.core

/**
 * Why the user is being signed out. The app signs out for an expired or rejected session, or after
 * the account was deleted (with the deletion's reason code when there is one).
 */
sealed class SignoutReason {
    data class Unauthenticated(val message: String?) : SignoutReason()

    data class DeletedAccount(val reason: String? = null) : SignoutReason()

    object UserInitiated : SignoutReason()
}
