package com.garvonix.core

/**
 * App event asking for the current user to be signed out. Without a reason it is an ordinary
 * sign-out the user asked for.
 */
data class ForceLogout(val reason: SignoutReason = SignoutReason.UserInitiated)
