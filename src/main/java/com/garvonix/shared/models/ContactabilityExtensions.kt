@file:JvmName("ContactabilityExtensionsKt")

package com.garvonix.shared.models

import com.garvonix.models.ContactabilityState
import com.garvonix.models.RelatedUser

/**
 * The avatar badge for a contactability status as the server names it: "poor" and "unreachable"
 * (any case) get their badge, anything else (reachable, unknown, none) gets none.
 */
val String?.contactabilityState: ContactabilityState
    get() = when (this?.lowercase()) {
        "poor" -> ContactabilityState.POOR
        "unreachable" -> ContactabilityState.UNREACHABLE
        else -> ContactabilityState.NONE
    }

/**
 * The avatar badge for a person, from the contactability status the server gave for them.
 */
val RelatedUser.contactabilityState: ContactabilityState
    get() = contactabilityStatus.contactabilityState

/**
 * The same badge as [contactabilityState], for callers that ask for it as a function.
 */
@JvmName("contactabilityStateOf")
fun String?.getContactabilityState(): ContactabilityState = contactabilityState
