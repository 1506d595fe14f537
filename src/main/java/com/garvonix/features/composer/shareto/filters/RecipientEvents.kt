/*
 * Declares the events a recipient filter screen can raise, as a sealed hierarchy so a when over
 * them can be exhaustive; data classes carry payloads, and the objects are payload-free signals.
 */
package com.garvonix.features.composer.shareto.filters

import com.garvonix.shared.models.messagetarget.TargetFilters

sealed class RecipientEvents {
    data class OnFilterSelectionChangedEvent(
        val index: Int,
        val item: RecipientsFilterItem
    ) : RecipientEvents()

    data class OnAllRolesSelectedEvent(
        val start: Int,
        val end: Int
    ) : RecipientEvents()

    object OnFilterCountsRetrieved : RecipientEvents()
    object OnCancelEvent : RecipientEvents()
    data class OnApplyEvent(val targetFilters: TargetFilters, val messageTargetUuid: String) :
        RecipientEvents()
}
