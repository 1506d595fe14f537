package com.garvonix.features.onboarding.linkphone

/**
 * Turns a `when` used as a statement into an expression, so the compiler checks that it covers
 * every case.
 */
val <T> T.exhaustive: T
    get() = this
