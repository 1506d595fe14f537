package com.garvonix.shared.models

import com.garvonix.models.ContactabilityState
import com.garvonix.models.RelatedUser

/**
 * A person's reachability as the chat screen shows it: the badge state, the long explanation and
 * the action the server offers (a "link" action carries a link).
 */
data class ReachabilityInfo(
    val state: ContactabilityState,
    val longDescription: String?,
    val action: RelatedUser.Reachability.Action?,
)

/**
 * Null when the server sent no reachability info for this person.
 */
val RelatedUser.reachabilityInfo: ReachabilityInfo?
    get() = reachability?.let {
        ReachabilityInfo(it.status.contactabilityState, it.reasonLong, it.action)
    }
