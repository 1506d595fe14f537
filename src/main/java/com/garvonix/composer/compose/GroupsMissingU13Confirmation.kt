/*
 * Carries one no-argument callback, onConfirmed, as an immutable value with data-class equality.
 */
package com.garvonix.composer.compose

data class GroupsMissingU13Confirmation(
    val onConfirmed: () -> Unit,
)
