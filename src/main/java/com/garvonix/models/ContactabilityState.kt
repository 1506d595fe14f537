package com.garvonix.models

/**
 * How well a person can be reached, as the avatar badge shows it: NONE (nothing to show), POOR
 * (some messages do not arrive) or UNREACHABLE (no message arrives).
 */
enum class ContactabilityState {
    NONE,
    POOR,
    UNREACHABLE
}
