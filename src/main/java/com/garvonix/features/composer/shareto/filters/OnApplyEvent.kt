/*
 * Bundles the chosen target filters with the UUID of their message target.
 */
package com.garvonix.features.composer.shareto.filters

import com.garvonix.shared.models.messagetarget.TargetFilters

class OnApplyEvent(
    val targetFilters: TargetFilters,
    val messageTargetUuid: String,
)
